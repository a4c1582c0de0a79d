/*
 * Contract for an adapter over items of type T: add or remove by item or position, replace or read
 * the whole list, and signal changes through notifyDataSetChanged.
 */
package com.galvafen.library.ui.adapter;

import java.util.List;

public interface IListAdapter<T> {

    public void add(T object);

    public boolean contains(T object);

    public void remove(T object);

    public void remove(int position);

    public void clear();

    public void addAll(List<T> list);

    public void setList(List<T> list);

    public List<T> getList();

    public T getItem(int position);

    public void notifyDataSetChanged();

}
