/*
 * Shows a title card's actions in one of two containers, picked once from the large-screen
 * resource flag: an anchored popup menu on large screens, a bottom sheet dialog otherwise. The
 * actions builder created here calls back into onActionsUpdate, which fills a recycler adapter
 * inside the shared ActionsPopupView content. show() may run before any actions arrive, in which
 * case a progress bar stays visible until the next update. An offset provider must be set before
 * show() to reach the popup menu.
 */
package com.ralrevex.horizon.ui.action.actionsmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.action.ITitleCardActionButton;
import com.ralrevex.horizon.ui.action.ITitleCardActionsData;
import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder;
import com.ralrevex.horizon.ui.action.actionsmenu.popupcontroller.HznBottomSheetDialogController;
import com.ralrevex.horizon.ui.action.actionsmenu.popupcontroller.HznPopupMenuController;
import com.ralrevex.horizon.ui.action.actionsmenu.popupcontroller.IPopupController;
import com.ralrevex.horizon.ui.base.popup.HznBottomSheetDialog;
import com.ralrevex.horizon.ui.base.popup.IDismissable;
import com.ralrevex.orionandroid.extensions.ViewKt;
import com.ralrevex.ui.base.popup.HznPopupMenu;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionMenuPopup implements TitleCardActionsBuilder.IActionsUpdate {

    /**
     * Fixed at construction to wrap either popupMenu or bottomSheetDialog, so every show and
     * dismiss goes to the same container for this instance's lifetime.
     */
    private final IPopupController popupController;
    private final HznPopupMenu popupMenu;
    /**
     * Created on every device, but only shown when isLarge is false.
     */
    final HznBottomSheetDialog bottomSheetDialog;
    private final ActionsPopupView popupContent;
    private final View anchorView;
    private final TitleCardActionsBuilder actionsBuilder;
    private final Context context;
    private final boolean isLarge;
    /**
     * Set on the first small-screen show so the bottom sheet content and the measure callback are
     * attached only once.
     */
    private boolean contentInitialized;

    /**
     * Null until the first actions update; show() treats null as nothing loaded yet.
     */
    private PopupActionsAdapter adapter;

    /**
     * Held until show(), where it is passed to the popup menu on large screens; the bottom sheet
     * never uses it.
     */
    private HznPopupMenu.IOffsetProvider offsetProvider;

    public ActionMenuPopup(View view) {
        anchorView = view;
        context = anchorView.getContext();
        isLarge = context.getResources().getBoolean(R.bool.IS_LARGE);
        // Passing this registers the popup as the update listener, so actions loaded by the
        // builder arrive in onActionsUpdate.
        actionsBuilder = new TitleCardActionsBuilder(context, this);
        popupContent = new ActionsPopupView(context);
        bottomSheetDialog = new HznBottomSheetDialog(context);
        // The menu gets popupContent here, while the bottom sheet only gets it on the first
        // small-screen show.
        popupMenu = new HznPopupMenu(context, popupContent);
        if (isLarge) {
            popupController = new HznPopupMenuController(popupMenu);
        } else {
            popupController = new HznBottomSheetDialogController(bottomSheetDialog);
        }
    }

    public TitleCardActionsBuilder getActionsBuilder() {
        return actionsBuilder;
    }

    public void show(View view) {
        ActionsPopupView popupContent = this.popupContent;
        if (isLarge) {
            // Reapplied on every large-screen show, so a provider set after an earlier show is
            // still picked up.
            popupMenu.setOffsetProvider(offsetProvider);
            popupController.updatePopupView(popupMenu);
        } else if (!contentInitialized) {
            contentInitialized = true;
            // The peek height depends on the measured content, so it is computed only once the
            // view has a size.
            ViewKt.afterMeasured(popupContent, new Function1<ActionsPopupView, Unit>() {
                @Override
                public Unit invoke(ActionsPopupView measured) {
                    PeekHeightHelper.setPeekHeight(bottomSheetDialog, popupContent);
                    ViewParent parent = popupContent.getParent();
                    // The parent is only known once the content sits inside the sheet; its click
                    // listener is cleared there.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).setOnClickListener(null);
                    }
                    return Unit.INSTANCE;
                }
            });
            bottomSheetDialog.setContentView(popupContent);
            popupController.updatePopupView(bottomSheetDialog);
        }
        popupController.show(view);
        PopupActionsAdapter adapter = this.adapter;
        // The progress bar shows when no actions have arrived yet or the list is empty.
        // onActionsUpdate hides it again.
        if (adapter == null || adapter.getItemCount() == 0) {
            popupContent.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        popupController.dismiss();
    }

    @Override
    public void onActionsUpdate(ITitleCardActionsData actionsState) {
        // The progress bar is hidden on every update, even an empty one. An empty list shows it
        // again only on the next show().
        popupContent.progressBar.setVisibility(View.GONE);
        // Items dismiss whichever container is actually used, matching the choice made in the
        // constructor.
        IDismissable dismissable = isLarge ? popupMenu : bottomSheetDialog;
        // The first update creates the adapter and swaps it in, recycling existing views; later
        // updates replace the data on the same adapter.
        if (adapter == null) {
            adapter = new PopupActionsAdapter(anchorView, buildActionList(actionsState), dismissable);
            popupContent.recyclerView.swapAdapter(adapter, true);
        } else {
            adapter.setData(buildActionList(actionsState), dismissable);
        }
    }

    @NonNull
    private static List<ITitleCardActionButton> buildActionList(ITitleCardActionsData actionsState) {
        List<ITitleCardActionButton> list = new ArrayList<>();
        if (actionsState.getMajorAction() != null) {
            list.add(actionsState.getMajorAction());
        }
        list.addAll(actionsState.getActionsList());
        return list;
    }

    public void setOffsetProviderForPopup(HznPopupMenu.IOffsetProvider offsetProviderForPopup) {
        offsetProvider = offsetProviderForPopup;
    }
}
