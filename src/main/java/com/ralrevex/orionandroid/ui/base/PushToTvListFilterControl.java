/*
 * Static factories that turn an anchor view into a control which opens a FilterListFragment inside
 * a Tooltip pop-up. Every overload funnels into the thirteen-argument create, filling defaults:
 * heightDp -1 for no fixed height, width -1 for the default width resource, no show check, no
 * show/hide listener, no click listener and, unless given, clickable true. create builds an empty
 * FrameLayout as the tooltip content, configures the builder from position, height and width,
 * hands the fragment to TooltipFragmentHelper, then attaches click and touch listeners to the
 * anchor and an item listener to the fragment. Picking an item sets the anchor's title, hides the
 * tooltip and calls back the caller.
 */
package com.ralrevex.orionandroid.ui.base;

import android.content.Context;
import android.database.Cursor;
import androidx.fragment.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip$OnHideShowListener;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip$Builder;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip$Position;
import com.ralrevex.orionandroid.ui.view.tooltip.TooltipFragmentHelper;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;

public class PushToTvListFilterControl {

    // shows the title of the selected item on the anchor view
    static void setTitle(View v, ITitleProvider titleProvider, Cursor cursor, int position) {
        ((TextView) v).setText(titleProvider.getTitle(cursor, position));
    }

    /**
     * Opens below the anchor from its left edge (position 5, which adds the left margin) using the
     * standard content width.
     */
    public static Tooltip createBottomOfViewLeft(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent,
                                                 ITitleProvider titleProvider, OnFilterItemSelected onItemSelected, boolean clickable) {
        return create(v, clazz, fm, parent, titleProvider, onItemSelected, -1, 5, R.dimen.filter_control_content_width, null, null, null, clickable);
    }

    /**
     * Position 1 maps to RIGHT_OF_VIEW and switches to the right-hand background; the width comes
     * from the separate right-hand dimension.
     */
    public static Tooltip createBottomOfViewRight(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent,
                                                  ITitleProvider titleProvider, OnFilterItemSelected onItemSelected, boolean clickable) {
        return create(v, clazz, fm, parent, titleProvider, onItemSelected, -1, 1, R.dimen.filter_control_content_width_right, null, null, null, clickable);
    }

    /**
     * The width is a dimension resource id, not pixels; create uses it whenever the caller passes
     * a negative width.
     */
    protected static int getFilterControlContentWidth() {
        return R.dimen.filter_control_content_width;
    }

    /**
     * Position 4 gives BOTTOM_OF_VIEW_CENTER; the created tooltip is not returned, so callers
     * cannot show or hide it themselves.
     */
    public static void createBottomOfViewCenter(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent, ITitleProvider titleProvider, OnFilterItemSelected onItemSelected) {
        create(v, clazz, fm, parent, titleProvider, onItemSelected, -1, 4);
    }

    /**
     * width is fed to the builder the same way as the dimension resource ids above; -1 falls back
     * to the default content width.
     */
    public static void createBottomOfViewCenter(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent, ITitleProvider titleProvider, OnFilterItemSelected onItemSelected, int width) {
        create(v, clazz, fm, parent, titleProvider, onItemSelected, -1, 4, width);
    }

    public static void createTopOfView(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent, ITitleProvider titleProvider, OnFilterItemSelected onItemSelected) {
        create(v, clazz, fm, parent, titleProvider, onItemSelected, -1, 2);
    }

    /**
     * A heightDp other than -1 fixes the pop-up height and swaps in the bottom padding and the
     * at-top background.
     */
    public static Tooltip createTopOfView(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent, ITitleProvider titleProvider, OnFilterItemSelected onItemSelected, int heightDp) {
        return create(v, clazz, fm, parent, titleProvider, onItemSelected, heightDp, 2);
    }

    public static Tooltip createTopOfView(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent, ITitleProvider titleProvider, OnFilterItemSelected onItemSelected, int heightDp, ITooltip tooltip, Tooltip$OnHideShowListener onHideShowListener) {
        return create(v, clazz, fm, parent, titleProvider, onItemSelected, heightDp, 2, -1, tooltip, onHideShowListener);
    }

    public static Tooltip createTopOfView(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent, ITitleProvider titleProvider, OnFilterItemSelected onItemSelected, int heightDp, ITooltip tooltip, Tooltip$OnHideShowListener onHideShowListener, IOnClickListener l) {
        // The only overload that takes an IOnClickListener; it also passes clickable true
        // explicitly.
        return create(v, clazz, fm, parent, titleProvider, onItemSelected, heightDp, 2, -1, tooltip, onHideShowListener, l, true);
    }

    public static Tooltip create(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent, ITitleProvider titleProvider, OnFilterItemSelected onItemSelected, int heightDp, int position) {
        return create(v, clazz, fm, parent, titleProvider, onItemSelected, heightDp, position, -1);
    }

    public static Tooltip create(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent, ITitleProvider titleProvider, OnFilterItemSelected onItemSelected, int heightDp, int position, int width) {
        return create(v, clazz, fm, parent, titleProvider, onItemSelected, heightDp, position, width, null, null);
    }

    public static Tooltip create(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent, ITitleProvider titleProvider, OnFilterItemSelected onItemSelected, int heightDp, int position, int width,
                                 ITooltip tooltip, Tooltip$OnHideShowListener onHideShowListener) {
        return create(v, clazz, fm, parent, titleProvider, onItemSelected, heightDp, position, width, tooltip, onHideShowListener, null, true);
    }

    public static Tooltip create(View v, FilterListFragment clazz, FragmentManager fm, ViewGroup parent, ITitleProvider titleProvider, OnFilterItemSelected onItemSelected, int heightDp, int position, int width,
                                 ITooltip tooltip, Tooltip$OnHideShowListener onHideShowListener, IOnClickListener clickListener, boolean clickable) {
        // Only a BaseMenuActivity context gets drawer closing; any other context leaves
        // baseActivity null and the touch listener does nothing.
        Context context = v.getContext();
        BaseMenuActivity baseActivity = null;
        if (context instanceof BaseMenuActivity) {
            baseActivity = ((BaseMenuActivity) context);
        }
        FrameLayout tooltipView = new FrameLayout(context);
        FrameLayout.LayoutParams tooltipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tooltipView.setLayoutParams(tooltipParams);
        Tooltip$Builder builder = new Tooltip$Builder(v, tooltipView);

        // Example: createBottomOfViewLeft passes R.dimen.filter_control_content_width and keeps
        // it, while createTopOfView passes -1, which becomes the same default.
        width = width >= 0 ? width : getFilterControlContentWidth();

        // Order matters: each setBackground replaces the previous one, so the at-top background
        // set for a fixed height wins over the right-hand one. For position 2 with heightDp 300
        // the result is TOP_OF_VIEW with native_filter_bg_at_top.
        builder.setWidth(width).setTopMargin(R.dimen.filter_control_top_margin).setBackground(R.drawable.native_filter_bg).setPosition(toPosition(position));
        if (position == 1) {
            builder.setBackground(R.drawable.native_filter_bg_right);
        }
        if (position == 5) {
            builder.setLeftMargin(R.dimen.filter_control_left_margin);
        }
        if (heightDp != -1) {
            builder.setHeightDp(heightDp).setBottomPadding(R.dimen.filter_control_padding_bottom).setBackground(R.drawable.native_filter_bg_at_top);
        }
        TooltipFragmentHelper.init(clazz, fm, builder, parent);
        builder.setOnShowHideChangedListener(onHideShowListener);
        final Tooltip tooltipWindow = builder.create();
        // With clickable false the anchor gets no click listener here, so opening the tooltip is
        // left to the caller through the returned instance.
        if (clickable) {
            v.setOnClickListener(new TooltipClickListener(tooltip, tooltipWindow, clickListener));
        }
        v.setOnTouchListener(new ActivityTouchListener(baseActivity));
        // setItemSelectionListener replaces any earlier listener, so if one fragment is passed to
        // create twice, only the last anchor and tooltip receive its clicks.
        clazz.setItemSelectionListener(new ItemSelectionListener(titleProvider, v, tooltipWindow, onItemSelected));
        return tooltipWindow;
    }

    /**
     * The int positions these factories pass: 1 right of the anchor, 2 above it, 4 below it
     * centred; 5 (below it from its left edge, with the left margin) is BOTTOM_OF_VIEW (guess).
     */
    static Tooltip$Position toPosition(int position) {
        // Any position not listed, including 5 and -1, falls to the default branch.
        switch (position) {
            case 1:
                return Tooltip$Position.RIGHT_OF_VIEW;
            case 2:
                return Tooltip$Position.TOP_OF_VIEW;
            case 4:
                return Tooltip$Position.BOTTOM_OF_VIEW_CENTER;
            default:
                return Tooltip$Position.BOTTOM_OF_VIEW;
        }
    }

    /** A tap on the anchor tells the click listener, then opens the list unless the check says no. */
    static final class TooltipClickListener implements View.OnClickListener {
        private final ITooltip canShow;
        private final Tooltip tooltip;
        private final IOnClickListener clickListener;

        TooltipClickListener(ITooltip canShow, Tooltip tooltip, IOnClickListener clickListener) {
            this.canShow = canShow;
            this.tooltip = tooltip;
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View view) {
            // The caller's listener runs before the show check, so it is told of taps that do not
            // open the tooltip.
            if (clickListener != null) {
                clickListener.onPushToTvClicked();
            }
            // A null ITooltip means no check: the tooltip opens on every tap.
            if (canShow == null || canShow.canShow()) {
                tooltip.show();
            }
        }
    }

    /** A touch on the anchor while the menu drawer is open closes the drawer; the touch goes on. */
    static final class ActivityTouchListener implements View.OnTouchListener {
        private final BaseMenuActivity activity;

        ActivityTouchListener(BaseMenuActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only ACTION_DOWN is checked, so a gesture closes the drawer once; returning false
            // leaves the event unconsumed so the click listener still fires.
            if (activity != null && event.getAction() == MotionEvent.ACTION_DOWN && !activity.isMenuClosed()) {
                activity.closeDrawer();
            }
            return false;
        }
    }

    /** An item picked in the list: the anchor shows its title (when a provider is given), the list closes, the caller is told. */
    static final class ItemSelectionListener implements OnFilterItemSelected {
        private final ITitleProvider titleProvider;
        private final View anchor;
        private final Tooltip tooltip;
        private final OnFilterItemSelected onItemSelected;

        ItemSelectionListener(ITitleProvider titleProvider, View anchor, Tooltip tooltip, OnFilterItemSelected onItemSelected) {
            this.titleProvider = titleProvider;
            this.anchor = anchor;
            this.tooltip = tooltip;
            this.onItemSelected = onItemSelected;
        }

        @Override
        public void onFilterItemSelected(Cursor cursor, View view, int position) {
            // setTitle casts the anchor to TextView, so an anchor passed together with a
            // titleProvider must be a TextView.
            if (titleProvider != null) {
                setTitle(anchor, titleProvider, cursor, position);
            }
            // The tooltip is hidden before the caller is told, so the callback runs with it
            // already closed.
            tooltip.hide();
            if (onItemSelected != null) {
                onItemSelected.onFilterItemSelected(cursor, view, position);
            }
        }
    }

    public interface IOnClickListener {
        void onPushToTvClicked();
    }

    public interface ITitleProvider {
        /**
         * Called with the cursor and position from the list click, which include the prepended
         * first row at position 0 when FilterListFragment adds one.
         */
        String getTitle(Cursor c, int position);
    }

    public interface ITooltip {
        /**
         * Asked on each tap of the anchor; false keeps the tooltip closed.
         */
        boolean canShow();
    }
}
