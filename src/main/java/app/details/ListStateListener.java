/*
 * Updates the list screen from each pagination state. Idle hides the list and the no-result
 * message, shows the progress bar, hands the footer adapter an empty item set and tells the host
 * that loading has started. In-progress and finished pages push the items received so far as READY
 * or COMPLETE. A success shows the items or the no-result message. It also re-registers the scroll
 * listener and can restore accessibility focus. Every branch that pushes items needs
 * fragment.elementController to be set, or it throws.
 */
package app.details;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityProgressBar;

import host.HostListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.listing.adapter.ListItemBuilder;

import movies.PaginationState;

import app.paging.PaginatedListAdapter;

import tilegrid.MoviesTileAdapter;

import app.util.CommonExtensionsKt;

import app.fragment.AppUtilsKt;

public final class ListStateListener implements Observer {
  public final SolroLinFragment owner;

  public ListStateListener(SolroLinFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onChanged(Object state) {

    SolroLinFragment fragment = this.owner;
    PaginationState paginationState = (PaginationState) state;
    int i = SolroLinFragment.initialSortIndex;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    if (paginationState instanceof PaginationState.Idle) {
      View view = fragment.getView();
      View findViewById = view == null ? null : view.findViewById(R.id.itemsList);
      Intrinsics.checkNotNullExpressionValue(findViewById, "itemsList");
      int visibility = findViewById.getVisibility();
      // 4 is the value of View.INVISIBLE, so the view is only touched when its visibility actually
      // changes.
      if (visibility != 4) {
        findViewById.setVisibility(View.INVISIBLE);
      }

      View view3 = fragment.getView();
      View findViewById2 = view3 == null ? null : view3.findViewById(R.id.noResultMessage);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "noResultMessage");
      View view4 = findViewById2;
      if (view4.getVisibility() != View.GONE) {
        view4.setVisibility(View.GONE);
      }
      View view5 = fragment.getView();
      View view6 = view5 == null ? null : view5.findViewById(R.id.progress);
      Intrinsics.checkNotNullExpressionValue(view6, "progress");
      View view7 = view6;
      if (view7.getVisibility() != View.VISIBLE) {
        view7.setVisibility(View.VISIBLE);
      }
      fragment.footerAdapter.updateItems(new ListItemBuilder(),
              app.paging.PaginationState.COMPLETE);
      HostListener hostCallback = fragment.hostListener;
      if (hostCallback != null) {
        hostCallback.onLoadingStarted();
      }
    } else if (paginationState instanceof PaginationState.PaginationInProgress) {
      PaginatedListAdapter paginatedAdapter = fragment.footerAdapter;
      List result = ((PaginationState.PaginationInProgress) paginationState).result;
      MoviesTileAdapter adapter = fragment.elementController;
      // A null elementController means the property was never initialised, and the helper throws
      // instead of building tiles.
      if (adapter != null) {
        paginatedAdapter.updateItems(ListItemBuilder.fromCollection(
                result, adapter), app.paging.PaginationState.READY);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("elementController");
        throw null;
      }
    } else if (paginationState instanceof PaginationState.PaginationFinished) {
      PaginatedListAdapter paginatedAdapter = fragment.footerAdapter;
      List result = ((PaginationState.PaginationFinished) paginationState).result;
      MoviesTileAdapter adapter = fragment.elementController;
      if (adapter != null) {
        paginatedAdapter.updateItems(ListItemBuilder.fromCollection(
                result, adapter), app.paging.PaginationState.COMPLETE);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("elementController");
        throw null;
      }
    } else if (paginationState instanceof PaginationState.PaginationSuccess) {
      List result = ((PaginationState.PaginationSuccess) paginationState).result;
      if (result.isEmpty()) {
        fragment.footerAdapter.updateItems(
                new ListItemBuilder(),
                app.paging.PaginationState.COMPLETE);
        // An empty success clears the adapter and shows the same message that an error shows.
        fragment.showNoResultMessage();
      } else {
        View view = fragment.getView();
        View view2 = view == null ? null : view.findViewById(R.id.progress);
        AccessibilityProgressBar progressBar = (AccessibilityProgressBar) view2;
        // Reads the focus flags before any visibility or adapter change, because those changes can
        // move accessibility focus.
        boolean accessibilityFocused = progressBar.isAccessibilityFocused();
        View view3 = fragment.getView();
        View view4 = view3 == null ? null : view3.findViewById(R.id.itemsList);
        Intrinsics.checkNotNullExpressionValue(view4, "itemsList");
        RecyclerView list = (RecyclerView) view4;
        // With no attached children the index is -1, and getChildAt returns null, so
        // accessibilityFocused2 becomes false.
        View lastChild = list.getChildAt(list.getChildCount() - 1);

        View view6 = lastChild == null ? null : lastChild.findViewById(R.id.footerProgress);
        boolean accessibilityFocused2 = view6 != null && view6.isAccessibilityFocused();
        View view7 = fragment.getView();
        View findViewById = view7 == null ? null : view7.findViewById(R.id.itemsList);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemsList");
        View view5 = findViewById;

        if (view5.getVisibility() != View.VISIBLE) {
          view5.setVisibility(View.VISIBLE);
        }

        View view8 = fragment.getView();
        View findViewById2 = view8 == null ? null : view8.findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "progress");
        View view9 = findViewById2;

        if (view9.getVisibility() != View.GONE) {
          view9.setVisibility(View.GONE);
        }

        View view10 = fragment.getView();
        View findViewById3 = view10 == null ? null : view10.findViewById(R.id.noResultMessage);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "noResultMessage");
        View view11 = findViewById3;

        if (view11.getVisibility() != View.GONE) {
          view11.setVisibility(View.GONE);
        }

        View view12 = fragment.getView();
        View view13 = view12 == null ? null : view12.findViewById(R.id.itemsList);
        ((RecyclerView) view13).clearOnScrollListeners();
        View view14 = fragment.getView();
        View view15 = view14 == null ? null : view14.findViewById(R.id.itemsList);
        ((RecyclerView) view15).addOnScrollListener(fragment.scrollListener);
        PaginatedListAdapter paginatedAdapter = fragment.footerAdapter;

        MoviesTileAdapter adapter = fragment.elementController;
        if (adapter != null) {
          paginatedAdapter.updateItems(ListItemBuilder.fromCollection(
                  result, adapter), app.paging.PaginationState.COMPLETE);
          if (accessibilityFocused) {
            View view16 = fragment.getView();
            View findViewById4 = view16 == null ? null : view16.findViewById(R.id.itemsList);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemsList");
            AppUtilsKt.postDelayed(findViewById4, 0L, 1);
          }
          // Focus is moved to an item only when the footer spinner had focus and an index is
          // recorded, with -1 meaning none.
          if (accessibilityFocused2 && fragment.selectedItemIndex != -1) {
            View view17 = fragment.getView();
            View findViewById5 = view17 == null ? null : view17.findViewById(R.id.itemsList);
            ((RecyclerView) findViewById5).post(
                    new ScrollToItemTask(fragment));
          }
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("elementController");
          throw null;
        }

      }
    } else if (paginationState instanceof PaginationState.PaginationError) {
      // An error is shown the same way as an empty result.
      fragment.showNoResultMessage();
    }
  }
}
