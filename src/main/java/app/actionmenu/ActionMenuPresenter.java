/*
 * Shows a list of actions in an anchored popup and serves the DialogView calls made on it. The
 * constructor builds the action view, sets its click listener from the builder, hides its empty
 * placeholder, wraps it in the popup at the builder's width and pads the popup's content. Later
 * calls hand items, a dismiss callback and an edit mode callback to that same view and popup, so
 * construction must finish before any of them run.
 */
package app.actionmenu;

import android.content.Context;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.actionmenu.ActionMenu;
import com.ralrevex.orionandroid.actionmenu.common.view.ActionContentView;

import java.util.List;

import downloads.SelectionHolder;
import app.picker2.DialogView;
import popup2.AnchoredPopup;
import popup2.OutsideTouchListener;
import kotlin.math.MathKt;
import app.functional2.Function0;
import functional.Unit;
import ui.model.ListItem;

public final class ActionMenuPresenter implements DialogView {

    public final AnchoredPopup filterPresenter;
    public final ActionContentView contentView;

    public ActionMenuPresenter(Context context, ActionMenu.Builder builder) {
        contentView = new ActionContentView(context);
        contentView.setActionClickListener(builder.actionListener);
        contentView.showEmptyPlaceholder(false);
        // The popup hosts contentView with the builder's width; the click listener and placeholder
        // are set on the view before it is wrapped.
        filterPresenter = new AnchoredPopup(context, contentView, builder.width);
        // This local shadows the field of the same name, so the padding below is set on the view
        // the popup returns.
        ViewGroup contentView = (ViewGroup) filterPresenter.getContentView();
        int paddingOfActionsDp = 8;
        // Converts 8 dp to pixels by scaling with screen density and rounding; for example,
        // density 2.75 gives 22 px. The bottom value is computed the same way.
        int paddingOfActionsPx = MathKt.roundToInt(paddingOfActionsDp * context.getResources().getDisplayMetrics().density);
        int paddingBottomOfActionsPx = MathKt.roundToInt(paddingOfActionsDp * context.getResources().getDisplayMetrics().density);
        contentView.setPadding(0, paddingOfActionsPx, 0, paddingBottomOfActionsPx);
    }

    @Override
    public void onFinished(Function0<Unit> dismissCallback) {
        contentView.setDismissCallback(dismissCallback);
    }

    @Override
    public void updateItems(List<? extends ListItem> actions, int selectedIndex) {
        contentView.submitActions(actions, selectedIndex);
    }

    /**
     * The popup's touch interceptor runs the edit mode callback.
     */
    @Override
    public void showEvent(SelectionHolder selectionHolder) {
        EditModeCallback callback = new EditModeCallback(selectionHolder);
        // Each call creates a new interceptor and hands it to the popup window.
        filterPresenter.popupWindow.setTouchInterceptor(new OutsideTouchListener(filterPresenter, callback));
    }

    @Override
    public void dismiss() {
        filterPresenter.popupWindow.dismiss();
    }
}
