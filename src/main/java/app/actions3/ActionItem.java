package app.actions3;

import android.view.View;

import ui.button.ButtonController;
import ui.button.ButtonView;

public interface ActionItem extends Comparable<ActionItem> {

  /**
   * Returns action title
   */
  CharSequence getLabel();

  /**
   * Returns on click listener
   */
  @Deprecated
  View.OnClickListener getOnClickListener();

  /**
   * Returns icons resource IDs
   */
  int[] getIconResIds();

  /**
   * Returns true if button is enabled, false otherwise
   */
  @Deprecated
  boolean isEnabled();

  /**
   * Set enabling state of the button
   *
   * @param enabled true if button is enabled, false otherwise
   */
  @Deprecated
  void setEnabled(boolean enabled);

  /**
   * The adapter's diff treats items as identical only when their ids match.
   */
  int getId();

  /**
   * Returns action type
   *
   * @return action type
   */
  int getActionType();

  /**
   * Allows to change the action type
   *
   * @param actionType new action type
   */
  void setActionType(int actionType);

  /**
   * Return visibility
   */
  int getVisibility();

  /**
   * Returns action controller
   */
  ButtonController<ButtonView> getController();

  /**
   * Returns visual style
   *
   * @return visual style
   */
  int getStyle();

  /**
   * The adapter's bind overwrites this value per position. Theme 2 selects the Moonlight icon
   * tint.
   */
  int getToneTheme();

  void setToneTheme(final int newTheme);

  Integer getBadge();

  boolean isProgressVisible();
}
