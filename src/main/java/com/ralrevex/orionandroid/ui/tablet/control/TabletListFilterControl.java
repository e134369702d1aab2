/*
 * Attaches a tooltip-hosted filter list to a control view. Each shorter overload fills in default
 * arguments and passes them on, ending in the twelve-argument create. That method builds a Tooltip
 * around an empty FrameLayout anchored to the control and lets TooltipFragmentHelper connect the
 * filter fragment. It then wires the control's click and touch listeners and the fragment's
 * selection listener. A heightDp of -1 means no fixed height, and a negative width means the
 * default width resource.
 */
package com.ralrevex.orionandroid.ui.tablet.control;

import android.content.Context;
import android.database.Cursor;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip$Builder;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip$OnHideShowListener;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip$Position;
import com.ralrevex.orionandroid.ui.view.tooltip.TooltipFragmentHelper;

import unnamed.ActivityTouchListener;
import unnamed.TitleItemSelectionListener;
import unnamed.TooltipClickListener;

public class TabletListFilterControl {

    /**
     * v must be a TextView, or the cast throws ClassCastException.
     */
    public static void bindTitle(View v, TabletListFilterControl$ITitleProvider titleProvider, Cursor cursor, int position) {
        ((TextView)v).setText(titleProvider.getTitle(cursor, position));
    }

    public static void createBottomOfViewRight(View controlView, FilterListFragment fragment, FragmentManager fragmentManager, ViewGroup backgroundTooltipView, TabletListFilterControl$ITitleProvider titleProvider, OnFilterItemSelected itemSelectionListener) {
        // No fixed height and no callback; RIGHT_OF_VIEW also switches the background to
        // tooltip_right inside create.
        create(controlView, fragment, fragmentManager, backgroundTooltipView, titleProvider, itemSelectionListener, -1, Tooltip$Position.RIGHT_OF_VIEW, null);
    }

    public static void createBottomOfViewCenter(View controlView, FilterListFragment fragment, FragmentManager fragmentManager, ViewGroup backgroundTooltipView, TabletListFilterControl$ITitleProvider titleProvider, OnFilterItemSelected itemSelectionListener) {
        create(controlView, fragment, fragmentManager, backgroundTooltipView, titleProvider, itemSelectionListener, -1, Tooltip$Position.BOTTOM_OF_VIEW_CENTER, null);
    }
    
    public static void createBottomOfViewCenter(View controlView, FilterListFragment fragment, FragmentManager fragmentManager, ViewGroup backgroundTooltipView, TabletListFilterControl$ITitleProvider titleProvider, OnFilterItemSelected itemSelectionListener, int heightDp) {
        create(controlView, fragment, fragmentManager, backgroundTooltipView, titleProvider, itemSelectionListener, -1, Tooltip$Position.BOTTOM_OF_VIEW_CENTER, null, heightDp);
    }

    public static void createTopOfView(View controlView, FilterListFragment fragment, FragmentManager fragmentManager, ViewGroup backgroundTooltipView, TabletListFilterControl$ITitleProvider titleProvider, OnFilterItemSelected itemSelectionListener, int heightDp) {
        // The given heightDp turns on the fixed-height branch, which uses the single-list
        // background and bottom padding.
        create(controlView, fragment, fragmentManager, backgroundTooltipView, titleProvider, itemSelectionListener, heightDp, Tooltip$Position.TOP_OF_VIEW, null);
    }

    /**
     * Returns the Tooltip so the caller can control it, and stores the callback on the fragment if
     * it is non-null.
     */
    public static Tooltip createTopOfView(View controlView, FilterListFragment fragment, FragmentManager fragmentManager, ViewGroup backgroundTooltipView, TabletListFilterControl$ITitleProvider titleProvider, OnFilterItemSelected itemSelectionListener, int heightDp, TabletListFilterControl$Callback callback) {
        return create(controlView, fragment, fragmentManager, backgroundTooltipView, titleProvider, itemSelectionListener, heightDp, Tooltip$Position.TOP_OF_VIEW, callback);
    }

    /**
     * Also passes a canShow gate for the click listener and a show/hide listener; width stays at
     * the default.
     */
    public static Tooltip createTopOfView(View controlView, FilterListFragment fragment, FragmentManager fragmentManager, ViewGroup backgroundTooltipView, TabletListFilterControl$ITitleProvider titleProvider, OnFilterItemSelected itemSelectionListener, int heightDp, TabletListFilterControl$Callback callback, TabletListFilterControl$ITooltip canShow, Tooltip$OnHideShowListener onHideShowListener) {
        return create(controlView, fragment, fragmentManager, backgroundTooltipView, titleProvider, itemSelectionListener, heightDp, Tooltip$Position.TOP_OF_VIEW, callback, -1, canShow, onHideShowListener);
    }

    public static Tooltip create(View controlView, FilterListFragment fragment, FragmentManager fragmentManager, ViewGroup backgroundTooltipView, TabletListFilterControl$ITitleProvider titleProvider, OnFilterItemSelected itemSelectionListener, int heightDp, Tooltip$Position position, TabletListFilterControl$Callback callback) {
        // width -1 selects the default content width.
        return create(controlView, fragment, fragmentManager, backgroundTooltipView, titleProvider, itemSelectionListener, heightDp, position, callback, -1);
    }
    
    public static Tooltip create(View controlView, FilterListFragment fragment, FragmentManager fragmentManager, ViewGroup backgroundTooltipView, TabletListFilterControl$ITitleProvider titleProvider, OnFilterItemSelected itemSelectionListener, int heightDp, Tooltip$Position position, TabletListFilterControl$Callback callback, int width) {
        // No canShow gate and no show/hide listener.
        return create(controlView, fragment, fragmentManager, backgroundTooltipView, titleProvider, itemSelectionListener, heightDp, position, callback, width, null, null);
    }

    public static Tooltip create(View controlView, FilterListFragment fragment, FragmentManager fragmentManager, ViewGroup backgroundTooltipView, TabletListFilterControl$ITitleProvider titleProvider, OnFilterItemSelected itemSelectionListener, int heightDp, Tooltip$Position position, TabletListFilterControl$Callback callback, int width, TabletListFilterControl$ITooltip canShow, Tooltip$OnHideShowListener onHideShowListener) {
        // The touch listener only gets an activity when the context is a BaseMenuActivity;
        // otherwise it receives null.
        Context context = controlView.getContext();
        BaseMenuActivity baseActivity = null;
        if (context instanceof BaseMenuActivity) {
            baseActivity = (BaseMenuActivity) context;
        }
        // Empty wrap-content frame given to the builder as the tooltip's content view.
        FrameLayout tooltipViewFilterRight = new FrameLayout(context);
        tooltipViewFilterRight.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        Tooltip$Builder tooltipBuilderFilterRightOfView = new Tooltip$Builder(controlView, tooltipViewFilterRight);
        // The tooltip background set here is the default; the two branches below can replace it.
        tooltipBuilderFilterRightOfView
                .setWidth(width < 0 ? TabletListFilterControl.getFilterControlContentWidth() : width)
                .setTopMargin(R.dimen.tablet_tv_filter_left_side_tooltip_top_margin)
                .setBackground(R.drawable.tooltip)
                .setPosition(position);
        // The height branch runs after this one, so with RIGHT_OF_VIEW and heightDp 300 the final
        // background is tooltip_single_list, not tooltip_right.
        if (position == Tooltip$Position.RIGHT_OF_VIEW) {
            tooltipBuilderFilterRightOfView.setBackground(R.drawable.tooltip_right);
        }
        // -1 is the "no fixed height" value used by the overloads.
        if (heightDp != -1) {
            tooltipBuilderFilterRightOfView
                    .setHeightDp(heightDp)
                    .setBottomPadding(R.dimen.tooltip_bottom_padding)
                    .setBackground(R.drawable.tooltip_single_list);
        }
        // Runs before create so the helper works on the builder before the Tooltip exists.
        TooltipFragmentHelper.init(fragment, fragmentManager, tooltipBuilderFilterRightOfView, backgroundTooltipView);
        tooltipBuilderFilterRightOfView.setOnShowHideChangedListener(onHideShowListener);
        Tooltip tooltip = tooltipBuilderFilterRightOfView.create();
        // Replaces any click and touch listeners already on the control; canShow may be null when
        // an overload passes none.
        controlView.setOnClickListener(new TooltipClickListener(canShow, tooltip));
        controlView.setOnTouchListener(new ActivityTouchListener(baseActivity));
        // A null callback leaves whatever callback the fragment already holds.
        if(callback!=null){
            fragment.setCallback(callback);
        }
        // Replaces the fragment's selection listener with one that also gets the title provider,
        // the control and the tooltip, wrapped around the caller's listener.
        fragment.setItemSelectionListener(new TitleItemSelectionListener(titleProvider, controlView, tooltip, itemSelectionListener));
        
        return tooltip;
    }

    /**
     * Returns a dimension resource id, not a pixel size; create passes it to setWidth when no
     * width is given.
     */
    protected static int getFilterControlContentWidth() {
        return R.dimen.tablet_tv_filter_left_side_list_width;
    }
}
