/*
 * Pairs one primary action with a list of secondary actions. The nested implementation stores both
 * references exactly as passed and returns them unchanged, so a null primary or a null list comes
 * back as is.
 */
package app.actions3;

import java.util.List;

public interface ActionGroup {
  ActionItem getPrimaryAction();

  List<ActionItem> getSecondaryActions();

  final class ActionGroupImpl implements ActionGroup {
    public final ActionItem primaryAction;
    public final List<ActionItem> secondaryActions;

    @Override
    public ActionItem getPrimaryAction() {
      return this.primaryAction;
    }

    @Override
    public List<ActionItem> getSecondaryActions() {
      return this.secondaryActions;
    }

    public ActionGroupImpl(final ActionItem primaryAction, final List<ActionItem> secondaryActions) {
      this.primaryAction = primaryAction;
      this.secondaryActions = secondaryActions;
    }
  }
}
