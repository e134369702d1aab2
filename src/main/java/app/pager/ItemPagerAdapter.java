/*
 * Abstract pager adapter base: subclasses report the item count, bracket updates with startUpdate
 * and finishUpdate, and remove items in destroyItem.
 */
package app.pager;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class ItemPagerAdapter {
    public final DataSetObservable observable;

    public ItemPagerAdapter() {
        super();
        this.observable = new DataSetObservable();
    }

    public abstract void destroyItem(final ViewGroup p0, final int p1, final Object p2);

    public abstract int getCount();

    public abstract void finishUpdate(final ViewGroup p0);

    public abstract void startUpdate(final ViewGroup p0);
}
