/*
 * Adapter for the actions popup list. It inflates each row from a popup-specific layout and binds
 * the ActionItem through the base view holder. It then replaces the button's click handling with a
 * PopupItemClickListener, so the popup is dismissed before the action runs. Button kind and tone
 * are the same fixed value for every row.
 */
package popup5;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions3.ActionButtonsAdapter;
import app.actions3.ActionItem;
import ui.button.ButtonController;
import ui.button.ButtonView;
import callbacks2.Dismissable;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;

import java.util.List;

public class PopupActionAdapter extends ActionButtonsAdapter {
    /**
     * Passed as the clicked view when an item's action runs; PopupDismissListener falls back to
     * the row's itemView when this is null.
     */
    public final View parentView;

    public PopupActionAdapter(View view, List<ActionItem> list, Dismissable dismissable) {
        super(list, dismissable);
        this.parentView = view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ActionItem actionItem = this.items.get(i);
        // Holders from createActionViewHolder always pass this check; any other holder is left
        // unbound.
        if (holder instanceof ActionButtonsAdapter.ActionViewHolder) {
            ActionButtonsAdapter.ActionViewHolder actionViewHolder = (ActionButtonsAdapter.ActionViewHolder) holder;
            actionViewHolder.bind(actionItem, i);
            // A fresh listener on each bind captures the item now at this position, so a recycled
            // row triggers the item it currently shows.
            PopupItemClickListener clickListener = new PopupItemClickListener(this, actionItem, holder);
            actionViewHolder.button.setOnClickListener(clickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createActionViewHolder(viewGroup, i);
    }

    public ActionButtonsAdapter.ActionViewHolder createActionViewHolder(ViewGroup viewGroup, int i) {
        return new ActionButtonsAdapter.ActionViewHolder(
                StringHelper.inflateView(viewGroup, R.layout.item_title_card_popup_action, viewGroup, false));
    }

    /**
     * Returns the same value for every position.
     */
    @Override
    public int getButtonKind(int i, int i2) {
        return 2;
    }

    @Override
    public int getToneThemeAt(int i) {
        return 2;
    }

    /**
     * Returning false lets PopupDismissListener run the item's click action after the popup
     * closes.
     */
    public boolean shouldInterceptClick(View view, ButtonController<ButtonView> buttonController) {
        return false;
    }
}
