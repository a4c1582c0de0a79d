/*
 * ListView adapter that shows one category name per row from a list the caller can swap. getCount
 * treats a null list as empty, and getView reuses the row view it is given.
 */
package com.obnerel.www.tv.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnerel.www.tv.R;
import com.obnerel.www.tv.bean.SeachClassifyRespone.DataBean.ClassifyBean.MenuListBean;

import java.util.List;

/**
 * 分类列表：每行一个分类名称
 */
public class ClassifyAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private List<MenuListBean> datas;

    public ClassifyAdapter(Context context, List<MenuListBean> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    /**
     * 换成新的列表
     */
    public void addDatas(List<MenuListBean> datas) {
        // Keeps the caller's list reference rather than copying it, so later changes to that list
        // show on the next redraw.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public MenuListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay tied to an item across list
        // swaps.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) (convertView != null ? convertView : mInflater.inflate(R.layout.item_match_list, parent, false));
        textView.setText(datas.get(position).getClassify_name());
        return textView;
    }
}
