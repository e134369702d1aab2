package com.ralrevex.orionandroid.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a collection the subclass makes (createCollection), with one ViewHolder per
 * row view (createView) that the subclass fills in init.
 */
public abstract class CommonAdapterWithViewHolder<T> extends BaseAdapter {

    private final Context context;
    private List<T> collection;

    /**
     * Subclasses keep the caller's list in a field of their own that is set after this constructor
     * returns, so the collection is made from it (createCollection) on first use.
     */
    public CommonAdapterWithViewHolder(Context context, List<T> items) {
        this.context = context;
    }

    protected abstract void init(ViewHolder holder, int position, T item, ViewGroup parent);

    protected abstract List<T> createCollection();

    protected abstract View createView();

    public Context getContext() {
        return context;
    }

    private List<T> getCollection() {
        if (collection == null) {
            collection = createCollection();
        }
        return collection;
    }

    @Override
    public int getCount() {
        return getCollection().size();
    }

    @Override
    public T getItem(int position) {
        return getCollection().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = createView();
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        init(holder, position, getItem(position), parent);
        return convertView;
    }

    /**
     * Finds a row's child views once and keeps them; the row's item is kept as its tag.
     */
    public static class ViewHolder {

        private final View view;
        private final android.util.SparseArray<View> views = new android.util.SparseArray<>();
        private Object tag;

        public ViewHolder(View view) {
            this.view = view;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int id) {
            View found = views.get(id);
            if (found == null) {
                found = view.findViewById(id);
                views.put(id, found);
            }
            return (V) found;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }
    }
}
