/*
 * Concrete action-button adapter that inflates one of five layouts for each view-type code. It
 * binds text buttons through the inherited ActionViewHolder and icon-only buttons through
 * IconActionViewHolder. Tone themes come straight from each item, button kind depends on
 * primaryCutoff, and no theme provider is passed to the base adapter.
 */
package app.actions3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.util.CommonExtensionsKt;
import ui.button.ButtonController;
import ui.button.ButtonView;

import java.util.List;

public class ActionListAdapter extends ActionButtonsAdapter {
  /**
   * Positions below this value whose item style is 0 get button kind 1; all others get 0.
   */
  public final Integer primaryCutoff = 0;

  public ActionListAdapter(final List<ActionItem> actions) {
    super(actions, null);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    final Context ctx = parent.getContext();
    // Codes follow getItemViewType: 1 is medium primary, 0 and 2 are title-card primary, 4 is
    // medium secondary and 6 is the icon-only quiet layout, while 3, 5 and -1 fall to the
    // title-card secondary layout.
    switch (viewType) {
      case 1:
        return new ActionViewHolder(LayoutInflater.from(ctx)
                .inflate(R.layout.item_medium_primary_action, parent, false));
      case 2:
      case 0:
        return new ActionViewHolder(LayoutInflater.from(ctx)
                .inflate(R.layout.item_title_card_primary_action, parent, false));
      case 4:
        return new ActionViewHolder(LayoutInflater.from(ctx)
                .inflate(R.layout.item_medium_secondary_action, parent, false));
      case 6:
        return new IconActionViewHolder(LayoutInflater.from(ctx)
                .inflate(R.layout.item_quiet_action, parent, false));
      default:
        return new ActionViewHolder(LayoutInflater.from(ctx)
                .inflate(R.layout.item_title_card_secondary_action, parent, false));
    }
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
    final ActionItem data = items.get(i);
    // Holders are told apart by class because the quiet layout's holder is not an
    // ActionViewHolder.
    if (viewHolder instanceof ActionViewHolder) {
      ((ActionViewHolder) viewHolder).bind(data, i);
    } else if (viewHolder instanceof IconActionViewHolder) {
      ((IconActionViewHolder) viewHolder).bind(data, i);
    }
  }

  @Override
  public int getToneThemeAt(final int position) {
    // Returns the item's own theme, so bind writes back the value the item already holds.
    return items.get(position).getToneTheme();
  }

  @Override
  public int getButtonKind(final int position, final int style) {
    int kind = 0;

    if (position < primaryCutoff && style == 0) {
      kind = 1;
    }
    return kind;
  }

  public final class IconActionViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView icon;

    public IconActionViewHolder(final View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.title_card_icon_action);
    }

    void bind(final ActionItem data, final int position) {
      final ButtonController<ButtonView> controller = data.getController();
      // A controller's click listener takes precedence over the item's own listener.
      if (controller == null) {
        itemView.setOnClickListener(data.getOnClickListener());
      } else {
        itemView.setOnClickListener(controller.getClickListener());
      }

      // The item's visibility value is passed straight to View.setVisibility, so it must be
      // VISIBLE, INVISIBLE or GONE.
      itemView.setVisibility(data.getVisibility());

      final int[] icons = data.getIconResIds();
      Drawable result = null;
      // One icon id gives a tinted drawable and two give a selector built from both ids, with tone
      // theme 2 switching the tint to Moonlight. A null array or any other length leaves the
      // drawable null, which clears the image.
      if (icons != null) {
        if (icons.length == 1) {
          int color = R.color.selector_cs_player_buttons;
          if (items.get(position).getToneTheme() == 2) {
            color = R.color.Moonlight;
          }
          result = CommonExtensionsKt.getTintedDrawable(icon.getContext(), icons[0], color);
        } else if (icons.length == 2) {
          int color = R.color.selector_cs_player_buttons;
          if (items.get(position).getToneTheme() == 2) {
            color = R.color.Moonlight;
          }
          result = CommonExtensionsKt.createSelectorDrawableDefault(icon.getContext(), icons[0], color, icons[1]);
        }
      }

      icon.setImageDrawable(result);
      // The label becomes the content description for this icon-only holder.
      icon.setContentDescription(data.getLabel());
    }
  }
}
