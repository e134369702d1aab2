/*
 * Pre padding counterpart of PostPaddingSelectionAction. When invoked with true, it sets the
 * holder's pre padding text to the chosen title and stores a new pair of the selected value and
 * title in the model's atom field. It also sets the pre padding group's content description from
 * getExtraTimeBeforeText. It checks no activity state, and selectionLocked is cleared on both true
 * and false.
 */
package app.defaultbox;

import android.widget.LinearLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PrePaddingSelectionAction extends rf0.Lambda implements Function1 {
    public final PaddingsAdapter.PaddingsViewHolder holder;
    public final String title;
    public final SettingsPaddingsPickerModel model;
    public final Integer selectedValue;
    public final PaddingsAdapter adapter;

    public PrePaddingSelectionAction(PaddingsAdapter.PaddingsViewHolder paddingsViewHolder, String title, SettingsPaddingsPickerModel paddingsModel, Integer paddingForSelledDuration, PaddingsAdapter $adaptor) {
 super(1);

  this.holder = paddingsViewHolder;
  this.title = title;
  this.model = paddingsModel;
  this.selectedValue = paddingForSelledDuration;
  this.adapter = $adaptor;
 }

    @Override
    public Object invoke(Object obj) {
  if (((Boolean) obj).booleanValue()) {
   this.holder.prePaddingTimeText.setText(this.title);
   this.model.atom = new ff0.e<>(this.selectedValue, this.title);
   LinearLayout linearLayout = this.holder.prePaddingGroup;
   String str = this.title;
   rf0.Intrinsics.checkNotNullExpressionValue(str, "title");
   linearLayout.setContentDescription(this.adapter.accessibilityHelper.getExtraTimeBeforeText(str));
  }
  this.adapter.selectionLocked = false;

        return Unit.INSTANCE;

    }
}
