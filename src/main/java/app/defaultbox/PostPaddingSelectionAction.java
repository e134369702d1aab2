/*
 * Callback that takes a Boolean for a post padding choice made in a TypedPopupMenu. On true, and
 * only while the popup's context activity is still alive, it writes the chosen title into the
 * holder's post padding text. It then replaces the model's tint with a pair of the selected value
 * and title, and refreshes the group's content description through the adapter's
 * accessibilityHelper. In every case that returns normally, invoke then clears
 * adapter.selectionLocked and returns Unit.INSTANCE.
 */
package app.defaultbox;

import android.widget.LinearLayout;

import popup4.TypedPopupMenu;

import app.util.CommonExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PostPaddingSelectionAction extends rf0.Lambda implements Function1 {
    public final PaddingsAdapter.PaddingsViewHolder holder;
    public final String title;
    public final SettingsPaddingsPickerModel model;
    public final Integer selectedValue;
    public final PaddingsAdapter adapter;
    public final TypedPopupMenu<Integer> contextSource;

    public PostPaddingSelectionAction(TypedPopupMenu<Integer> contextSystemTypedPopupMenu, PaddingsAdapter.PaddingsViewHolder paddingsViewHolder, String title, SettingsPaddingsPickerModel paddingsModel, Integer paddingForSelledDuration, PaddingsAdapter $adaptor) {
 super(1);

  this.contextSource = contextSystemTypedPopupMenu;
  this.holder = paddingsViewHolder;
  this.title = title;
  this.model = paddingsModel;
  this.selectedValue = paddingForSelledDuration;
  this.adapter = $adaptor;
 }

    @Override
    public Object invoke(Object obj) {
  // The argument is cast straight to Boolean, so a null or non-Boolean value throws before
  // selectionLocked is reset.
  if (((Boolean) obj).booleanValue() && CommonExtensionsKt.isActivityAlive(this.contextSource.getContext())) {
      this.holder.postPaddingTimeText.setText(this.title);
      this.model.tint = new ff0.e<>(this.selectedValue, this.title);
      LinearLayout linearLayout = this.holder.postPaddingGroup;
      String str = this.title;
      rf0.Intrinsics.checkNotNullExpressionValue(str, "title");
      linearLayout.setContentDescription(this.adapter.accessibilityHelper.getExtraTimeAfterText(str));
  }
  this.adapter.selectionLocked = false;

  return Unit.INSTANCE;

    }
}
