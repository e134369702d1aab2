/*
 * Fills the episode dialog's view from a loaded SingleSourceCytaDexViewModel;
 * ViewModelCallback.onResult posts an instance to the root view, so run executes on the UI thread.
 * It sets the title and provider logo, builds the EpisodeAdapter and a vertical list with a tinted
 * divider and an accessibility delegate, and scrolls to the focused episode. Only then does it
 * hide the progress view and show the list. It writes episodesRecycler and episodesAdapter onto
 * the dialog and reads headerLogo and progress, which onDialogViewCreated must already have set.
 */
package app.episodes2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.ResourceDrawables;
import app.braderex.SingleSourceCytaDexViewModel;
import app.braderex.SingleSourceEpisodeViewModel;
import app.fragment.AppUtilsKt;
import app.kotlin.internal.Intrinsics;
import app.playback.ViewUtils;
import app.recycler.DividerDecoration;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import java.util.Iterator;
import java.util.List;

public final class CytaDexBinder implements Runnable {
    public final ProviderSpecificCytaDexDialog.ViewModelCallback callback;
    public final View rootView;
    public final SingleSourceCytaDexViewModel viewModel;
    public final ProviderSpecificCytaDexDialog dialog;

    public CytaDexBinder(View view, ProviderSpecificCytaDexDialog providerSpecificCytaDexDialog, SingleSourceCytaDexViewModel singleSourceCytaDexViewModel, ProviderSpecificCytaDexDialog.ViewModelCallback viewModelCallback) {
        this.rootView = view;
        this.dialog = providerSpecificCytaDexDialog;
        this.viewModel = singleSourceCytaDexViewModel;
        this.callback = viewModelCallback;
    }

    @Override
    public final void run() {
        View view = this.rootView;
        ProviderSpecificCytaDexDialog providerSpecificCytaDexDialog = this.dialog;
        SingleSourceCytaDexViewModel singleSourceCytaDexViewModel = this.viewModel;
        ProviderSpecificCytaDexDialog.ViewModelCallback viewModelCallback = this.callback;
        Intrinsics.checkNotNullParameter(view, "$this_apply");
        Intrinsics.checkNotNullParameter(providerSpecificCytaDexDialog, "this$0");
        Intrinsics.checkNotNullParameter(singleSourceCytaDexViewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(viewModelCallback, "this$1");
        TextView textView = (TextView) view.findViewById(R.id.modalDialogTitleTextView);
        textView.setText(singleSourceCytaDexViewModel.showTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "");
        AppUtilsKt.focusFirstAccessible(textView);
        ProviderLogoView providerLogoView = providerSpecificCytaDexDialog.headerLogo;
        // headerLogo is assigned in onDialogViewCreated before the load starts; if it is still
        // null here, binding stops with an exception.
        if (providerLogoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("headerProviderLogo");
            throw null;
        }
        // The logo is only shown when a logo URL is present
        if (singleSourceCytaDexViewModel.providerLogoUrl.length() <= 0) {
            // Clearing the local reference only skips the logo block below; the view's visibility
            // is not touched, so an empty URL leaves the logo as it was inflated.
            providerLogoView = null;
        }
        if (providerLogoView != null) {
            // Visibility is written only when it differs; the progress view and list use the same
            // pattern at the end.
            if (providerLogoView.getVisibility() != View.VISIBLE) {
                providerLogoView.setVisibility(View.VISIBLE);
            }
            providerLogoView.loadLogo(singleSourceCytaDexViewModel.providerLogoUrl, viewModelCallback.content.providerTitle, false, false);
        }
        List<SingleSourceEpisodeViewModel> episodes = singleSourceCytaDexViewModel.episodes;
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed; the manager is kept in a
        // local because the scroll step near the end calls it directly.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(providerSpecificCytaDexDialog.getContext(), 1, false);
        View findViewById = view.findViewById(R.id.episodesRecycler);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.episodesRecycler)");
        // The recycler and adapter are stored on the dialog, which is why each later use re-reads
        // the field and checks it for null.
        providerSpecificCytaDexDialog.episodesRecycler = (RecyclerView) findViewById;
        // This mapper is the adapter's click function: a tapped episode's ItemDescription is
        // turned into title card arguments.
        ItemToTitleCardMapper itemToTitleCardMapper = new ItemToTitleCardMapper(providerSpecificCytaDexDialog);
        EpisodeAdapter episodeAdapter = providerSpecificCytaDexDialog.episodesAdapter = new EpisodeAdapter(episodes, itemToTitleCardMapper);
        RecyclerView recyclerView = providerSpecificCytaDexDialog.episodesRecycler;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episodesRecycler");
            throw null;
        }
        recyclerView.setAdapter(episodeAdapter);
        RecyclerView recyclerView2 = providerSpecificCytaDexDialog.episodesRecycler;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episodesRecycler");
            throw null;
        }
        recyclerView2.setLayoutManager(linearLayoutManager);
        EpisodeAdapter dividerAdapter = providerSpecificCytaDexDialog.episodesAdapter;
        if (dividerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episodesAdapter");
            throw null;
        }
        // The divider drawable is loaded only when the dialog has a context; otherwise
        // DividerDecoration receives a null drawable.
        Context context = providerSpecificCytaDexDialog.getContext();
        Drawable loadDrawable;
        if (context != null) {
            Context requireContext = providerSpecificCytaDexDialog.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            int dividerColor = CommonExtensionsKt.getThemeColor(requireContext, R.attr.colorMoonlight_20);
            loadDrawable = ResourceDrawables.loadDrawable(context, R.drawable.bg_view_divider);
            if (loadDrawable != null) {
                // mutate() gives this drawable its own state, so tinting it does not change other
                // drawables loaded from the same resource.
                loadDrawable.mutate();
                // A theme colour of 0 clears the tint rather than tinting the divider fully
                // transparent.
                if (dividerColor == 0) {
                    loadDrawable.setTintList(null);
                } else {
                    loadDrawable.setTint(dividerColor);
                }
            } else {
                loadDrawable = null;
            }
        } else {
            loadDrawable = null;
        }
        DividerDecoration dividerDecoration = new DividerDecoration(dividerAdapter, loadDrawable);
        RecyclerView recyclerView3 = providerSpecificCytaDexDialog.episodesRecycler;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episodesRecycler");
            throw null;
        }
        recyclerView3.addItemDecoration(dividerDecoration);
        RecyclerView recyclerView4 = providerSpecificCytaDexDialog.episodesRecycler;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episodesRecycler");
            throw null;
        }
        recyclerView4.setAccessibilityDelegateCompat(new EpisodesAccessibilityDelegate(providerSpecificCytaDexDialog, recyclerView4));
        // Index of the first focused episode, or -1 when none is focused
        Iterator<SingleSourceEpisodeViewModel> iterator = episodes.iterator();
        // Example: with episodes [A, B, C] where only B is focused, the loop breaks with
        // focusedIndex 1; with no focused episode, or an empty list, it runs off the end and sets
        // -1.
        int focusedIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                focusedIndex = -1;
                break;
            }
            if (iterator.next().isFocused) {
                break;
            }
            focusedIndex++;
        }
        // Turning -1 into null makes the scroll step below run only when some episode is focused.
        Number valueOf = focusedIndex;
        if (valueOf.intValue() == -1) {
            valueOf = null;
        }
        if (valueOf != null) {
            int intValue = valueOf.intValue();
            EpisodeAdapter headerAdapter = providerSpecificCytaDexDialog.episodesAdapter;
            if (headerAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("episodesAdapter");
                throw null;
            }
            // getHeaderId returns the season number or -1. Example: a focused episode in season 2
            // gives 2, so the scroll is offset by the season header height so the row is not
            // placed under that header; an episode with no season uses a plain scroll.
            if ((int) headerAdapter.getHeaderId(intValue) != -1) {
                linearLayoutManager.scrollToPositionWithOffset(intValue, ViewUtils.getDimensionPixelSizeOrZero(providerSpecificCytaDexDialog.getContext(), R.dimen.single_source_episode_picker_header_height));
            } else {
                linearLayoutManager.scrollToPosition(intValue);
            }
        }
        // Progress is hidden and the list shown only after the adapter, decorations and scroll
        // position are set, so the list first appears already positioned.
        View progressView = providerSpecificCytaDexDialog.progress;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        if (progressView.getVisibility() != View.GONE) {
            progressView.setVisibility(View.GONE);
        }
        View recyclerView5 = providerSpecificCytaDexDialog.episodesRecycler;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episodesRecycler");
            throw null;
        }
        if (recyclerView5.getVisibility() != View.VISIBLE) {
            recyclerView5.setVisibility(View.VISIBLE);
        }
    }
}
