/*
 * Stand-in for the TV widget library com.open.androidtvwidget (no registry serves it): only the
 * members this app calls, built on recyclerview-v7.
 */
package com.open.androidtvwidget.leanback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.open.androidtvwidget.leanback.mode.OpenPresenter;

/**
 * RecyclerView adapter that hands counts, view types, views and binding to an OpenPresenter.
 */
public class GeneralAdapter extends RecyclerView.Adapter<GeneralAdapter.Holder> {

    private final OpenPresenter mPresenter;

    public GeneralAdapter(OpenPresenter presenter) {
        mPresenter = presenter;
        presenter.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mPresenter.getItemViewType(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mPresenter.onCreateViewHolder(parent, viewType));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        mPresenter.onBindViewHolder(holder.openHolder, position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final OpenPresenter.ViewHolder openHolder;

        Holder(OpenPresenter.ViewHolder openHolder) {
            super(openHolder.view);
            this.openHolder = openHolder;
        }
    }
}
