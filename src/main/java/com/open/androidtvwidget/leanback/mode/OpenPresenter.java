package com.open.androidtvwidget.leanback.mode;

import android.view.View;
import android.view.ViewGroup;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;

/**
 * GeneralAdapter 设置数据的抽象类.
 */
public abstract class OpenPresenter {
    // 绑定父类.
    public void setAdapter(GeneralAdapter parentAdapter){}

    /**
     * The hooks here and below return 0 or do nothing by default; subclasses override only what
     * they need and must implement the abstract onCreateViewHolder(ViewGroup, int).
     */
    public int getItemCount(){
        return 0;
    }

    public int getItemViewType(int position){
        return 0;
    }

    public void onBindViewHolder(ViewHolder holder, int position){}

    // 创建视图.
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public void a(ViewHolder holder, Object payloads){}

    public void a(ViewHolder holder){}

    public void b(ViewHolder holder){}

    public void c(ViewHolder holder){}

    public void b(int visibility){
    }

    /**
     * View 缓存类.
     */
    public static class ViewHolder {
        /**
         * Holds the view given to the constructor; it is final, so a holder never switches views.
         */
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }

    }
}
