/*
 * Mutable ActionItem backed by public fields: a label source that is resolved into text by style
 * and tone theme, either a plain click listener or a button controller, icon ids, a badge and a
 * progress flag. The tone theme starts from the action type through computeToneTheme and is
 * recomputed whenever setActionType runs, but setToneTheme can overwrite it later, as the
 * adapter's bind does. Equality, ordering and hashing are all keyed on the id, and equality also
 * requires matching controller content descriptions.
 */
package app.actions3;

import android.content.Context;
import android.view.View;

import ui.button.ButtonController;
import ui.button.ButtonView;

public class ActionItemModel implements ActionItem {
  public final int id;
  public final Context context;
  public int actionType;
  public int style;
  public int visibility;
  public ActionLabel label;
  public View.OnClickListener onClickListener;
  public int[] iconResIds;
  public int toneTheme;
  public boolean enabled = true;
  public ButtonController<ButtonView> controller;
  public Integer badge;
  public boolean progressVisible;

  /**
   * This constructor leaves controller null, so adapters bind the item through its
   * onClickListener.
   */
  @Deprecated
  public ActionItemModel(final Context context,
                  final int id,
                  final int style,
                  final int actionType,
                  final int visibility,
                  final ActionLabel label,
                  final View.OnClickListener onClickListener,
                  final int... iconResIds) {
    this.context = context;
    this.id = id;
    this.actionType = actionType;
    this.style = style;
    this.visibility = visibility;
    this.label = label;
    this.iconResIds = iconResIds;
    this.onClickListener = onClickListener;
    this.toneTheme = computeToneTheme(actionType);
  }

  public ActionItemModel(final Context context,
                  final int id,
                  final int style,
                  final int actionType,
                  final int visibility,
                  final ActionLabel label,
                  final ButtonController<ButtonView> controller,
                  final int... iconResIds) {
    this.context = context;
    this.id = id;
    this.actionType = actionType;
    this.style = style;
    this.visibility = visibility;
    this.label = label;
    this.iconResIds = iconResIds;
    this.controller = controller;
    this.toneTheme = computeToneTheme(actionType);
  }

  public ActionItemModel(final Context context,
                  final int id,
                  final int style,
                  final int visibility,
                  final ActionLabel label,
                  final ButtonController<ButtonView> controller,
                  final int... iconResIds) {
    // Defaults the action type to 1, which computeToneTheme turns into tone theme 1.
    this(context, id, style, 1, visibility, label, controller, iconResIds);
  }

  @Override
  public Integer getBadge() {
    return badge;
  }

  @Override
  public boolean isProgressVisible() {
    return progressVisible;
  }

  @Override
  public int getStyle() {
    return style;
  }

  @Override
  public View.OnClickListener getOnClickListener() {
    return onClickListener;
  }

  @Override
  public void setEnabled(final boolean isEnabled) {
    enabled = isEnabled;
  }

  @Override
  public CharSequence getLabel() {
    // Style 1 selects the compact variant whatever the theme. Otherwise a tone theme other than 0
    // or 1 selects the secondary variant, and 0 or 1 selects the primary. For example, style 0
    // with tone theme 2 yields the secondary text, and a label of any other type, null included,
    // yields an empty string.
    ActionLabel currentLabel = label;
    if (currentLabel instanceof ActionLabel.ResourceLabelSource) {
      int resId;
      final ActionLabel.ResourceLabelSource source = (ActionLabel.ResourceLabelSource) currentLabel;
      if (style == 1) {
        resId = source.getCompactRes();
      } else if (toneTheme != 0 && toneTheme != 1) {
        resId = source.getSecondaryRes();
      } else {
        resId = source.getPrimaryRes();
      }
      // Resource labels are looked up through the stored Context on every call.
      return context.getString(resId);
    } else if (currentLabel instanceof ActionLabel.StringLabelSource) {
      final ActionLabel.StringLabelSource source = (ActionLabel.StringLabelSource) currentLabel;
      return style == 1 ? source.getCompactText() : (toneTheme != 0 && toneTheme != 1 ? source.getSecondaryText() : source
              .getPrimaryText());
    } else {
      return "";
    }
  }

  @Override
  public int compareTo(final ActionItem o) {
    // Returns -1 when this id is smaller, 0 only when equals holds, and 1 otherwise. Ids 3 against
    // 5 give -1, 5 against 3 give 1, and equal ids with differing descriptions give 1.
    return id < o.getId() ? -1 : (equals(o) ? 0 : 1);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (o != null && ActionItemModel.class == o.getClass()) {
      final ActionItemModel other = (ActionItemModel) o;
      // Requires the same id, non-null controllers on both sides and equal non-null content
      // descriptions, so a model without a controller equals only itself.
      return !(id != other.id || controller == null || other.controller == null || controller.getContentDescription() == null || !controller.getContentDescription().equals(other.controller.getContentDescription()));
    } else {
      return false;
    }
  }

  @Override
  public ButtonController<ButtonView> getController() {
    return controller;
  }

  @Override
  public int getActionType() {
    return actionType;
  }

  @Override
  public int getToneTheme() {
    return toneTheme;
  }

  @Override
  public int getVisibility() {
    return visibility;
  }

  @Override
  public int hashCode() {
    // Equal models always share an id, so hashing on the id alone stays consistent with equals.
    return id;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void setToneTheme(int newTheme) {
    toneTheme = newTheme;
  }

  @Override
  public int[] getIconResIds() {
    return iconResIds;
  }

  @Override
  public void setActionType(int actionType) {
    this.actionType = actionType;
    this.toneTheme = computeToneTheme(actionType);
  }

  /**
   * Action type 0 maps to tone theme 0, and every other value maps to 1.
   */
  public int computeToneTheme(final int actionType) {
    switch (actionType) {
      case 0:
        return 0;
      default:
        return 1;
    }
  }
}
