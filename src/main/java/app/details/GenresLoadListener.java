/*
 * Observes the genre load result and, on success, builds the popup behind the fragment's genre
 * picker. The popup lists a synthetic entry with id "-1" first, then one entry per loaded genre.
 * Each click goes through ItemSelectionListener to a GenrePickerListener. If a loaded genre's id
 * equals the genre already in the fragment's state, that row is marked selected and the pick is
 * replayed. The finished popup is stored in fragment.filterDialog, which PickerClickListener later
 * shows.
 */
package app.details;

import android.content.Context;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import app.solrolin.genre.SolroLinGenreModel;

import functional.BroadcastSlot;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import movies.AssetsResult;

import picker.ItemSelectionListener;

import popup2.AnchoredPopup;

import popup4.TypedPopupMenu;
import androidx.lifecycle.Observer;

public final class GenresLoadListener implements Observer {

  public final SolroLinFragment owner;

  public GenresLoadListener(SolroLinFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onChanged(Object result) {

    SolroLinFragment fragment = this.owner;
    AssetsResult assetsResult = (AssetsResult) result;
    int i = SolroLinFragment.initialSortIndex;

    Intrinsics.checkNotNullParameter(fragment, "this$0");
    if (assetsResult instanceof AssetsResult.AssetsSuccess) {
      List<SolroLinGenreModel> list = ((AssetsResult.AssetsSuccess) assetsResult).result;
      // Builds the popup only while filterDialog is null, so later successes are ignored. If the
      // picker view is missing, nothing is stored and the next success tries again.
      if (fragment.filterDialog == null) {
        View view = fragment.getView();

        View view2 = view == null ? null : view.findViewById(R.id.genrePicker);
        PickerButton pickerButton = (PickerButton) view2;
        if (pickerButton != null) {
          String selectedItem = fragment.solroLinState.genre;

          GenrePickerListener listener = new GenrePickerListener(fragment, pickerButton);
          Intrinsics.checkNotNullParameter(pickerButton, "<this>");
          Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
          Intrinsics.checkNotNullParameter(list, "genres");
          Intrinsics.checkNotNullParameter(listener, "clickListener");

          String string = pickerButton.getContext().getString(R.string.ON_DEMAND_GENRE_ALL_NOCAPS);
          Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ON_DEMAND_GENRE_ALL_NOCAPS)");
          // The id "-1" matches the check in GenrePickerListener that turns this entry into an
          // empty genre id.
          SolroLinGenreModel genreAllModel = new SolroLinGenreModel("-1", string);

          List popupItems = new ArrayList(ArraysKt.asList(new BroadcastSlot[]{new BroadcastSlot<>(genreAllModel, genreAllModel.title)}));
          // This reads as "if the list is not empty, append its genres". With no loaded genres the
          // popup holds only the synthetic entry.
          if (!(true ^ list.isEmpty())) {
          } else {
            List<BroadcastSlot> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (SolroLinGenreModel genreModel : list) {
              collection.add(new BroadcastSlot<>(genreModel, genreModel.title));
            }
            popupItems.addAll(collection);
          }
          Context context2 = pickerButton.getContext();
          TypedPopupMenu typedPopupMenu = new TypedPopupMenu(context2);
          Context context3 = pickerButton.getContext();
          Intrinsics.checkNotNullExpressionValue(context3, "context");
          AnchoredPopup pickerPopup = new AnchoredPopup(context3, typedPopupMenu, -2);
          pickerPopup.popupWindow.setElevation(10.0F);
          typedPopupMenu.populate(popupItems, 0);
          typedPopupMenu.setOnItemClickListener(new ItemSelectionListener(listener, pickerPopup));

          ff0.e currentSelection = null;

          // Finds the first loaded genre whose realId equals the stored genre. The index is its
          // position in the loaded list, not in the popup.
          int index = 0;
          for (Object item : list) {
            int index2 = index + 1;
            // This guard throws only if the counter wraps past Integer.MAX_VALUE.
            if (index < 0) {
              CollectionsKt.throwIndexOverflow();
              throw null;
            }
            SolroLinGenreModel genreModel = (SolroLinGenreModel) item;
            if (Intrinsics.areEqual(genreModel.realId, selectedItem)) {
              Integer position = index;
              currentSelection = new ff0.e<>(position, genreModel);
              break;
            }
            index = index2;
          }
          // If no loaded genre matches, no row is marked and no reload is triggered here.
          if (currentSelection != null) {
            // Offset by one for the leading "all genres" entry
            typedPopupMenu.setSelected(((Number) currentSelection.F).intValue() + 1);
            // The replay runs the full pick path, including the analytics call and loadSolroLin,
            // so a match starts a reload as soon as genres arrive.
            listener.accept(
                    currentSelection.D,
                    ((SolroLinGenreModel) currentSelection.D).title);
          }

          // The popup is stored last, after items and the click listener are in place.
          fragment.filterDialog = pickerPopup;
        }
      }
    } else if (assetsResult instanceof AssetsResult.AssetsError) {
      Throwable th = ((AssetsResult.AssetsError) assetsResult).throwable;
    }
  }
}
