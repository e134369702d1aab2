/*
 * A PagerAdapter that inflates one page per ContentValues entry and passes it to the subclass's
 * init for binding. Pages are cached in mPages, a SparseArray keyed by position, as ViewPosition
 * records of view and position. destroyItem removes a page only once count reaches two, or when
 * its position is past the end. getItemPosition returns POSITION_NONE, so setNewValues makes the
 * pager rebuild every page.
 */
package com.ralrevex.orionandroid.xcore.base.widget;

import android.content.ContentValues;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.utils.Log;

import java.util.List;

public abstract class ViewPagerCursorAdapter extends PagerAdapter {

    private final Context context;
    private final int resource;
    private List<ContentValues> channelValues;
    private SparseArray<ViewPosition> mPages;
    /**
     * count only increases and is never reset, so once it reaches two, pages are destroyed
     * normally as long as there are more than two items.
     */
    private int count = 0;

    public ViewPagerCursorAdapter(Context context, List<ContentValues> channelValues, int resource) {
        this.channelValues = channelValues;
        this.context = context;
        this.resource = resource;
        this.mPages = new SparseArray<>();
    }

    public SparseArray<ViewPosition> getPages() {
        return mPages;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPosition viewPosition = null;
        // Returns null for a null or empty list; nothing is then inflated, and null is returned as
        // the page object.
        ContentValues values = getItemAtPosition(position);
        if (values != null) {
            int resource = getResource(position);
            View view = View.inflate(context, resource, null);
            viewPosition = new ViewPosition();
            viewPosition.position = position;
            viewPosition.view = view;
            init(view, values, position);

            // An existing page at this position is detached first, so the container never holds
            // two views for one slot.
            if (mPages.indexOfKey(position) >= 0) {
                container.removeView(mPages.get(position).getView());
            }
            container.addView(view, 0);
            mPages.put(position, viewPosition);

            if (mPages.size() > 3) {
                count++;
            }
        }
        return viewPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            // Early destroy calls, and any with two or fewer items, only bump count unless the position
            // no longer exists. They keep the view attached and cached in mPages.
            if ((count >= 2 && getCount() > 2) || position >= getCount()) {
                Log.d("LIST_EPG", "Destroy base pos " + position);
                Log.xd(this, "destroyView");
                container.removeView(((ViewPosition) object).view);
                mPages.remove(position);
                onViewRemoved(((ViewPosition) object).view, position);
            } else {
                count++;
            }
        }
    }

    @Override
    public int getCount() {
        return channelValues == null ? 0 : channelValues.size();
    }

    public ContentValues getItemAtPosition(int position) {
        // Only null or empty lists are guarded; a position past the end of a non-empty list throws
        // IndexOutOfBoundsException.
        return channelValues == null || channelValues.size() == 0 ? null : channelValues.get(position);
    }

    public int getResource(int position) {
        return resource;
    }

    protected void onViewRemoved(View view, int position) {
    }

    public abstract void init(View view, ContentValues values, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ViewPosition) object).view;
    }

    public ViewPosition getViewPosition(int position) {
        return mPages != null ? mPages.get(position, null) : null;
    }

    public ViewPosition valueAt(int position) {
        return mPages != null ? mPages.valueAt(position) : null;
    }

    @SuppressWarnings("unused")
    public int getInitPagesCount() {
        return mPages != null ? mPages.size() : 0;
    }

    public void setNewValues(List<ContentValues> values) {
        this.channelValues = values;
        notifyDataSetChanged();
    }

    public class ViewPosition {

        View view;
        int position;

        public View getView() {
            return view;
        }

        public int getPosition() {
            return position;
        }
    }

}
