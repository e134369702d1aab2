/*
 * A frame layout showing programme tiles in a RecyclerView laid out by ZappingLayoutManager, with
 * a provider logo anchor sized and placed from the current DialogDimensions. The layout manager
 * reports page selection and scroll activity to this view, which forwards both to an external
 * SoftPositionChangedListener. setVerticalPageTransformation fades, scales and desaturates the
 * view and its anchor according to how far this page sits from the centre, with the offset clamped
 * to [-1, 1]. State changes go through setZappingStateParamInternal, either directly followed by
 * an anchor relayout, or inside a transition that is started before the change. onCreateView
 * creates the state, adapter and layout manager, so the setters that use them only work after it
 * has run.
 */
package com.ralrevex.horizon.ui.player.zapping;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import programme.tiles.ProgrammeTileSource;

import kotlin.Lazy;
import kotlin.Unit;

import layout.SoftPositionChangedListener;
import app.layout2.ZappingTouchListener;
import app.layout2.ZappingProgramAdapter2;
import app.layout2.TransitionAnimatorAdapter;
import app.layout2.SoftZappingPane;
import app.layout2.ZappingLayoutManager;
import app.layout2.ZappingStateConfig;
import app.layout2.DialogDimensions;

import transitions.DelayedTransitions;

import app.watchtv.StreamModel;

import kotlin.jvm.functions.Function1;

import app.player.controls.SeekProgressListener;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

public class SoftZappingView extends InflateFrameLayout implements SoftPositionChangedListener {

    public ColorMatrixColorFilter grayscaleFilter;
    public RecyclerView recyclerView;
    public ProviderLogoView anchor;
    public SoftPositionChangedListener softPositionChangedListener;

    public final Lazy<ProgrammeTileSource> zappingModel = lh0.b_2.B(ProgrammeTileSource.class, null, null, 6);

    /**
     * Last offset, clamped to [-1, 1]; it scales the anchor's vertical translation.
     */
    public float pageOffset;
    /**
     * Tile item height in pixels; the anchor is vertically centred within it.
     */
    public int pageHeight;
    public ZappingLayoutManager layoutManager;

    public DialogDimensions zappingState;
    public ZappingProgramAdapter2 adapter;

    public SoftZappingView(Context context) {
        super(context);
    }

    public SoftZappingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects an offset in [-1, 0); positive offsets are negated by the caller. Example: at -0.4,
     * scale is 0.8 and visibility is 0.6, so the view alpha and anchor scale become 0.8,
     * saturation becomes 0.6, and the list alpha becomes 0.6. At -1 this matches the hidden state,
     * except for the anchor alpha.
     */
    private void setParamsForPartiallyViewedPage(float pageOffset) {
        float scale = ((pageOffset * 0.5f) + 1);
        setAlpha(scale);
        // The view is disabled whenever it is not exactly centred, so only the centred page takes
        // input.
        setEnabled(false);

        anchor.setScaleX(scale);
        anchor.setScaleY(scale);
        float visibility = pageOffset + 1;
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(Math.abs(visibility));
        anchor.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
        // In full screen the anchor fades together with the list; otherwise it stays fully opaque
        // while it shrinks and desaturates.
        anchor.setAlpha(!zappingState.fullScreen || pageOffset == 0 ? 1 : visibility);
        recyclerView.setAlpha(visibility);
    }


    /**
     * Shared by the animated and direct state changes. It does not touch the anchor's layout
     * params, so each caller sets those itself.
     */
    private void setZappingStateParamInternal(DialogDimensions state) {
        zappingState = state;
        ZappingLayoutManager layoutManager = this.layoutManager;
        // Remember the current page before the layout config changes
        View firstVisibleView = layoutManager.findFirstVisibleChild();
        if (firstVisibleView != null) {
            layoutManager.pendingPosition = layoutManager.getPosition(firstVisibleView);
        }
        layoutManager.setLayoutConfig(state);
        layoutManager.updateItemDecoration();
        this.layoutManager.requestLayout();
    }

    @Override
    public void onPageSelected(int position) {
        // With no listener set, page selections are dropped.
        if (softPositionChangedListener != null) {
            softPositionChangedListener.onPageSelected(position);
        }
    }

    @Override
    public void onScrollActiveChanged(boolean isActive) {
        // With no listener set, scroll-activity changes are dropped.
        if (softPositionChangedListener != null) {
            softPositionChangedListener.onScrollActiveChanged(isActive);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_soft_zapping;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        Resources resources = getResources();
        // The DialogDimensions used as the initial state are built from these dimension resource
        // ids together with the Resources.
        ZappingStateConfig zappingStateConfig = new ZappingStateConfig(
                true,
                R.dimen.soft_zapping_full_state_left_page_width,
                R.dimen.soft_zapping_full_state_left_page_margin,
                R.dimen.soft_zapping_full_state_icon_menu_width,
                R.dimen.soft_zapping_full_state_icon_menu_margin,
                R.dimen.hard_zapping_full_channel_width,
                R.dimen.hard_zapping_full_channel_height,
                R.dimen.soft_zapping_full_state_icon_right_margin,
                R.dimen.soft_zapping_full_state_right_page_margin,
                R.dimen.soft_zapping_full_state_right_page_width
        );
        zappingState = new DialogDimensions(resources, zappingStateConfig);

        recyclerView = findViewById(R.id.soft_zapping_recycler_view);
        recyclerView.setOnTouchListener(new ZappingTouchListener(this));

        // The layout manager receives the state at construction and again through setLayoutConfig
        // below.
        layoutManager = new ZappingLayoutManager(zappingState);
        adapter = new ZappingProgramAdapter2();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        anchor = findViewById(R.id.anchor);
        AppUtilsKt.markNotImportantForAccessibility(anchor);
        // Same capture-then-configure sequence as setZappingStateParamInternal, but without
        // requesting a layout.
        View firstVisibleView = layoutManager.findFirstVisibleChild();
        if (firstVisibleView != null) {
            layoutManager.pendingPosition = layoutManager.getPosition(firstVisibleView);
        }
        layoutManager.setLayoutConfig(zappingState);
        layoutManager.updateItemDecoration();

        // Lets the layout manager call onPageSelected and onScrollActiveChanged here; those calls
        // are then forwarded outward.
        layoutManager.selectionListener = this;

        // Built once and reused by setHiddenState, so hiding the view does not allocate a new
        // filter.
        ColorMatrix grayscaleMatrix = new ColorMatrix();
        grayscaleMatrix.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(grayscaleMatrix);

        pageHeight = resources.getDimensionPixelSize(R.dimen.zapping_program_tile_item_height);
        // Anchor params are applied once this view has completed a layout pass.
        ViewFragmentKt.doOnLaidOut(this, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                updateAnchorLayout();
                return null;
            }
        });

    }

    /**
     * Width comes from titleWidth, height from buttonMargin and left margin from contentStart, and
     * the anchor is vertically centred in pageHeight. Example: pageHeight 200 and height 80 give
     * topMargin (200 - 80) / 2 = 60.
     */
    public void updateAnchorLayout() {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) anchor.getLayoutParams();

        final int width = zappingState.titleWidth;
        final int height = zappingState.buttonMargin;
        final int leftMargin = zappingState.contentStart;
        final int topMargin = (pageHeight - height) / 2;

        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        anchor.setLayoutParams(layoutParams);
    }

    public ZappingProgramAdapter2 getAdapter() {
        return adapter;
    }

    public ProviderLogoView getAnchor() {
        return anchor;
    }

    public int getCurrentPosition() {
        View firstVisibleView = layoutManager.findFirstVisibleChild();
        // Returns -1 when the layout manager has no visible child.
        return firstVisibleView == null ? -1 : layoutManager.getPosition(firstVisibleView);
    }

    /**
     * The cast throws if the first visible child is not a ZappingProgramTileView; the result is
     * null when there is no child.
     */
    public ZappingProgramTileView getCurrentView() {
        ZappingLayoutManager layoutManager = (ZappingLayoutManager) recyclerView.getLayoutManager();
        return (ZappingProgramTileView) layoutManager.findFirstVisibleChild();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The same values that setParamsForPartiallyViewedPage reaches at offset -1, except that the
     * anchor alpha is always 0 here.
     */
    public final void setHiddenState() {
        setAlpha(0.5f);
        anchor.setScaleX(0.5f);
        anchor.setScaleY(0.5f);
        anchor.setColorFilter(grayscaleFilter);
        anchor.setAlpha(0f);
        setEnabled(false);
        recyclerView.setAlpha(0f);
    }

    /**
     * The anchor params are edited in place before the transition begins, but they take effect
     * only on the layout requested afterwards, together with the new state. The top margin centres
     * the anchor in this view's measured height rather than in pageHeight. ChangeBounds excludes
     * the anchor, which ChangeImageTransform animates instead. TransitionAnimatorAdapter combines
     * the pane with the caller's listener.
     */
    public void setZappingStateWithAnimation(DialogDimensions targetState, TimeInterpolator timeInterpolator, int duration, Animator.AnimatorListener extraAnimatorListener) {
        SoftZappingPane softZappingTransitionPane = new SoftZappingPane(this);
        View anchor = getAnchor();
        FrameLayout.LayoutParams anchorLayoutParams = (FrameLayout.LayoutParams) anchor.getLayoutParams();
        anchorLayoutParams.width = targetState.titleWidth;
        anchorLayoutParams.height = targetState.buttonMargin;
        anchorLayoutParams.leftMargin = targetState.contentStart;
        anchorLayoutParams.topMargin = (getMeasuredHeight() - targetState.buttonMargin) / 2;

        TransitionSet t = new TransitionSet();
        t.setOrdering(TransitionSet.ORDERING_TOGETHER);
        Transition changeBounds = new ChangeBounds();
        changeBounds.removeTarget(anchor);
        t.addTransition(changeBounds);
        Transition changeImageTransform = new ChangeImageTransform();
        changeImageTransform.addTarget(anchor);
        t.addTransition(changeImageTransform);
        t.addTransition(new Fade(Fade.OUT));
        t.addTransition(new Fade(Fade.IN));
        t.setDuration(duration);
        t.setInterpolator(timeInterpolator);
        t.addListener(new TransitionAnimatorAdapter(softZappingTransitionPane, extraAnimatorListener));

        DelayedTransitions.begin(this, t);
        anchor.requestLayout();
        setZappingStateParamInternal(targetState);
    }

    /**
     * Applies the new state and then places the anchor from that state immediately, without a
     * transition.
     */
    public void setZappingStateWithoutAnimation(DialogDimensions state) {
        setZappingStateParamInternal(state);
        updateAnchorLayout();
    }

    public void setLiveStreamModel(StreamModel streamModel) {
        // Requires onCreateView to have created the adapter.
        adapter.liveStreamModel = streamModel;
        final ZappingProgramTileView currentView = getCurrentView();
        if (currentView != null) {
            currentView.setLiveStreamModel(streamModel);
        }
    }

    public void setOnSoftPositionChangedListener(SoftPositionChangedListener softPositionChangedListener) {
        this.softPositionChangedListener = softPositionChangedListener;
    }

    public void setProgramActionsClickListener(ZappingProgramTileView.ProgramActionListener listener) {
        ZappingProgramAdapter2 adapter = this.adapter;
        adapter.programActionsDelegate = listener;
        // Rebinds the existing items so that tiles already shown pick up the new delegate; clicks
        // on the anchor reach the same listener.
        adapter.notifyDataSetChanged();
        anchor.setOnClickListener(new ProgramActionsClickListener(listener));
    }

    public void setProgramSynopsisListener(ZappingProgramTileView.ProgramSynopsisListener listener) {
        adapter.synopsisListener = listener;
    }

    public void setSeekBarProgressListener(SeekProgressListener seekBarProgressListener) {
        adapter.seekBarListener = seekBarProgressListener;
    }

    /**
     * Offsets are treated symmetrically: 0.3 and -0.3 both call the partial path with -0.3, while
     * 1.5 is stored as 1 and hides the view.
     */
    public void setVerticalPageTransformation(float pageOffset) {
        this.pageOffset = pageOffset;
        if (pageOffset < -1) {
            this.pageOffset = -1;
            setHiddenState();
        } else if (pageOffset < 0) {
            setParamsForPartiallyViewedPage(pageOffset);
        } else if (pageOffset == 0) {
            setAlpha(1);
            setEnabled(true);
            anchor.setScaleX(1);
            anchor.setScaleY(1);
            anchor.setColorFilter(null);
            anchor.setAlpha(1);
            recyclerView.setAlpha(1);
        } else if (pageOffset <= 1) {
            setParamsForPartiallyViewedPage(-pageOffset);
        } else {
            this.pageOffset = 1;
            setHiddenState();
        }

        if (zappingState.fullScreen) {
            anchor.setTranslationY(0);
        } else {
            // pageHeight and the measured height are ints, so the halving truncates before the
            // float conversion. Example: pageHeight 200 and an anchor height of 80 give -60, so
            // offset 0.5 translates the anchor by -30 px and offset -1 by 60 px.
            final float distance = -(pageHeight - anchor.getMeasuredHeight()) / 2;
            anchor.setTranslationY((int) (distance * this.pageOffset));
        }
    }

    /**
     * Wraps the listener's click in the Dynatrace enter/exit callbacks; the finally block runs the
     * exit even if the listener throws, and a null listener still records the click.
     */
    public static class ProgramActionsClickListener implements View.OnClickListener {

        public final ZappingProgramTileView.ProgramActionListener callback;

        public ProgramActionsClickListener(ZappingProgramTileView.ProgramActionListener callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            try {
                if (callback != null) {
                    callback.onClick(v);
                }
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }
}
