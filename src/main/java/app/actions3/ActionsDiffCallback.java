package app.actions3;

import java.util.List;

import kotlin.jvm.functions.Function2;
import list.diff.ListDiffCallback;

public final class ActionsDiffCallback extends ListDiffCallback<ActionItem> {
  public ActionsDiffCallback(final List<? extends ActionItem> oldItems, final List<? extends ActionItem> newItems, final Function2<? super ActionItem, ? super ActionItem, Boolean> identicalChecker) {
    super(oldItems, newItems, identicalChecker);
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    // Identity relies on the identity check. Any item moving to position 0 from elsewhere counts as
    // a different item.
    boolean contents = super.areItemsTheSame(oldItemPosition, newItemPosition);
    boolean moved = newItemPosition == 0 && oldItemPosition != 0;
    return !moved && contents;
  }
}
