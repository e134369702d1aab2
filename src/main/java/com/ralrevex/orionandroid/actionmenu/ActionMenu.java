package com.ralrevex.orionandroid.actionmenu;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralrevex.orionandroid.R;

import java.util.List;

import app.actionmenu.ActionMenuPresenter;
import app.events4.IntCallback;
import functional.Unit;
import popup2.AnchoredPopup;
import ui.model.ListItem;

/**
 * A popup menu of ListItem rows shown at an anchor view. It is set up through its Builder: the
 * listener gets the id of the clicked row, after which the menu closes; the menu also closes when
 * the lifecycle owner is destroyed.
 */
public final class ActionMenu {

    public final ActionMenuPresenter presenter;

    public ActionMenu(Builder builder) {
        presenter = new ActionMenuPresenter(builder.context, builder);
        presenter.filterPresenter.popupWindow.setOutsideTouchable(builder.dismissOnTouchOutside);
        presenter.onFinished(() -> {
            presenter.dismiss();
            return Unit.INSTANCE;
        });
        if (builder.lifecycleOwner != null) {
            builder.lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    presenter.dismiss();
                }
            });
        }
    }

    /** The row whose id is selectedId is shown selected; -1 selects none. */
    public void setActions(List<? extends ListItem> actions, int selectedId) {
        presenter.updateItems(actions, selectedId);
    }

    /**
     * Shows the menu at the anchor. Mask bits reset arguments to their defaults as in
     * AnchoredPopup.showAlignedDefault$default: 2 xOffset to 0, 4 yOffset to 0, 8 alignment to DEFAULT.
     */
    public static void showAt(ActionMenu menu, View anchor, int xOffset, int yOffset, AnchoredPopup.Alignment alignment, int mask) {
        AnchoredPopup.showAlignedDefault$default(menu.presenter.filterPresenter, anchor, xOffset, yOffset, alignment, mask);
    }

    public void showWithStrategy(View anchor, AnchoredPopup.DropDownStrategy strategy) {
        presenter.filterPresenter.showWithStrategy(anchor, strategy);
    }

    public void dismiss() {
        presenter.dismiss();
    }

    public static final class Builder {
        public final Context context;
        /** The menu closes when this owner is destroyed. */
        public LifecycleOwner lifecycleOwner;
        /** Popup width in pixels; wrapWidth makes it wrap its content instead. */
        public int width;
        public boolean wrapWidth;
        public boolean dismissOnTouchOutside;
        public IntCallback actionListener;

        public Builder(Context context) {
            this.context = context;
            this.width = context.getResources().getDimensionPixelOffset(R.dimen.action_menu_default_width);
        }

        public ActionMenu build() {
            if (wrapWidth) {
                width = -2;
            }
            return new ActionMenu(this);
        }
    }
}
