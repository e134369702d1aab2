/*
 * Handles a sort pick inside the filter dialog. Unlike SortPickerListener it does not reload
 * anything. It only writes the sort type into the dialog's pending selectedState and updates the
 * button. The pending state reaches the caller only when ToggleClickListener passes it to
 * stateListener.
 */
package app.details;

import android.widget.TextView;

import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import kotlin.jvm.internal.Intrinsics;

import app.metrics.StringCatalog;

import movies.SolroLinState;

import popup2.KeyedCallback;

import app.sort4.SolroLinSortModel;

public final class SortSelectListener implements KeyedCallback {

  public final FilterDialogFragment owner;
  public final PickerButton pickerButton;
  public final StringCatalog.CatalogText accessibilityResources;

  public SortSelectListener(FilterDialogFragment owner,
                            PickerButton pickerButton,
                            StringCatalog.CatalogText accessibilityResources) {
    this.owner = owner;
    this.pickerButton = pickerButton;
    this.accessibilityResources = accessibilityResources;
  }

  @Override
  public final void accept(Object sortSelected,
                String stringCatalogText) {

    FilterDialogFragment fragment = this.owner;
    TextView textView = this.pickerButton;
    StringCatalog.CatalogText catalogText = this.accessibilityResources;
    // The picked item must be a SolroLinSortModel, or this cast throws.
    SolroLinSortModel sortModel = (SolroLinSortModel) sortSelected;
    int i = FilterDialogFragment.DEFAULT_INDEX;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Intrinsics.checkNotNullParameter(textView, "$pickerButton");
    Intrinsics.checkNotNullParameter(catalogText, "$accessibilityResources");
    SolroLinState state = fragment.selectedState;
    // With no pending state the value stays null, so the pick changes only the button text.
    if (state == null) {
      state = null;
    } else {
      Intrinsics.checkNotNullExpressionValue(sortModel, "sortModel");
      Intrinsics.checkNotNullParameter(state, "<this>");
      Intrinsics.checkNotNullParameter(sortModel, "sortModel");
      // Builds a copy that differs only in the sort type. The mask 4063 sets the bit of every one
      // of the twelve arguments except the sixth, the one given sortModel.type, so the other
      // fields keep their old values.
      state = SolroLinState.copy(state, null, null, null, null, null, sortModel.type, false, false, false, null, false, null, 4063);
    }
    // The state is replaced with a new object rather than mutated, so any earlier reference keeps
    // the old sort.
    fragment.selectedState = state;

    textView.setText(stringCatalogText);

    Intrinsics.checkNotNullExpressionValue(stringCatalogText, "title");
    textView.setContentDescription(catalogText.pickerContentDescription(stringCatalogText));
  }
}
