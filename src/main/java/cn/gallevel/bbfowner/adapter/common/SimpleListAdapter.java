/*
 * Base list adapter for rows that all use one layout. getView obtains a ViewHolder, reusing the
 * recycled row when it can, and passes it with the item to the subclass's convert to fill the row.
 * A null list is replaced by an empty one, so getCount always has a list to read.
 */
package cn.gallevel.bbfowner.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的通用列表适配器
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private List<T> mDatas;
    private final int mLayoutId;

    public SimpleListAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mDatas = data != null ? data : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * 换成新数据并刷新；传入的可以是适配器已持有的同一个列表
     */
    public void notifyWithData(List<T> data) {
        // Passing the list the adapter already holds keeps that reference and just refreshes. Any
        // other list replaces it, and null is replaced by a new empty list.
        if (data != mDatas) {
            mDatas = data != null ? data : new ArrayList<T>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
