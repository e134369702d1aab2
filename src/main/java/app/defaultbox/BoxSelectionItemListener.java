/*
 * Reacts to a choice in the default-box picker popup. It hands the chosen id to the adapter's
 * interactor and closes the popup. It then sets the holder's title from the first
 * SettingsBoxPickerModel in boxes whose id matches. Finally it stores the id as the title view's
 * tag and rebuilds the picker button's content description from the title now shown.
 */
package app.defaultbox;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import popup2.KeyedCallback;

import java.util.Iterator;
import java.util.List;

public final class BoxSelectionItemListener implements KeyedCallback {
   public final DefaultBoxAdapter boxPresenter;
   public final DefaultBoxAdapter.DefaultBoxViewHolder boxViewHolder;
   public final List boxes;
   public final View defaultBoxTitleView;

   @Override
   public final void accept(Object item, String id) {
      DefaultBoxAdapter boxPresenter = this.boxPresenter;
      DefaultBoxAdapter.DefaultBoxViewHolder boxViewHolder = this.boxViewHolder;
      Iterable boxes = this.boxes;
      View defaultBoxTitleView = this.defaultBoxTitleView;
      boxPresenter.interactor.selectItem(id);
      boxPresenter.popup.popupWindow.dismiss();
      TextView titleView = boxViewHolder.titleView;
      Iterator iterator = boxes.iterator();
      Object found;

      // Stops at the first box whose id passes rf0.Intrinsics.areEqual against the chosen id; found stays null if
      // none does.
      do {
         if(!iterator.hasNext()) {
            found = null;
            break;
         }
         found = iterator.next();
      } while(!rf0.Intrinsics.areEqual(((SettingsBoxPickerModel)found).id, id));

      SettingsBoxPickerModel box = (SettingsBoxPickerModel)found;
      // When no box matched, the title is set to null, which leaves the TextView empty.
      titleView.setText(box == null?null:box.boxTitle);
      // The tag is set to the chosen id even when no box in the list matched it.
      defaultBoxTitleView.setTag(id);
      LinearLayout pickerButton = boxViewHolder.pickerButton;
      // The title is read back from the TextView, so an unmatched id yields an empty string here
      // rather than null.
      String title = boxViewHolder.titleView.getText().toString();
      pickerButton.setContentDescription(boxPresenter.settings.getDefaultBoxLabelText(title));
   }

   public BoxSelectionItemListener(DefaultBoxAdapter boxPresenter, DefaultBoxAdapter.DefaultBoxViewHolder boxViewHolder, List boxes, View defaultBoxTitleView) {
      this.boxPresenter = boxPresenter;
      this.boxViewHolder = boxViewHolder;
      this.boxes = boxes;
      this.defaultBoxTitleView = defaultBoxTitleView;
   }
}
