/*
 * Shows an actions menu either as an anchored drop-down or as a bottom sheet. The choice is made
 * once in the constructor from ActivityAccess.canOpen and is never changed. The constructor builds
 * both containers around one ActionsPopupView and registers this presenter as the
 * ActionButtonsBuilder's listener, which delivers ActionGroups to onButtonsChanged. show opens the
 * chosen container and shows a progress bar while no buttons are loaded. onButtonsChanged hides
 * that bar, creates and attaches the adapter on the first group, and only updates the existing
 * adapter's items on later groups.
 */
package popup5;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.actions3.ActionButtonsAdapter;
import app.actions3.ActionButtonsBuilder;
import app.actions3.ActionGroup;
import app.actions3.ActionItem;
import app.activity.ActivityAccess;
import popup2.AnchoredPopup;
import callbacks2.Dismissable;
import app.dialog5.BottomSheetPinDialog;
import popup3.DropDownPopupController;
import popup3.PopupController;
import app.ui3.SimplePopupPresenter;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import com.ralrevex.horizon.ui.action.actionsmenu.ActionsPopupView;

import java.util.ArrayList;
import java.util.List;

public final class ActionsPopupPresenter implements ActionButtonsBuilder.ButtonsChangeListener {
    /**
     * Set on the first bottom-sheet show, so the content view and the layout callback are
     * installed only once for the sheet.
     */
    public boolean bottomSheetShown;
    public final View anchorView;
    public final boolean useNewPopup;
    public final PopupController popupController;
    public final ActionsPopupView popupView;
    public final BottomSheetPinDialog simplePopup;
    public final ff0.c_2<ActivityAccess> settingsLazy;
    public AnchoredPopup dialogPopup;
    public PopupActionAdapter listAdapter;

    public ActionsPopupPresenter(View view) {
        this.anchorView = view;
        // Its value is read once just below to pick the popup style.
        this.settingsLazy = lh0.b_2.B(ActivityAccess.class, null, null, 6);
        Context context = view.getContext();
        this.useNewPopup = this.settingsLazy.getValue().canOpen(context);
        // The builder is not kept in a field; it is given this presenter as its
        // ButtonsChangeListener.
        new ActionButtonsBuilder(context, this);
        this.popupView = new ActionsPopupView(context);
        this.simplePopup = new BottomSheetPinDialog(context);
        // The drop-down wraps popupView here, while the bottom sheet only receives popupView as
        // content on its first show.
        this.dialogPopup = new AnchoredPopup(context, this.popupView);
        if (this.useNewPopup) {
            this.popupController = new DropDownPopupController(this.dialogPopup);
        } else {
            this.popupController = new SimplePopupPresenter(this.simplePopup);
        }
    }

    /**
     * The primary action, when present, comes first, followed by the secondary actions in order:
     * primary P with secondaries [A, B] gives [P, A, B], and without a primary it gives [A, B].
     */
    public final List<ActionItem> buildItemList(ActionGroup actionGroup) {
        ArrayList<ActionItem> arrayList = new ArrayList<>();
        if (actionGroup.getPrimaryAction() != null) {
            arrayList.add(actionGroup.getPrimaryAction());
        }
        arrayList.addAll(actionGroup.getSecondaryActions());
        return arrayList;
    }

    @Override
    public void onButtonsChanged(ActionGroup actionGroup) {
        // Every delivered group ends the loading state started in show, even an empty one.
        this.popupView.progressBar.setVisibility(View.GONE);
        Dismissable dismissable;
        // The adapter gets the container that is actually in use, so item clicks dismiss the
        // visible popup.
        if (this.useNewPopup) {
            dismissable = this.dialogPopup;
        } else {
            dismissable = this.simplePopup;
        }
        ActionButtonsAdapter adapter = this.listAdapter;
        if (adapter == null) {
            PopupActionAdapter popupActionAdapter = this.listAdapter = new PopupActionAdapter(this.anchorView,
                    buildItemList(actionGroup), dismissable);
            ActionsPopupView actionsPopupView = this.popupView;
            RecyclerView recyclerView = actionsPopupView.recyclerView;
            // The layout is unfrozen, the adapter swapped with its old views removed and recycled,
            // and a layout requested, so the new rows get measured.
            recyclerView.setLayoutFrozen(false);
            recyclerView.swapAdapter(popupActionAdapter, true);
            recyclerView.requestLayout();
            // Once the list has been laid out, accessibility focus goes to the first row.
            ViewFragmentKt.doOnLaidOut(actionsPopupView.recyclerView,
                    new PopupRecyclerInitializer(actionsPopupView));
            // Only the drop-down's window is checked; if it is already open, it is reopened at the
            // anchor with the new list.
            if (this.dialogPopup.popupWindow.isShowing()) {
                this.popupController.dismiss();
                this.popupController.show(this.anchorView);
            }
        } else {
            // Later groups reuse the attached adapter, so the RecyclerView is not swapped again.
            adapter.updateItems(buildItemList(actionGroup), dismissable);
        }
    }

    public void show(View view) {
        ActionsPopupView actionsPopupView = this.popupView;
        // In drop-down mode the popup is handed to the controller on every show.
        if (this.useNewPopup) {
            this.popupController.setPopup(this.dialogPopup);
        } else if (!this.bottomSheetShown) {
            this.bottomSheetShown = true;
            // The layout callback is registered before the content is set, so BottomSheetSetup
            // runs once the sheet content is laid out.
            ViewFragmentKt.doOnLaidOut(actionsPopupView, new BottomSheetSetup(this));
            this.simplePopup.setContentView(actionsPopupView);
            this.popupController.setPopup(this.simplePopup);
        }
        // The popup opens at the given view, which need not be anchorView.
        this.popupController.show(view);
        // Show progress until the buttons arrive
        ActionButtonsAdapter popupActionAdapter = this.listAdapter;
        // A missing adapter and an empty list both count as not loaded; the progress bar also
        // takes accessibility focus.
        if (popupActionAdapter == null || popupActionAdapter.getItemCount() == 0) {
            ActionsPopupView actionsPopupView2 = this.popupView;
            actionsPopupView2.progressBar.setVisibility(View.VISIBLE);
            AppUtilsKt.focusForAccessibility(actionsPopupView2.progressBar);
        }
    }
}
