/*
 * Handles a pick from the sort picker on the main screen. It records the sort name for analytics,
 * stores the sort type in the fragment's state and reloads the list. It then shows the picked text
 * on the button, with an accessibility description. The accessibility strings are supplied once at
 * construction, whereas GenrePickerListener fetches them on every pick.
 */
package app.details;

import android.widget.TextView;

import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import kotlin.jvm.internal.Intrinsics;

import app.metrics.StringCatalog;

import popup2.KeyedCallback;

import app.sort4.SolroLinSortModel;

public final class SortPickerListener
  implements KeyedCallback {

  public final SolroLinFragment owner;
  public final PickerButton pickerButton;
  public final StringCatalog.CatalogText accessibilityProvider;

  public SortPickerListener(SolroLinFragment owner,
                            PickerButton pickerButton,
                            StringCatalog.CatalogText accessibilityProvider) {
    this.owner = owner;
    this.pickerButton = pickerButton;
    this.accessibilityProvider = accessibilityProvider;
  }

  @Override
  public final void accept(Object sortSelected,
                           String stringCatalogText) {

    SolroLinFragment fragment = this.owner;
    TextView textView = this.pickerButton;
    StringCatalog.CatalogText catalogText = this.accessibilityProvider;
    // The picked item must be a SolroLinSortModel, or this cast throws.
    SolroLinSortModel sortModel = (SolroLinSortModel) sortSelected;
    int i = SolroLinFragment.initialSortIndex;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Intrinsics.checkNotNullParameter(textView, "$pickerButton");
    Intrinsics.checkNotNullParameter(catalogText, "$accessibilityProvider");
    Intrinsics.checkNotNullExpressionValue(sortModel, "sortModel");

    fragment.getViewModel().trackAnalyticsBySorting(sortModel.name);

    // The sort type is stored before loadSolroLin so that the reload uses it.
    fragment.solroLinState.setSorting(sortModel.type);

    fragment.loadSolroLin();

    textView.setText(stringCatalogText);
    Intrinsics.checkNotNullExpressionValue(stringCatalogText, "title");
    // The content description is built from the picked text, so screen readers announce the
    // current choice.
    textView.setContentDescription(catalogText.pickerContentDescription(stringCatalogText));
  }
}
