/*
 * Gives list adapters a shared backing list and inflater. The adapter holds the list by reference,
 * so changes made elsewhere to the same list appear after the next notify.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类：持有数据表，子类只写 getView。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> list;
    public LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id shifts when an earlier row is removed.
        return position;
    }

    /** 换掉全部数据，调用者再 notifyDataSetChanged */
    public void setData(List<T> list) {
        this.list = list;
    }

    public void addItems(List<T> items) {
        // Unlike removeItem, this does not notify, so the caller must call notifyDataSetChanged.
        list.addAll(items);
    }

    public void removeItem(T item) {
        list.remove(item);
        notifyDataSetChanged();
    }
}
