/*
 * Runnable that ListStateListener posts to the list after a successful page load. It moves
 * accessibility focus to the child view that stands for the fragment's selectedItemIndex. If the
 * view, the list or that child is absent, it does nothing.
 */
package app.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.AppUtilsKt;

public final class ScrollToItemTask
        implements Runnable {

  public final SolroLinFragment owner;

  public ScrollToItemTask(SolroLinFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    SolroLinFragment fragment = this.owner;
    int initialSortIndex = SolroLinFragment.initialSortIndex;
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    View findViewById = fragment.getView();
    RecyclerView recyclerView = findViewById == null ? null : (RecyclerView) findViewById.findViewById(R.id.itemsList); 
    RecyclerView recyclerView2 = recyclerView;

    if (recyclerView2 != null) {
      // Child index is shifted by one relative to the selected item
      View child = recyclerView2.getChildAt(fragment.selectedItemIndex + 1);
      // With selectedItemIndex 0 this reads child 1. An index beyond the attached children gives
      // null and is skipped.
      if (child != null) {
        AppUtilsKt.focusFirstAccessible(child);
      }
    }
  }
}
