/*
 * Base for one horizontal line of tiles that holds its title, screen position, data items and
 * optional custom items, and builds its RecyclerView adapter once in the constructor through
 * createAdapter. Subclasses supply the tile holders, binding, click handling, presentability rules
 * and a presenter that is created on first request and then reused. start and stop forward to the
 * registerReceivers and unregisterReceivers hooks, which do nothing unless overridden. Two lines
 * count as equal when their titles and screen positions match, whatever items they hold.
 * bindCustomItem moves a custom item's view into a holder's container.
 */
package com.ralrevex.orionandroid.ui.landing.lines;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.anim.SlidingAnimationSupport;
import com.ralrevex.horizon.ui.landing.ITileBinder;
import com.ralrevex.orionandroid.ui.landing.TileBinder;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.orionandroid.viewmodel.custom.ICustomModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractLine<T extends RecyclerView.ViewHolder, Y> {
    private final String title;
    public Context mContext;
    protected ITileBinder mTileBinder;
    private final int positionOnScreen;
    /**
     * Filled only by the protected constructor; the custom title and width read only the first
     * entry.
     */
    final List<ICustomModel.ICustomItem> customItems = new ArrayList<>();
    protected List<Y> mItems = new ArrayList<>();
    private final RecyclerView.Adapter adapter;
    private ISwimmingLinePresenter swimmingLinePresenter;

    // Attaches the custom item's view to the holder's container once, if it is not attached yet
    static void bindCustomItem(AbstractLine<?, ?> line, int position, CustomItemViewHolder holder) {
        ICustomModel.ICustomItem item = line.customItems.get(position);
        // A view can have only one parent, and adding an attached view again would throw. So
        // layout params and onViewShowed run only on the first attach. A recycled holder first
        // drops another item's view, and the view leaves a holder that still holds it.
        if (item.getView().getParent() != holder.container) {
            holder.container.removeAllViews();
            if (item.getView().getParent() != null) {
                ((ViewGroup) item.getView().getParent()).removeView(item.getView());
            }
        }
        if (item.getView().getParent() == null) {
            holder.container.addView(item.getView());
            holder.container.setLayoutParams(new FrameLayout.LayoutParams(item.getWidth(), item.getHeight()));
            item.onViewShowed(item.getView());
        }
    }

    public AbstractLine(final Context context, final String title, final int positionOnScreen, final Collection<Y> items) {
        this.title = title;
        this.mContext = context;
        // The tile binder is built from ContextHolder.get(), not from the context passed in.
        this.mTileBinder = new TileBinder(ContextHolder.get());
        this.positionOnScreen = positionOnScreen;
        this.mItems.addAll(items);
        // Runs last so that items and custom items are already in place; an override of
        // createAdapter still runs before the subclass's own fields are assigned.
        this.adapter = createAdapter();
    }

    protected AbstractLine(final Context context
            , final String title
            , final int positionOnScreen
            , final Collection<Y> items
            , final Collection<ICustomModel.ICustomItem> customItems) {
        this.title = title;
        this.mContext = context;
        this.mTileBinder = new TileBinder(ContextHolder.get());
        this.positionOnScreen = positionOnScreen;
        this.mItems.addAll(items);
        this.customItems.addAll(customItems);
        this.adapter = createAdapter();
    }

    public abstract boolean isCanBePresented();

    public abstract boolean isCanBePresentedInFullMode();

    public abstract void bindTileItem(int position, T holder);

    public abstract T getTileHolder(final ViewGroup parent);

    public abstract boolean isHaveHeader();

    public abstract void onShowAllClicked();

    protected abstract ISwimmingLinePresenter createPresenter();

    protected abstract void onItemClicked(final int position, final Y item);

    protected void onBecomeCompleteVisible(final int[] position) {
    }

    /**
     * An empty string when there are no custom items; otherwise the first custom item's title.
     */
    public String getCustomTitle() {
        return customItems.isEmpty() ?
                "" :
                customItems.get(0).getTitle();
    }

    /**
     * Zero when there are no custom items, so callers can add it to a width without a check.
     */
    public int getCustomItemsWidth() {
        return !customItems.isEmpty() ?
                customItems.get(0).getWidth() :
                0;
    }

    public ISwimmingLinePresenter getSwimmingLinePresenter() {
        if (swimmingLinePresenter == null) {
            swimmingLinePresenter = createPresenter();
        }
        return swimmingLinePresenter;
    }

    public Context getContext() {
        return mContext;
    }

    protected int getPositionOnScreen() {
        return positionOnScreen;
    }

    public String getTitle() {
        return title;
    }

    @NonNull
    protected RecyclerView.Adapter createAdapter() {
        return new LineAdapter<>(this);
    }

    public final RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * List.get throws IndexOutOfBoundsException for a position outside the items.
     */
    protected Y getItemByPosition(int position) {
        return mItems.get(position);
    }

    public void start() {
        registerReceivers();
    }

    public void stop() {
        unregisterReceivers();
    }

    protected void registerReceivers() {
    }

    protected void unregisterReceivers() {
    }

    /**
     * Only title and position are compared, so a line titled "News" at position 3 equals a newer
     * "News" line at position 3 with other items; SwimmingLinesManager relies on this to replace a
     * waiting line.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AbstractLine) {
            AbstractLine<?,?> line = (AbstractLine<?,?>) o;
            return StringUtil.isEquals(line.getTitle(), getTitle()) && line.getPositionOnScreen() == getPositionOnScreen();
        }
        return false;
    }

    /**
     * Does nothing for a null fragment or a context that is not a FragmentActivity; otherwise adds
     * it over R.id.root_content with its class simple name as back stack entry, so Back removes
     * it.
     */
    protected void addFragment(Fragment fragment) {
        if (fragment != null && mContext instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) mContext;
            SlidingAnimationSupport.beginTransaction(activity, activity.getSupportFragmentManager(), true)
                    .add(R.id.root_content, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }
}
