/*
 * Drives the guide's program grid from paging state changes. IdleState shows the main spinner,
 * hides the no-results message and empties the adapter. PaginationInProgressState rebuilds the
 * items from the fetched page: an optional A-spot or promo header, an optional grid title, then
 * the programs. PaginationFinishedState and SuccessState hide the spinner and pass the result to
 * renderContent, and SuccessState also re-adds the scroll listener and restores accessibility
 * focus. ErrorState hides the spinner and list and shows the no-results message. Every view is
 * looked up again from the fragment's root view on each use.
 */
package app.guide.ui;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityProgressBar;

import java.util.List;

import app.fragment.AppUtilsKt;
import app.listing.adapter.ListItemBuilder;
import app.paging.PaginatedListAdapter;
import app.drateren.state.PaginationState;
import app.ui.recycler.GridTitleAdapterDelegate;
import app.ui.recycler.DrateRenModelAdapterDelegate;
import app.ui.recycler.DrateRenProgramAdapterDelegate;
import app.ui.recycler.DrateRenSpanSizeLayout;
import app.ui.recycler.DrateRenPromoLaneAdapterDelegate;
import app.util.CommonExtensionsKt;
import app.viewmodel.Observer2;
import velnelin.DrateRenPromoModel;
import velnelin.DrateRenProgramsList;

public final class ProgramsStateObserver implements Observer2 {
    public final DrateRenFragment fragment;

    @Override
    public final void onChanged(Object value) {
        DrateRenFragment fragment = this.fragment;
        // Throws ClassCastException if the observed value is not a PaginationState.
        PaginationState state = (PaginationState) value;
        int initialIndex = DrateRenFragment.INITIAL_INDEX;
        rf0.Intrinsics.C(fragment, "this$0");
        if (state instanceof PaginationState.IdleState) {
            View root = fragment.getView();
            View view = root == null ? null : root.findViewById(R.id.progress);
            rf0.Intrinsics.checkNotNullExpressionValue(view, "progress");
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }

            View root2 = fragment.getView();
            View view2 = root2 == null ? null : root2.findViewById(R.id.noResultMessage);
            rf0.Intrinsics.checkNotNullExpressionValue(view2, "noResultMessage");
            if (view2.getVisibility() != View.GONE) {
                view2.setVisibility(View.GONE);
            }

            // An empty builder marked COMPLETE removes any items shown before the new load.
            fragment.programsAdapter.updateItems(new ListItemBuilder(), app.paging.PaginationState.COMPLETE);
        } else if (state instanceof PaginationState.PaginationInProgressState) {
            DrateRenProgramsList programsModel = ((PaginationState.PaginationInProgressState) state).result.programsModel;

            // The A-spot and promo headers are exclusive: a titled first item selects A-spots, and
            // promoDisplayed requires it to be false.
            boolean firstItemTitled = fragment.isFirstItemTitled(programsModel.promoModel);
            // Example: firstItemTitled false and two promo programs gives promoDisplayed true; an
            // empty promo list or a titled first item gives false.
            boolean promoDisplayed = !firstItemTitled && !programsModel.promoModel.promoReplayPrograms.isEmpty();

            Context context = fragment.getContext();
            String metaGridTitle = context == null ? null : context.getString(R.string.REPLAY_TV_GRID_TITLE);
            // The title needs at least one program, one of the two headers, and a non-empty
            // string. With no context the string is null and the title is left out.
            boolean gridTitleVisible = !programsModel.programs.isEmpty() &&
                    (firstItemTitled || promoDisplayed) &&
                    metaGridTitle != null && metaGridTitle.length() != 0;

            PaginatedListAdapter adapter = fragment.programsAdapter;
            // The order of the add calls sets list positions: header first, then title, then
            // programs.
            ListItemBuilder listItemBuilder = new ListItemBuilder();

            List asList = programsModel.promoModel.aSpots;
            DrateRenModelAdapterDelegate drateRenModelAdapterDelegate = fragment.aSpotController;
            if (drateRenModelAdapterDelegate == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("aSpotController");
                throw null;
            }
            listItemBuilder.addItemIf(firstItemTitled, asList, drateRenModelAdapterDelegate);

            DrateRenPromoModel promoModel = programsModel.promoModel;
            DrateRenPromoLaneAdapterDelegate drateRenPromoLaneAdapterDelegate = fragment.promoModelController;
            if (drateRenPromoLaneAdapterDelegate == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("promoModelController");
                throw null;
            }
            listItemBuilder.addItemIf(promoDisplayed, promoModel, drateRenPromoLaneAdapterDelegate);

            GridTitleAdapterDelegate gridTitleAdapterDelegate = fragment.gridTitleController;
            if (gridTitleAdapterDelegate == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("gridTitleController");
                throw null;
            }
            listItemBuilder.addItemIf(gridTitleVisible, metaGridTitle, gridTitleAdapterDelegate);

            List list = programsModel.programs;
            DrateRenProgramAdapterDelegate drateRenProgramAdapterDelegate = fragment.elementController;
            if (drateRenProgramAdapterDelegate == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("elementController");
                throw null;
            }

            listItemBuilder.addAllItems(list, drateRenProgramAdapterDelegate);

            // Items are marked READY here, unlike the COMPLETE used for the empty idle list.
            adapter.updateItems(listItemBuilder, app.paging.PaginationState.READY);

            DrateRenSpanSizeLayout programsAdapter = fragment.programsAdapter;
            // Header position is 0 when either header was added, otherwise -1.
            programsAdapter.headerPosition = (!promoDisplayed && !firstItemTitled) ? -1 : 0;
            // The title can only be added together with a header at 0, so it is at 1 when present,
            // otherwise -1.
            programsAdapter.footerPosition = gridTitleVisible ? 1 : -1;
        } else if (state instanceof PaginationState.PaginationFinishedState) {
            View root = fragment.getView();
            View view = root == null ? null : root.findViewById(R.id.progress);
            rf0.Intrinsics.checkNotNullExpressionValue(view, "progress");
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }

            View root2 = fragment.getView();
            RecyclerView recyclerView = (RecyclerView) (root2 == null ? null :
                    root2.findViewById(R.id.programsList));
            // Pagination has ended, so the scroll listener is detached before the final render.
            recyclerView.removeOnScrollListener(fragment.scrollListener);

            fragment.renderContent(((PaginationState.PaginationFinishedState) state).result);
        } else if (state instanceof PaginationState.SuccessState) {
            View root = fragment.getView();
            // Captured before the spinner is hidden so focus can be moved elsewhere afterwards. If
            // the fragment has no view, the cast value is null and this throws
            // NullPointerException.
            boolean isFocused = ((AccessibilityProgressBar) (root == null ? null :
                    root.findViewById(R.id.progress))).isAccessibilityFocused();

            View root2 = fragment.getView();
            View programsList = root2 == null ? null : root2.findViewById(R.id.programsList);
            rf0.Intrinsics.checkNotNullExpressionValue(programsList, "programsList");
            // Checks whether the footer spinner in the last row held accessibility focus.
            View lastChild = ((RecyclerView) programsList).getChildAt(((RecyclerView) programsList).getChildCount() - 1);
            // An empty list gives a null last child, which leaves footerProgress false.
            View footerView = lastChild == null ? null : lastChild.findViewById(R.id.footerProgress);
            boolean footerProgress = footerView != null && footerView.isAccessibilityFocused();

            View root3 = fragment.getView();
            View view6 = root3 == null ? null : root3.findViewById(R.id.progress);
            rf0.Intrinsics.checkNotNullExpressionValue(view6, "progress");
            if (view6.getVisibility() != View.GONE) {
                view6.setVisibility(View.GONE);
            }

            View root4 = fragment.getView();
            RecyclerView recyclerView3 = (RecyclerView) (root4 == null ? null :
                    root4.findViewById(R.id.programsList));
            // Removing before adding keeps a single registration of the scroll listener after
            // repeated successes.
            recyclerView3.removeOnScrollListener(fragment.scrollListener);

            View root5 = fragment.getView();
            RecyclerView recyclerView4 = (RecyclerView) (root5 == null ? null :
                    root5.findViewById(R.id.programsList));
            recyclerView4.addOnScrollListener(fragment.scrollListener);

            View root6 = fragment.getView();
            Context context2 = ((RecyclerView) (root6 == null ? null :
                    root6.findViewById(R.id.programsList))).getContext();
            rf0.Intrinsics.checkNotNullExpressionValue(context2, "programsList.context");
            AccessibilityManager accessibilityManager = AppUtilsKt.getAccessibilityManager(context2);
            // With accessibility on, item animations are turned off and the list is marked
            // important for accessibility.
            if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                View root7 = fragment.getView();
                ((RecyclerView) (root7 == null ? null :
                        root7.findViewById(R.id.programsList))).setItemAnimator(null);
                View root8 = fragment.getView();
                View view7 = root8 == null ? null : root8.findViewById(R.id.programsList);
                rf0.Intrinsics.checkNotNullExpressionValue(view7, "programsList");
                AppUtilsKt.markImportantForAccessibility(view7);
            }

            PaginationState.SuccessState successState = (PaginationState.SuccessState) state;
            fragment.renderContent(successState.result);
            // Only page 1 counts as the first page; later pages can restore item focus below.
            boolean isFirstPage = successState.result.pageNumber == 1;
            // Focus that was on the spinner moves to the list when it is visible, otherwise to the
            // no-results message.
            if (isFocused) {
                View root9 = fragment.getView();
                if (((RecyclerView) (root9 == null ? null :
                        root9.findViewById(R.id.programsList))).getVisibility() == View.VISIBLE) {
                    View root10 = fragment.getView();
                    View view8 = root10 == null ? null : root10.findViewById(R.id.programsList);
                    rf0.Intrinsics.checkNotNullExpressionValue(view8, "programsList");
                    AppUtilsKt.requestAccessibilityFocusDelayed(view8, 0L, 1);
                } else {
                    View root10 = fragment.getView();
                    View view8 = root10 == null ? null : root10.findViewById(R.id.noResultMessage);
                    rf0.Intrinsics.checkNotNullExpressionValue(view8, "noResultMessage");
                    AppUtilsKt.requestAccessibilityFocusDelayed(view8, 0L, 1);
                }
            }

            // On later pages, focus that was on the footer spinner moves to the child at
            // selectedIndex. It is skipped when the index is -1, and also when getChildAt finds no
            // child at that index.
            if (footerProgress && !isFirstPage && fragment.selectedIndex != -1) {
                View root11 = fragment.getView();
                RecyclerView recyclerView6 = (RecyclerView) (root11 == null ? null :
                        root11.findViewById(R.id.programsList));
                View view9 = recyclerView6.getChildAt(fragment.selectedIndex);
                if (view9 != null) {
                    AppUtilsKt.requestAccessibilityFocusDelayed(view9, 0L, 1);
                }
            }
        } else if (state instanceof PaginationState.ErrorState) {
            View root = fragment.getView();
            // Recorded before hiding so the no-results message can take over focus.
            boolean isFocused = ((AccessibilityProgressBar) (root == null ? null :
                    root.findViewById(R.id.progress))).isAccessibilityFocused();

            View root2 = fragment.getView();
            View view10 = root2 == null ? null : root2.findViewById(R.id.progress);
            rf0.Intrinsics.checkNotNullExpressionValue(view10, "progress");
            if (view10.getVisibility() != View.GONE) {
                view10.setVisibility(View.GONE);
            }

            View root3 = fragment.getView();
            View view11 = root3 == null ? null : root3.findViewById(R.id.programsList);
            rf0.Intrinsics.checkNotNullExpressionValue(view11, "programsList");
            if (view11.getVisibility() != View.GONE) {
                view11.setVisibility(View.GONE);
            }

            View root4 = fragment.getView();
            View view12 = root4 == null ? null : root4.findViewById(R.id.noResultMessage);
            rf0.Intrinsics.checkNotNullExpressionValue(view12, "noResultMessage");
            if (view12.getVisibility() != View.VISIBLE) {
                view12.setVisibility(View.VISIBLE);
            }

            // Focus moves only if the spinner had it; this branch uses the immediate request, not
            // the delayed one.
            if (isFocused) {
                View root5 = fragment.getView();
                View view13 = root5 == null ? null : root5.findViewById(R.id.noResultMessage);
                rf0.Intrinsics.checkNotNullExpressionValue(view13, "noResultMessage");
                AppUtilsKt.requestAccessibilityFocus(view13);
            }
        }
    }

    public ProgramsStateObserver(DrateRenFragment fragment) {
        this.fragment = fragment;
    }
}
