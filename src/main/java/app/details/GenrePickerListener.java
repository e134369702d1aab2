/*
 * Handles a pick from the genre popup. It records the genre title for analytics, stores the genre
 * id in the fragment's state and reloads the list. It then shows the picked text, with an
 * accessibility description, on the picker button. GenresLoadListener also calls it directly to
 * replay the genre already stored in the state once the popup is built.
 */
package app.details;

import android.widget.TextView;

import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import app.solrolin.genre.SolroLinGenreModel;

import kotlin.jvm.internal.Intrinsics;

import app.metrics.StringCatalog;

import popup2.KeyedCallback;

public final class GenrePickerListener implements KeyedCallback {
  public final SolroLinFragment owner;
  public final PickerButton button;

  public GenrePickerListener(SolroLinFragment owner,
                             PickerButton button) {
    this.owner = owner;
    this.button = button;
  }

  @Override
  public final void accept(Object itemSelected,
                String itemCatalogText) {

    SolroLinFragment fragment = this.owner;
    TextView textView = button;
    // The picked item must be a SolroLinGenreModel, or this cast throws.
    SolroLinGenreModel genreModel = (SolroLinGenreModel) itemSelected;
    int i = SolroLinFragment.initialSortIndex;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Intrinsics.checkNotNullParameter(textView, "$it");
    Intrinsics.checkNotNullExpressionValue(genreModel, "genreModel");

    fragment.getViewModel().trackAnalyticsByGenre(genreModel.title);

    String genreId = genreModel.realId;
    // "-1" marks the "all genres" entry
    if(Intrinsics.areEqual(genreId, "-1")) {
      // The state stores an empty id for the synthetic entry, so picking it stores "" and never
      // "-1".
      genreId = "";
    }

    // The genre is stored before loadSolroLin so that the reload reads the new value.
    fragment.solroLinState.setGenre(genreId);

    fragment.loadSolroLin();

    textView.setText(itemCatalogText);
    // The accessibility strings are fetched from the fragment on every pick rather than held by
    // this listener.
    StringCatalog.CatalogText accessibilityResources = fragment.getStringsProvider().getAccessibilityStrings();
    Intrinsics.checkNotNullExpressionValue(itemCatalogText, "title");
    textView.setContentDescription(accessibilityResources.pickerContentDescription(itemCatalogText));

  }
}
