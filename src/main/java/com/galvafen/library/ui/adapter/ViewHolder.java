package com.galvafen.library.ui.adapter;

/**
 * IViewCreator 创建并更新的视图缓存
 */
public class ViewHolder {
}
