/*
 * Shows a vertical list of channel rows, each a SoftZappingView with its own horizontal programme
 * list, in one of two layout states: full (type 0) or focused (type 1). Each state's sizes come
 * from a DialogDimensions built from resources. The first setZappingData call gives the tile
 * source to the adapter and waits for layout before setting up paging. Later calls either update
 * the centred row's tiles in place or post a full rebind, and hold that work back while scrolling
 * or an edge icon animates. toggleZappingType animates the centred row between states while copies
 * of the neighbouring rows' provider logos slide and fade, and ZappingAnimatorListener then pushes
 * the new state to the adapter. ZappingSavedState carries the type and positions across
 * recreation.
 */
package com.ralrevex.horizon.ui.player.zapping;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.watchtv.StreamModel;
import app.watchtv.WatchTvMode;
import app.watchtv.ProgrammeTileSource;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.horizon.ui.player.quickzapping.QuickZappingPickerView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import functional.Unit;

import app.layout2.PageCallback;
import app.layout2.ZappingProgramAdapter;
import zappinglayout.ProgrammeTilesAdapter;
import app.layout2.PagingLayoutManager;
import app.layout2.ZappingLayoutManager;
import app.layout2.ZappingStateConfig;
import app.layout2.ZappingTilesUpdater;
import app.layout2.DialogDimensions;

import app.icons.ThemeAttrs;

import app.functional2.Function0;
import app.functional2.Function1;

import app.fragment.ViewFragmentKt;
import app.fragment.AppUtilsKt;

import app.player.controls.SeekProgressListener;

import ui.animation.AnimationEndListener;
import ui.animation.AnimatorListenerBase;

import ui.quickzapping.PickerAnimationListener;

import ui.zapping.ZappingOverlayHost;

public class HardZappingView extends InflateFrameLayout {
    /**
     * Equals the full state, which getCurrentZappingParams maps from type 0.
     */
    public static final int DEFAULT_ZAPPING_TYPE = 0;
    public RecyclerView verticalRecycler;
    public ImageView topIcon;
    public ImageView bottomIcon;
    public View quickZappingButton;

    /**
     * Top edge of the centred row, set once the view is laid out to half of (measured height minus
     * itemHeight), rounded. For a height of 1080 and an itemHeight of 200 it is 440, so the row
     * above ends at 440 and the row below starts at 640.
     */
    public int centerY;
    public int itemHeight;

    public DialogDimensions fullZappingParams;
    public DialogDimensions focusedZappingParams;

    public ZappingProgramAdapter zappingAdapter;
    public QuickZappingPickerView quickZappingPicker;

    /**
     * -1 means not yet chosen, 0 selects fullZappingParams and 1 selects focusedZappingParams; any
     * other value makes getCurrentZappingParams return null.
     */
    public int zappingType = -1;
    /**
     * Row to bring into view once a layout manager exists; -1 means none is waiting.
     */
    public int pendingPosition = -1;

    /**
     * Stays null until the first setZappingData call, and that null is what sends the call down
     * the first-time setup path instead of the update path.
     */
    public ProgrammeTileSource currentZappingData;
    public PageCallback zappingStateListener;
    /**
     * Set true when layout finishes without fetching programmes, or when a state or edge animation
     * ends or is cancelled.
     */
    public boolean initialized;

    public Function0<Unit> initializedCallback;
    public boolean scrolling;
    public boolean animating;
    /**
     * Holds only one deferred update, so a newer setZappingData call made while still busy
     * replaces the older one.
     */
    public Runnable pendingRunnable;

    public HardZappingView(Context context) {
        super(context);
    }

    public HardZappingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // Both dimension sets are built before anything else, so getCurrentZappingParams has
        // values as soon as zappingType is known.
        initZappingParams();

        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.dialogAttrs);
        try {
            // Style index 0 gives the row height and falls back to the dimension resource, while
            // index 1 gives the type; -1 when it is absent lets setZappingData pick the type
            // later. The finally block recycles the TypedArray even if a read throws.
            itemHeight = a.getDimensionPixelSize(0, context.getResources().getDimensionPixelOffset(R.dimen.hard_zapping_item_height));
            zappingType = a.getInteger(1, -1);
        } finally {
            a.recycle();
        }

        verticalRecycler = findViewById(R.id.hard_zapping_recycler_view);
        zappingAdapter = new ZappingProgramAdapter(LayoutInflater.from(context));
        verticalRecycler.setAdapter(zappingAdapter);

        topIcon = findViewById(R.id.top_icon);
        bottomIcon = findViewById(R.id.bottom_icon);

        quickZappingButton = findViewById(R.id.quick_zapping_picker_icon);
        AppUtilsKt.setNotImportantForAccessibility(quickZappingButton);
        quickZappingButton.setOnClickListener(new QuickZappingClickListener());
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_hard_zapping;
    }

    /**
     * Returns -1 until setZappingData has installed the PagingLayoutManager after layout.
     */
    public int getCurrentHardZappingPosition() {
        PagingLayoutManager layoutManager = (PagingLayoutManager) verticalRecycler.getLayoutManager();
        return layoutManager != null ? layoutManager.findFirstFullyVisiblePosition() : -1;
    }

    public int getCurrentSoftZappingPosition() {
        SoftZappingView softZappingView = getCurrentSoftZappingView();
        return softZappingView == null ? -1 : softZappingView.getCurrentPosition();
    }

    /**
     * Assumes every child of the vertical list is a SoftZappingView, since the snapped view is
     * cast without a check.
     */
    @Nullable
    public SoftZappingView getCurrentSoftZappingView() {
        PagingLayoutManager layoutManager = (PagingLayoutManager) verticalRecycler.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View view = layoutManager.findSnapView();
        return view == null ? null : (SoftZappingView) view;
    }

    @Nullable
    public ZappingProgramTileView getCurrentProgramView() {
        PagingLayoutManager layoutManager = (PagingLayoutManager) verticalRecycler.getLayoutManager();
        if (layoutManager != null) {
            View view = layoutManager.findSnapView();
            return view == null ? null : ((SoftZappingView) view).getCurrentView();
        }
        return null;
    }

    /**
     * Returns the horizontal list of the first child, in child order, whose top and bottom are
     * both below this view's top edge. A row at top -200 is skipped and the next row at 440 is
     * used.
     */
    @Nullable
    public RecyclerView getHorizontalRecyclerView() {
        for (int i = 0; i < verticalRecycler.getChildCount(); i++) {
            View view = verticalRecycler.getChildAt(i);
            if (view.getTop() > 0 && view.getBottom() > 0) {
                SoftZappingView softZappingView = (SoftZappingView) view;
                return softZappingView.getRecyclerView();
            }
        }
        return null;
    }

    public View getQuickZappingButton() {
        return quickZappingButton;
    }

    public RecyclerView getVerticalRecyclerView() {
        return verticalRecycler;
    }

    /**
     * Made visible before the 300 ms slide-in starts so the animation is drawn.
     */
    public final void showQuickZappingButton() {
        quickZappingButton.setVisibility(View.VISIBLE);
        Animation associateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_quick_zapping_translate_in);
        associateAnimation.setDuration(300);
        quickZappingButton.startAnimation(associateAnimation);
    }

    /**
     * Visibility becomes GONE only when the slide-out ends, so the button stays drawn, beneath its
     * siblings, for the whole animation.
     */
    public final void hideQuickZappingButton() {
        Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_quick_zapping_translate_out);
        hideAnimation.setZAdjustment(Animation.ZORDER_BOTTOM);
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                quickZappingButton.setVisibility(View.GONE);
                quickZappingButton.clearAnimation();
            }
        });
        quickZappingButton.startAnimation(hideAnimation);
    }

    /**
     * An iconSize above zero means the current state has room for the button. It only animates
     * when visibility would actually change, so repeated calls don't restart a running animation,
     * and a null state leaves the button as it is.
     */
    public final void updateQuickZappingButton(@Nullable DialogDimensions params) {
        if (params == null) {
            return;
        }

        if (params.iconSize > 0) {
            if (quickZappingButton.getVisibility() != View.VISIBLE) {
                showQuickZappingButton();
            }
        } else {
            if (quickZappingButton.getVisibility() == View.VISIBLE) {
                hideQuickZappingButton();
            }
        }
    }

    @Nullable
    private DialogDimensions getCurrentZappingParams() {
        switch (zappingType) {
            case 0:
                return fullZappingParams;
            case 1:
                return focusedZappingParams;
            default:
                return null;
        }
    }

    /**
     * Requires an exact pixel match with centerY, so while rows sit between pages no child matches
     * and this returns null.
     */
    @Nullable
    private View getTopView() {
        int topViewBottom = centerY;
        for (int i = 0; i < verticalRecycler.getChildCount(); i++) {
            View view = verticalRecycler.getChildAt(i);
            if (view != null && view.getBottom() == topViewBottom) {
                return view;
            }
        }
        return null;
    }

    @Nullable
    private View getBottomView() {
        // The row below the centred one starts exactly one itemHeight after centerY.
        int bottomViewTop = centerY + itemHeight;
        for (int i = 0; i < verticalRecycler.getChildCount(); i++) {
            View view = verticalRecycler.getChildAt(i);
            if (view != null && view.getTop() == bottomViewTop) {
                return view;
            }
        }
        return null;
    }

    /**
     * Puts the row's provider logo on edgeIcon, with the same drawable, size, position, alpha and
     * scale, so the overlay covers the logo exactly. It then sets up a 300 ms move to contentStart
     * horizontally and topTranslationY vertically while fading to zero. The animator isn't started
     * here; ZappingAnimatorListener starts it when the row's own animation begins. Returns null
     * when zappingType has no dimensions.
     */
    @Nullable
    public final ViewPropertyAnimator createEdgeAnimator(ImageView edgeIcon,
                                                 SoftZappingView softZappingView,
                                                 float topTranslationY,
                                                 TimeInterpolator interpolator) {
        DialogDimensions currentZappingParams = getCurrentZappingParams();
        if (currentZappingParams == null) {
            return null;
        }

        ProviderLogoView providerIcon = softZappingView.getAnchor();
        edgeIcon.setImageDrawable(providerIcon.getDrawable());

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) edgeIcon.getLayoutParams();
        layoutParams.width = providerIcon.getWidth();
        layoutParams.height = providerIcon.getHeight();
        // The row's top plus the logo's top turns the logo's position into this view's
        // coordinates, where the edge icon lives. The horizontal offset goes through translationX,
        // so leftMargin is reset to 0.
        layoutParams.topMargin = softZappingView.getTop() + providerIcon.getTop();
        layoutParams.leftMargin = 0;
        edgeIcon.setLayoutParams(layoutParams);
        edgeIcon.setTranslationY(providerIcon.getTranslationY());
        edgeIcon.setTranslationX(providerIcon.getLeft());
        edgeIcon.setAlpha(providerIcon.getAlpha());
        edgeIcon.setScaleX(providerIcon.getScaleX());
        edgeIcon.setScaleY(providerIcon.getScaleY());


        ViewPropertyAnimator edgeIconAnimator = edgeIcon.animate();
        edgeIconAnimator.translationX(currentZappingParams.contentStart)
                .setDuration(300)
                .setInterpolator(interpolator)
                .translationY(topTranslationY)
                .alpha(0)
                .setListener(new EdgeIconAnimatorListener(edgeIcon, providerIcon, softZappingView));
        return edgeIconAnimator;
    }

    /**
     * Runs again on configuration changes so both states pick up dimension resources for the new
     * configuration. The leading boolean is true only for the focused set.
     */
    public final void initZappingParams() {
        Resources resources = getResources();
        fullZappingParams = new DialogDimensions(resources, new ZappingStateConfig(
                false,
                R.dimen.soft_zapping_full_state_left_page_width,
                R.dimen.soft_zapping_full_state_left_page_margin,
                R.dimen.soft_zapping_full_state_icon_menu_width,
                R.dimen.soft_zapping_full_state_icon_menu_margin,
                R.dimen.hard_zapping_full_channel_width,
                R.dimen.hard_zapping_full_channel_height,
                R.dimen.soft_zapping_full_state_icon_right_margin,
                R.dimen.soft_zapping_full_state_right_page_margin,
                R.dimen.soft_zapping_full_state_right_page_width));

        focusedZappingParams = new DialogDimensions(resources, new ZappingStateConfig(
                true,
                R.dimen.soft_zapping_focused_state_left_page_width,
                R.dimen.soft_zapping_focused_state_left_page_margin,
                R.dimen.soft_zapping_focused_state_icon_menu_width,
                R.dimen.soft_zapping_focused_state_icon_menu_margin,
                R.dimen.hard_zapping_channel_icon_width,
                R.dimen.hard_zapping_channel_icon_height,
                R.dimen.soft_zapping_focused_state_icon_right_margin,
                R.dimen.soft_zapping_focused_state_right_page_margin,
                R.dimen.soft_zapping_focused_state_right_page_width));
    }

    /**
     * The returned runnable posts the rebind to this view instead of rebinding straight away.
     */
    public Runnable createDataRunnable(ProgrammeTileSource data) {
        return new ZappingDataPoster(this, data);
    }

    public void setZappingData(ProgrammeTileSource data, int requestedPosition, boolean fetchProgrammes) {
        if (currentZappingData != null) {
            // Keeps the row the user can see now, and falls back to the caller's position only
            // when no row is fully visible.
            int currentZappingPosition = getCurrentHardZappingPosition();
            if (currentZappingPosition != -1) {
                pendingPosition = currentZappingPosition;
            } else {
                pendingPosition = requestedPosition;
            }

            Runnable runnable = null;
            WatchTvMode zappingType = data.getPageInfo();
            SoftZappingView softZappingView = getCurrentSoftZappingView();
            // Tiles for the row at pendingPosition, compared with the centred row's current tiles
            // below.
            LazyProgrammeTiles lazyProgrammeTiles = data.getTiles(pendingPosition);
            if (softZappingView != null) {
                ProgrammeTilesAdapter zappingProgramAdapter = softZappingView.getAdapter();
                String description = "zapping type: " + zappingType + " adapter: " + zappingProgramAdapter;
                // STANDALONE_TABLET always gets a full rebind. Paging and infinite modes update
                // the tiles in place when the old list has more than one tile, which keeps the
                // horizontal list's state; with no adapter, no new tiles, or one or zero old
                // tiles, they rebind fully.
                switch (zappingType) {
                    case STANDALONE_TABLET:
                        runnable = createDataRunnable(data);
                        break;
                    case PAGING_ZAPPING:
                    case INFINITE_ZAPPING:
                        if (zappingProgramAdapter != null && lazyProgrammeTiles != null) {
                            LazyProgrammeTiles oldTiles = zappingProgramAdapter.programmesTiles;
                            // Counts a missing tile list as 0, so with 0 or 1 old tiles the code
                            // rebinds fully.
                            int size = oldTiles == null ? 0 : oldTiles.getProgramTilesList().size();

                            if (size > 1) {
                                RecyclerView horizontalRv = softZappingView.getRecyclerView();
                                runnable = new ZappingTilesUpdater(this, lazyProgrammeTiles, horizontalRv, zappingProgramAdapter);
                            } else {
                                runnable = createDataRunnable(data);
                            }
                        } else {
                            runnable = createDataRunnable(data);
                        }
                        break;
                }
            } else {
                runnable = createDataRunnable(data);
            }

            // Deferred while the list scrolls or an edge icon animates; run from setScrolling(false).
            if (scrolling || animating) {
                pendingRunnable = runnable;
            } else {
                runnable.run();
            }

            // Recorded after the update is run or deferred, so every later call takes this update
            // path.
            currentZappingData = data;
        } else {
            pendingPosition = requestedPosition;
            currentZappingData = data;
            if (zappingType == -1) {
                // A type from the style attribute wins; otherwise fetching programmes starts in
                // the full state (0) and not fetching starts in the focused state (1).
                zappingType = fetchProgrammes ? 0 : 1;
            }

            // The adapter gets its state before the tile source, so rows bound from here on use
            // the chosen dimensions.
            zappingAdapter.zappingState = getCurrentZappingParams();
            // The layout manager needs the measured height, so it is set up once the view is laid out.
            ViewFragmentKt.doOnLaidOut(this, new Function1() {
                @Override
                public Object invoke(Object o) {
                    View hardZappingView = (View) o;
                    centerY = (int) Math.round((getMeasuredHeight() - itemHeight) / 2.0D);
                    PagingLayoutManager pagingLayoutManager = new PagingLayoutManager(getMeasuredHeight(), centerY, itemHeight);
                    pagingLayoutManager.pageListener = zappingStateListener;
                    verticalRecycler.setLayoutManager(pagingLayoutManager);
                    // The waiting position is applied once and then cleared, so a later layout
                    // can't apply it again.
                    if (pendingPosition != -1) {
                        verticalRecycler.q0(pendingPosition);
                        pendingPosition = -1;
                    }

                    DialogDimensions currentZappingParams = getZappingParamsOf(HardZappingView.this);
                    if (currentZappingParams != null && currentZappingParams.iconSize > 0) {
                        showQuickZappingButton();
                    } else {
                        hideQuickZappingButton();
                    }

                    // When programmes are being fetched, initialized is left for the animation
                    // listeners to set.
                    if (!fetchProgrammes) {
                        initialized = true;
                        if (initializedCallback != null) {
                            initializedCallback.invoke();
                        }
                    }
                    return null;
                }
            });
            // These steps run at once, before the layout callback, so the adapter already has data
            // when the layout manager is attached.
            zappingAdapter.programmes = data;
            zappingAdapter.F.I();
            verticalRecycler.q0(pendingPosition);
        }

        // On the update path pendingPosition is the row visible now, so the picker highlights what
        // is on screen.
        if (quickZappingPicker != null) {
            quickZappingPicker.selectedPosition = pendingPosition;
            quickZappingPicker.channelList.setChannels(currentZappingData, pendingPosition);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the dimensions for the new configuration, then refresh pushes them to the
        // adapter and the button.
        initZappingParams();
        refresh();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Writes the type and both positions; onRestoreInstanceState reads back the type and the
        // vertical position.
        ZappingSavedState ss = new ZappingSavedState(super.onSaveInstanceState());
        ss.zappingType = zappingType;
        ss.hardPosition = getCurrentHardZappingPosition();
        ss.softPosition = getCurrentSoftZappingPosition();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a ZappingSavedState is handled; any other state object is ignored.
        if (state instanceof HardZappingView.ZappingSavedState) {
            HardZappingView.ZappingSavedState ss = (HardZappingView.ZappingSavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            zappingType = ss.zappingType;
            pendingPosition = ss.hardPosition;
            verticalRecycler.q0(pendingPosition);
            refresh();
        }
    }

    /**
     * Called with false when scrolling stops, which runs the deferred update. The field is cleared
     * before the update runs, so it runs once, and anything it defers again is kept.
     */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
        Runnable pending = pendingRunnable;
        if (!scrolling && pending != null) {
            pendingRunnable = null;
            pending.run();
        }
    }

    /**
     * The target is relative to the first fully visible row: from row 5, an offset of -1 aims at
     * 4. With no such row, the base is -1.
     */
    public void scrollVertically(int offset) {
        RecyclerView recyclerView = getVerticalRecyclerView();
        if (recyclerView != null) {
            recyclerView.v0(getCurrentVerticalPosition() + offset);
        }
    }

    private int getCurrentVerticalPosition() {
        RecyclerView recyclerView = getVerticalRecyclerView();
        int position = -1;
        if (recyclerView != null) {
            PagingLayoutManager layoutManager = (PagingLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstFullyVisiblePosition();
            }
        }
        return position;
    }

    /**
     * The base position is the first visible tile in the current row's ZappingLayoutManager, or -1
     * when there is no row or no tile.
     */
    public void scrollHorizontally(int offset) {
        RecyclerView recyclerView = getHorizontalRecyclerView();
        if (recyclerView != null) {
            recyclerView.v0(getCurrentHorizontalPosition() + offset);
        }
    }

    private int getCurrentHorizontalPosition() {
        RecyclerView recyclerView = getHorizontalRecyclerView();
        if (recyclerView != null) {
            ZappingLayoutManager layoutManager = (ZappingLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                View view = layoutManager.findFirstVisibleChild();
                if (view != null) {
                    return layoutManager.d0(view);
                }
            }
        }
        return -1;
    }

    /**
     * Lets the inner listeners and the layout callback read the current state through this view.
     */
    public static DialogDimensions getZappingParamsOf(HardZappingView view) {
        return view.getCurrentZappingParams();
    }

    public void setInitializedListener(Function0<Unit> listener) {
        initializedCallback = listener;
    }

    /**
     * Gives the adapter the current state without animation and brings the button in line with it.
     */
    public void refresh() {
        DialogDimensions params = getCurrentZappingParams();
        zappingAdapter.zappingState = params;
        zappingAdapter.F.I();
        updateQuickZappingButton(params);
    }

    /**
     * Switches 0 to 1 and any other value, -1 included, to 0.
     */
    public void toggleZappingType() {
        if (zappingType == 0) {
            zappingType = 1;
        } else {
            zappingType = 0;
        }

        DialogDimensions params = getCurrentZappingParams();
        if (params == null) {
            return;
        }

        // Finds the centred row by an exact top match with centerY; if several children matched,
        // the last one would be kept.
        int topSoftViewBottom = centerY;
        SoftZappingView softZappingView = null;
        for (int i = 0; i < verticalRecycler.getChildCount(); i++) {
            View view = verticalRecycler.getChildAt(i);
            if (view.getTop() == topSoftViewBottom) {
                softZappingView = (SoftZappingView) view;
            }
        }

        if (softZappingView != null) {
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            ViewPropertyAnimator topIconPropertyAnimator = null;
            ViewPropertyAnimator bottomIconPropertyAnimator = null;

            // The row above sends its logo down by half this view's height and the row below sends
            // its logo up by the same amount. The row below is skipped when the value from its
            // layout params reaches the last adapter index.
            View topView = getTopView();
            if (topView instanceof SoftZappingView) {
                topIconPropertyAnimator = createEdgeAnimator(topIcon, (SoftZappingView) topView, getMeasuredHeight() / 2, interpolator);
            }

            View bottomView = getBottomView();
            if (bottomView instanceof SoftZappingView) {
                boolean isLastSoftZapping = ((RecyclerView.LayoutParams) bottomView.getLayoutParams()).V()
                        >= verticalRecycler.getAdapter().getItemCount() - 1;
                if (!isLastSoftZapping) {
                    bottomIconPropertyAnimator = createEdgeAnimator(bottomIcon, (SoftZappingView) bottomView, -getMeasuredHeight() / 2, interpolator);
                }
            }

            // The row animates for 300 ms, the same length as the edge animators, and its listener
            // starts them when it begins, so all three run together.
            softZappingView.animateToState(params, interpolator, 300, new ZappingAnimatorListener(topIconPropertyAnimator, bottomIconPropertyAnimator));

            if (params.iconSize > 0) {
                showQuickZappingButton();
            } else {
                hideQuickZappingButton();
            }

            // Asks for a new layout so the button's position follows the new state's sizes.
            quickZappingButton.requestLayout();
        } else {
            // With no centred row there is nothing to animate, so the state is applied at once and
            // the button is shown or hidden without animation.
            refresh();
            if (params.iconSize > 0) {
                quickZappingButton.setVisibility(View.VISIBLE);
            } else {
                quickZappingButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stored on the adapter for rows bound later, and also passed straight to the centred row if
     * there is one.
     */
    public void setLiveStreamModel(StreamModel currentStream) {
        zappingAdapter.channel = currentStream;
        SoftZappingView softZappingView = getCurrentSoftZappingView();
        if (softZappingView != null) {
            softZappingView.setLiveStreamModel(currentStream);
        }
    }

    /**
     * Starts the prepared edge animators together with the row animation, and on end or cancel
     * commits the new state to the adapter. The finished flag matters because an Animator reports
     * end after cancel, and the state must be applied only once.
     */
    public class ZappingAnimatorListener extends AnimatorListenerBase {
        @Nullable
        public final ViewPropertyAnimator startAnimator;
        @Nullable
        public final ViewPropertyAnimator endAnimator;
        private boolean finished;

        public ZappingAnimatorListener(@Nullable ViewPropertyAnimator startAnimator, @Nullable ViewPropertyAnimator endAnimator) {
            this.startAnimator = startAnimator;
            this.endAnimator = endAnimator;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (startAnimator != null) {
                startAnimator.start();
            }
            if (endAnimator != null) {
                endAnimator.start();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            finishZappingAnimation();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            finishZappingAnimation();
        }

        public final void finishZappingAnimation() {
            if (finished) {
                return;
            }
            finished = true;
            DialogDimensions params = getZappingParamsOf(HardZappingView.this);
            zappingAdapter.zappingState = params;
            zappingAdapter.F.I();
            initialized = true;
            if (initializedCallback != null) {
                initializedCallback.invoke();
            }

            updateQuickZappingButton(params);
        }
    }

    /**
     * While an edge icon moves, it stands in for the real logo and the logo is hidden. On end or
     * cancel the logo's layout is updated and the logo is shown again, and clearing animating lets
     * setZappingData run updates at once.
     */
    public class EdgeIconAnimatorListener extends AnimatorListenerBase {
        public final View edgeIconView;
        public final View softZappingIconView;
        public final SoftZappingView softZappingView;

        public EdgeIconAnimatorListener(View edgeIconView, View softZappingIconView, SoftZappingView softZappingView) {
            this.edgeIconView = edgeIconView;
            this.softZappingIconView = softZappingIconView;
            this.softZappingView = softZappingView;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            edgeIconView.setVisibility(View.GONE);
            softZappingView.updateAnchorLayout();
            softZappingIconView.setVisibility(View.VISIBLE);
            animating = false;
            initialized = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            edgeIconView.setVisibility(View.GONE);
            softZappingView.updateAnchorLayout();
            softZappingIconView.setVisibility(View.VISIBLE);
            animating = false;
            initialized = true;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            edgeIconView.setVisibility(View.VISIBLE);
            softZappingIconView.setVisibility(View.GONE);
            animating = true;
        }
    }

    /**
     * The Parcel constructor must read the fields in the order writeToParcel writes them: type,
     * hard position, then soft position.
     */
    public static class ZappingSavedState extends BaseSavedState {
        public static final Parcelable.Creator<ZappingSavedState> CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new ZappingSavedState(source);
            }

            @Override
            public Object[] newArray(int i) {
                return new ZappingSavedState[i];
            }
        };

        public int zappingType;
        public int hardPosition;
        public int softPosition;

        public ZappingSavedState(Parcel parcel) {
            super(parcel);
            zappingType = parcel.readInt();
            hardPosition = parcel.readInt();
            softPosition = parcel.readInt();
        }

        public ZappingSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(zappingType);
            dest.writeInt(hardPosition);
            dest.writeInt(softPosition);
        }
    }

    public void setProgramSynopsisListener(ZappingProgramTileView.ProgramSynopsisListener synopsisListener) {
        zappingAdapter.synopsisListener = synopsisListener;
    }

    public void setCurrentExpandedProgramme(ZappingOverlayHost zappingOverlayModel) {
        zappingAdapter.progressState = zappingOverlayModel;
    }

    /**
     * Kept for the PagingLayoutManager that setZappingData creates after layout, and also applied
     * now when that manager already exists.
     */
    public void setOnZappingStateChangedListener(PageCallback pageListener) {
        this.zappingStateListener = pageListener;
        zappingAdapter.positionListener = pageListener;
        zappingAdapter.F.I();
        RecyclerView.LayoutManager layoutManager = verticalRecycler.getLayoutManager();
        if (layoutManager instanceof PagingLayoutManager) {
            ((PagingLayoutManager) layoutManager).pageListener = pageListener;
        }
    }

    public void setSeekBarProgressListener(SeekProgressListener seekBarProgressListener) {
        zappingAdapter.seekBarProgressListener = seekBarProgressListener;
    }

    /**
     * Opens the channel picker on the first fully visible row. It animates in over 300 ms only if
     * hidden, and always scrolls to the selection. The enter and exit callback calls bracket the
     * click, and exit runs on both the normal and the throwing path before the throwable is
     * rethrown.
     */
    public class QuickZappingClickListener implements OnClickListener {
        public QuickZappingClickListener() {
        }

        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                RecyclerView.LayoutManager layoutManager = verticalRecycler.getLayoutManager();
                if (layoutManager instanceof PagingLayoutManager) {
                    QuickZappingPickerView picker = quickZappingPicker;
                    int position = ((PagingLayoutManager) layoutManager).findFirstFullyVisiblePosition();
                    picker.selectedPosition = position;
                    picker.channelList.setChannels(currentZappingData, position);
                    if (picker.getVisibility() != View.VISIBLE) {
                        picker.setVisibility(View.VISIBLE);
                        Animation showAnimation = AnimationUtils.loadAnimation(picker.getContext(), R.anim.anim_channel_picker_show);
                        showAnimation.setDuration(300);
                        showAnimation.setAnimationListener(new PickerAnimationListener(picker));
                        picker.startAnimation(showAnimation);
                    }
                    picker.channelList.scrollToSelected();
                }
                Callback.onClick_EXIT();
                return;
            } catch (Throwable e) {
                Callback.onClick_EXIT();
                throw e;
            }
        }
    }
}
