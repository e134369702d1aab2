/*
 * Base RecyclerView adapter for a row of action buttons: it keeps its own copy of the ActionItem
 * list, turns action type and style into view-type codes, and leaves view creation, bind dispatch
 * and two styling hooks to subclasses. updateItems diffs the old contents against the new ones,
 * swaps them, then notifies the adapter. ActionViewHolder.bind applies the tone theme and button
 * kind from the hooks, then wires the button from either the item's listener or its controller.
 */
package app.actions3;

import android.view.View;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.contentdescription.ContentDescriptionListener;
import app.permission.PermissionChecker;
import app.query.util.StringUtils;
import callbacks2.Dismissable;
import ui.button.ButtonController;
import ui.button.ButtonView;

import java.util.ArrayList;
import java.util.List;

public abstract class ActionButtonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final ff0.c_2<PermissionChecker> tracker = lh0.b_2.B(PermissionChecker.class, null, null, 6);

  public List<ActionItem> items;
  public Dismissable themeProvider;

  /**
   * The actions are copied into a new list, so updateItems never clears the caller's list.
   */
  public ActionButtonsAdapter(final List<ActionItem> actions, final Dismissable themeProvider) {
    this.items = new ArrayList<>();
    this.items.addAll(actions);

    this.themeProvider = themeProvider;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public final int getItemViewType(final int position) {
    ActionItem item = items.get(position);
    final int style = item.getStyle();
    switch (item.getActionType()) {
      case 0:
        switch (style) {
          case 0:
            return 0;
          case 1:
            return 1;
          case 2:
            return 2;
          case 3:
            return 6;
          default:
            break;
        }
        // other styles of a primary action use the secondary mapping
      case 1:
        switch (style) {
          case 0:
            return 3;
          case 1:
            return 4;
          case 2:
            return 5;
          case 3:
            return 6;
          default:
            break;
        }
        break;
      default:
        break;
    }
    return style == 3 ? 6 : -1;
  }

  public void updateItems(final List<ActionItem> items, final Dismissable themeProvider) {
    // The diff is computed against the old contents before the field is cleared, with detectMoves
    // on. The pair check holds only for equal type and id, a non-null old content description
    // equal to the new one, and null-safe equal titles, so an old item without a controller never
    // passes.
    final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ActionsDiffCallback(this.items,
            items,
            (o, n) -> {
              final ButtonController<ButtonView> oldController = o.getController();
              final ButtonController<ButtonView> newController = n.getController();
              final String oldDescription = oldController != null ? oldController.getContentDescription() : null;
              final String newDescription = newController != null ? newController.getContentDescription() : null;
              final String oldTitle = oldController != null ? oldController.getTitle() : null;
              final String newTitle = newController != null ? newController.getTitle() : null;
              return o.getActionType() == n.getActionType()
                      && o.getId() == n.getId()
                      && oldDescription != null
                      && oldDescription.equals(newDescription)
                      && StringUtils.equalsNullSafe(oldTitle, newTitle);
            }),
            true);
    this.themeProvider = themeProvider;

    // Contents are swapped before dispatch because the notifications make RecyclerView read the
    // new list.
    this.items.clear();
    this.items.addAll(items);

    result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
  }

  /**
   * Kind passed to ButtonView.onLabelChanged for this position and style.
   */
  public abstract int getButtonKind(final int position, final int style);

  /**
   * Tone theme that bind stores into the item and sets on the button.
   */
  public abstract int getToneThemeAt(final int position);

  public class ActionViewHolder extends RecyclerView.ViewHolder {
    public final ButtonView button;

    public ActionViewHolder(final View itemView) {
      super(itemView);
      button = itemView.findViewById(com.ralrevex.orionandroid.R.id.title_card_action_button);
    }

    public void bind(final ActionItem data, final int position) {
      final int theme = getToneThemeAt(position);
      // The theme is written into the item before getLabel runs, because ActionItemModel picks its
      // label variant by tone theme.
      data.setToneTheme(theme);

      button.setToneTheme(theme);
      final int kind = getButtonKind(position, data.getStyle());
      button.onLabelChanged(kind, data.getLabel());

      final ButtonController<ButtonView> controller = data.getController();
      button.setIconColors(data.getIconResIds(), data.getBadge());
      button.setEnabled(data.isEnabled());

      // Without a controller, the item's listener is set only while the item is enabled, and
      // visible progress disables the button again after the earlier setEnabled call.
      if (controller == null) {
        button.clearIcon();
        if (data.isEnabled()) {
          button.setOnClickListener(data.getOnClickListener());
        } else {
          button.setOnClickListener(null);
        }

        if (data.isProgressVisible()) {
          button.refresh();
          button.setEnabled(false);
        } else {
          button.hideProgress();
        }
      } else {
        // The controller pushes description changes into the button through this listener; an
        // enabled item hands the whole controller to the button, while a disabled one only
        // registers the button as the controller's view.
        final ContentDescriptionListener listener = new ContentDescriptionListener() {
          @Override
          public void onContentDescriptionChanged(final CharSequence contentDescription) {
            button.setContentDescription(contentDescription);
          }
        };
        controller.setModel(listener);
        if (data.isEnabled()) {
          button.setButtonController(controller);
        } else {
          controller.setView(button);
          button.setOnClickListener(null);
        }
        button.setOnClickListener(controller.getClickListener());
      }
    }
  }
}
