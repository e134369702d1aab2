/*
 * Displays a list of title card action buttons in a RecyclerView, with each button's action type
 * used as the view type. Subclasses choose the tone theme and action mode per position and create
 * and bind the view holders. ActionHolder copies one button model onto an IActionButton view,
 * using either the model's plain click listener or its button controller. setData swaps the list
 * and redraws every row, and shouldUpdate lets a caller check first whether a new list really
 * differs from the current one.
 */
package com.ralrevex.horizon.ui.action;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.accessibility.SimpleContentDescriptionRefresh;
import com.ralrevex.horizon.ui.base.popup.IDismissable;
import com.ralrevex.horizon.ui.titlecard.action.IActionButton;
import com.ralrevex.horizon.ui.titlecard.action.IButtonController;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;

import java.util.List;

public abstract class AbstractActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is stored by reference rather than copied, so changes a caller makes to it
     * afterwards are not reported to the RecyclerView.
     */
    protected List<ITitleCardActionButton> mActionButtons;

    /**
     * May be null, either through the one-argument constructor or through setData, and dismiss()
     * then does nothing.
     */
    private IDismissable dismissable;

    public AbstractActionAdapter(List<ITitleCardActionButton> actionButtons) {
        mActionButtons = actionButtons;
        dismissable = null;
    }

    public AbstractActionAdapter(List<ITitleCardActionButton> actionButtons, IDismissable dismissable) {
        mActionButtons = actionButtons;
        this.dismissable = dismissable;
    }

    public void dismiss() {
        if(dismissable != null) {
            dismissable.dismiss();
        }
    }

    public abstract int getToneTheme(int position);

    protected abstract int getActionMode(int position);

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public final int getItemViewType(int position) {
        // Because the view type is the button's action type, onCreateViewHolder receives that
        // action type as its viewType.
        return mActionButtons.get(position).getActionType();
    }

    @Override
    public int getItemCount() {
        return mActionButtons.size();
    }

    public ITitleCardActionButton getItem(int position) {
        return mActionButtons.get(position);
    }

    public void setData(List<ITitleCardActionButton> actionButtons) {
        mActionButtons = actionButtons;
        // There is no diff against the old list, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void setData(List<ITitleCardActionButton> actionButtons, IDismissable dismissable) {
        mActionButtons = actionButtons;
        this.dismissable = dismissable;
        notifyDataSetChanged();
    }

    /**
     * Returns true when the new list contains action 8 and the "ndvr" permission is missing.
     * Otherwise it returns true when the old list is null and the new one is not, or when the old
     * list is non-null and not equal to the new one. List.equals compares elements pairwise, and
     * for TitleCardActionButtonIml elements only titleCardAction counts, so [1, 2] against [1, 2]
     * with new labels gives false. Two null lists also give false.
     */
    final boolean shouldUpdate(List<ITitleCardActionButton> actionButtons) {
        if (!IPermissionManager.Impl.get().hasPermissions("ndvr")) {
            // without the "ndvr" permission a list holding action 8 always forces an update
            boolean containsAction = false;
            if (actionButtons != null && !actionButtons.isEmpty()) {
                for (ITitleCardActionButton action : actionButtons) {
                    if (action.getTitleCardAction() == 8) {
                        containsAction = true;
                        break;
                    }
                }
            }
            if (containsAction) {
                return true;
            }
        }

        // && binds tighter than ||, so this reads as two separate alternatives.
        return mActionButtons == null && actionButtons != null
                || mActionButtons != null && !mActionButtons.equals(actionButtons);
    }

    /**
     * This is an inner, non-static class, so binding can call the adapter's getToneTheme and
     * getActionMode for the position.
     */
    public class ActionHolder extends RecyclerView.ViewHolder {
        final IActionButton actionButton;
        public ActionHolder(View itemView) {
            super(itemView);
            // The inflated item layout must contain a view with this id that implements
            // IActionButton.
            actionButton = itemView.findViewById(R.id.title_card_action_button);
        }

        public void bindHolder(ITitleCardActionButton actionButton, int position) {
            // The tone theme is written to the model before changeActionState reads getTextLabel,
            // because the model uses the tone to choose between the uppercase and lowercase label.
            final int toneTheme = getToneTheme(position);
            actionButton.setToneTheme(toneTheme);
            this.actionButton.setToneTheme(toneTheme);
            this.actionButton.changeActionState(getActionMode(position), actionButton.getTextLabel());
            IButtonController<IActionButton> buttonController = actionButton.getButtonController();
            this.actionButton.setIcon(actionButton.getIconIds(), actionButton.getIconColor());
            this.actionButton.setEnabled(actionButton.isEnabled());
            // Without a controller the view's controller is reset, and a click listener is
            // attached only while the model is enabled.
            if (buttonController == null) {
                this.actionButton.resetButtonController();
                if (actionButton.isEnabled()) {
                    this.actionButton.setOnClickListener(actionButton.getOnClickListener());
                } else {
                    this.actionButton.setOnClickListener(null);
                }
                if (actionButton.hasProgress()) {
                    // Showing progress disables the button, which overrides the enabled state set
                    // just above.
                    this.actionButton.showDefaultProgress();
                    this.actionButton.setEnabled(false);
                } else {
                    this.actionButton.hideProgress();
                }

                return;
            }
            // The controller pushes content description text through this callback into this
            // holder's view.
            buttonController.setContentDescriptionRefresh(new SimpleContentDescriptionRefresh() {
                @Override
                public void refresh(CharSequence text) {
                    ActionHolder.this.actionButton.setContentDescription(text);
                }
            });
            if (actionButton.isEnabled()) {
                this.actionButton.setButtonController(buttonController);
            } else {
                this.actionButton.setOnClickListener(null);
            }
            this.actionButton.setOnClickListener(buttonController.getOnClickListener());
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            actionButton.setOnClickListener(onClickListener);
        }
    }
}
