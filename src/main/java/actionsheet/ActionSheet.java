/*
 * Shows a list of actions in a bottom-sheet dialog: the constructor builds an ActionContentView
 * wired to the builder's action listener and makes it the dialog's content, and the DialogView
 * methods then forward either to the dialog or to that view.
 */
package actionsheet;

import android.content.Context;

import app.functional2.Function0;
import functional.Unit;

import app.picker2.DialogView;
import downloads.SelectionHolder;
import ui.model.ListItem;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.ActionMenu;
import com.ralrevex.orionandroid.actionmenu.common.view.ActionContentView;

import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActionSheet implements DialogView {

    public final ActionContentView contentView;
    public final BottomSheetDialog dialog;

    public ActionSheet(Context context, ActionMenu.Builder builder) {
        rf0.Intrinsics.C(context, "context");
        rf0.Intrinsics.C(builder, "builder");
        // The action listener and the hidden placeholder are set on the view before it is handed
        // to the dialog as content.
        ActionContentView actionContentView = new ActionContentView(context);
        actionContentView.setActionClickListener(builder.actionListener);
        actionContentView.showEmptyPlaceholder(false);
        contentView = actionContentView;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(contentView);
        dialog = bottomSheetDialog;
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onFinished(Function0<Unit> dismissCallback) {
        rf0.Intrinsics.C(dismissCallback, "dismissCallback");
        contentView.setDismissCallback(dismissCallback);
    }

    @Override
    public void showEvent(SelectionHolder selectionHolder) {
    }

    @Override
    public void updateItems(List<? extends ListItem> actions, int highlightPosition) {
        rf0.Intrinsics.C(actions, "actions");
        contentView.submitActions(actions, highlightPosition);
    }
}
