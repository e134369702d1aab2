/*
 * Base for saved-content list fragments. It fills the empty state from a subclass model, or shows
 * a login prompt when logged out, and picks a grid layout on large screens or a vertical list
 * otherwise. It also wires swipe-to-dismiss with an optional per-item callback and adds helpers
 * for the browse button's visibility, a swipe coachmark on the first row and a delete confirmation
 * dialog. Subclasses supply the empty-state model and the section name.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.PrimaryButton;
import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.GridAutoFitLayoutManager;
import com.ralrevex.horizon.ui.base.tooltip.Tooltip;
import coachmark2.CoachmarkType;
import com.ralrevex.horizon.ui.coachmark.ICoachmarkManager;
import com.ralrevex.horizon.ui.coachmark.PresentationOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.extensions.ViewKt;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.ui.myvideos.model.EmptyStateSavedSectionModel;
import com.ralrevex.orionandroid.ui.swipes.BindType;
import com.ralrevex.orionandroid.ui.swipes.ISwipeActionBinder;
import com.ralrevex.orionandroid.ui.swipes.ISwipeToDismissHandler;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.ui.landing.generic.navigation.ILayoutNavigator;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * By default the swipe handler exposes an empty item list and a dismissItem that does nothing;
 * subclasses override these.
 */
public abstract class BaseSavedSectionFragment<ViewModel, Entity> extends BaseFragment<ViewModel> implements ISwipeToDismissHandler<Entity> {
    /**
     * Minimum column count passed to the auto-fit grid on large screens.
     */
    protected static final int TABLET_MIN_ITEMS_IN_LINE_COUNT = 6;
    protected ISwipeActionBinder mSwipeActionBinder = ISwipeActionBinder.Factory.newInstance(BindType.SAVED_SECTION);

    abstract protected EmptyStateSavedSectionModel getEmptyViewModel();

    abstract protected String getSectionName();

    @Override
    public void showEmptyView() {
        // Logged-in users get the subclass model. Logged-out users get a login message built with
        // the section name, or with "" when the fragment is detached.
        EmptyStateSavedSectionModel emptyViewModel = HorizonConfig.getInstance().isLoggedIn()
                ? getEmptyViewModel()
                : EmptyStateSavedSectionModel.newBuilder()
                .setHeader(getString(R.string.MY_VIDEOS_LOGIN_MESSAGE_PATTERN,
                        isDetached()
                                ? ""
                                : getSectionName()))
                .build();
        View contentView = getEmptyView();
        // When there is no model or no empty view, the views are left untouched, but the parent's
        // showEmptyView still runs.
        if (emptyViewModel != null && contentView != null) {
            final AppCompatImageView topImageView = (AppCompatImageView) contentView.findViewById(R.id.empty_saved_section_top_image);
            final TextView headerTextView = (TextView) contentView.findViewById(R.id.empty_saved_section_header);
            final TextView bodyTextView = (TextView) contentView.findViewById(R.id.empty_saved_section_body);
            final PrimaryButton actionButton = (PrimaryButton) contentView.findViewById(R.id.empty_saved_section_action_button);
            final View.OnClickListener buttonAction = emptyViewModel.getButtonAction();
            UiUtil.setTextOrHide(headerTextView, emptyViewModel.getHeader());
            UiUtil.setTextOrHide(bodyTextView, emptyViewModel.getBody());
            UiUtil.setTextOrHide(actionButton, emptyViewModel.getButtonText());
            if (topImageView != null) {
                UiUtil.setVisibility(topImageView, emptyViewModel.getTopLayoutVisibility());
            }
            if (actionButton != null) {
                // The button is shown only when a listener exists and the model asks for VISIBLE;
                // a model with button text but no action leaves the button GONE.
                if (buttonAction != null && emptyViewModel.getButtonVisibility() == View.VISIBLE) {
                    UiUtil.setVisibility(actionButton, View.VISIBLE);
                    actionButton.setOnClickListener(buttonAction);
                } else {
                    UiUtil.setVisibility(actionButton, View.GONE);
                }
            }
        }
        // Called last, so the parent shows the empty view after its content has been filled.
        super.showEmptyView();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        if (HorizonConfig.getInstance().isLarge()) {
            Resources res = getResources();
            // The column width is the inner margin plus the poster width; for example 8.5 + 100
            // gives 108 after the int cast drops the fraction.
            int columnWidth = (int) (res.getDimension(R.dimen.sort_filter_genre_inner_margin) + res.getDimension(R.dimen.tile_poster_grid_width));
            return new GridAutoFitLayoutManager(getContext(), columnWidth, TABLET_MIN_ITEMS_IN_LINE_COUNT);
        } else {
            return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        }
    }

    @NotNull
    @Override
    public List<Entity> getItems() {
        return Collections.emptyList();
    }

    @NotNull
    @Override
    public ISwipeActionBinder getBinder() {
        return this.mSwipeActionBinder;
    }

    protected void initializeSwipes(final RecyclerView recyclerView) {
        // With no listener, a dismissed item triggers no callback.
        initializeSwipes(recyclerView, null);
    }

    protected void initializeSwipes(final RecyclerView recyclerView, final OnDismissListener onDismissListener) {
        // Each dismissed entity is cast to Entity and forwarded to the listener, if one is given;
        // the callback's return value is null.
        ISwipeToDismissHandler.Utils.initializeSwipes(this, recyclerView, new Function1() {
            @Override
            public Object invoke(Object entity) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss((Entity) entity);
                }
                return null;
            }
        });
    }

    protected int getBrowseButtonVisibility(Context context) {
        boolean isInContent = false;

        // Only a context implementing ILayoutNavigator can make the button visible.
        if (context instanceof ILayoutNavigator) {
            isInContent = ((ILayoutNavigator) context).canGoToSolroLin();
        }

        // The && chain binds tighter than ?:, so VISIBLE needs all three: not SettingsUtil.isRO(),
        // the "vod" permission, and a navigator that can go to the content. Any false gives GONE.
        return !SettingsUtil.isRO()
                && IPermissionManager.Impl.get().hasPermissions("vod")
                && isInContent ? View.VISIBLE : View.GONE;
    }

    protected void showSwipeToDeleteCoachmark(final RecyclerView recyclerView) {
        // Waits until the list is measured, so the holder at position 0 can exist; an empty list
        // shows no coachmark.
        ViewKt.afterMeasured(recyclerView, new Function1() {
            @Override
            public Object invoke(Object measuredView) {
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(0);
                if (vh != null) {
                    View view = vh.itemView;
                    ICoachmarkManager.Impl.get().show(view.findViewById(R.id.poster),
                            CoachmarkType.SWIPE_TO_DELETE,
                            "main_app",
                            new PresentationOptions(Tooltip.Gravity.TOP));
                }
                return null;
            }
        });
    }

    protected void showDeletionDialog(final View.OnClickListener onDelete) {
        IDialogManager dialogManager = IDialogManager.Impl.get();
        String message = getResources().getString(R.string.SAVED_CONTENT_REMOVE_CONFIRM);
        ICustomAlertDialog icad = dialogManager.getCustomAlertDialog(getContext(), R.layout.alert_dialog_native);
        // Cancel has no listener, so it only closes the dialog.
        icad.setNegativeButton(R.string.BUTTON_CANCEL, null);
        icad.setPositiveButton(R.string.YES, onDelete);
        icad.setCancelableDialog(true);
        icad.setCanceledOnTouchOutsideAction(true);
        // The message's placeholder is filled with "1".
        icad.setMessage(String.format(message, "1"));
        dialogManager.showAlertDialog(icad);
    }

    /**
     * Callback for a swiped item, typed by the fragment's Entity; it is an inner abstract class,
     * so subclasses extend it rather than implement it.
     */
    public abstract class OnDismissListener {
        protected abstract void onDismiss(Entity entity);
    }

    @Override
    public void dismissItem(int position) {
    }
}
