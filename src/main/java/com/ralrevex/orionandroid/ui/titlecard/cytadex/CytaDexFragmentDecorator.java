/*
 * Holds the views of the episode picker layout and switches their visibility between loading,
 * content and error states. The constructor looks up every view once and fills the error text with
 * a formatted message whose refresh link uses the given movement method. It also sets up the
 * episode list with a vertical layout and a divider. The fragment then calls the show and hide
 * pairs, wires the season picker button, and hands over a new episode adapter after each load.
 */
package com.ralrevex.orionandroid.ui.titlecard.cytadex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.PickerButton;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.HtmlUtils;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.ui.titlecard.cytadex.adapter.CytaDexAdapter;
import com.ralrevex.orionandroid.ui.titlecard.cytadex.adapter.SeasonsPickerAdapter;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.ISeasonItem;

import java.util.List;

public class CytaDexFragmentDecorator {

    private final View rootView;
    private final View progressBar;
    private final RecyclerView recyclerView;
    private final View errorLayout;
    private final PickerButton seasonsPickerButton;
    private final View contentLayout;
    private final View episodesLayout;

    CytaDexFragmentDecorator(@NonNull View view, MovementMethod linkMovementMethod) {
        rootView = view;
        progressBar = view.findViewById(R.id.layout_episode_picker_progress_bar);
        final Context context = view.getContext();
        View viewById = view.findViewById(R.id.layout_episode_picker_error_layout);
        TextView errorLayoutLinkText = (TextView) view.findViewById(R.id.layout_episode_picker_error_link_text_view);
        String refreshLink = context.getString(R.string.EPISODE_PICKER_ERROR_MESSAGE_BODY_LINK);
        // The same string serves as both link text and link target; the movement method decides
        // what a touch does.
        String errorBodyWithLink = HtmlUtils.getHrefAsString(refreshLink, refreshLink);
        String errorBodyMessage = context.getString(R.string.EPISODE_PICKER_ERROR_MESSAGE_BODY);
        // The error body is a format string whose placeholder receives the link markup before
        // Html.fromHtml renders it.
        errorBodyMessage = StringUtil.format(errorBodyMessage, errorBodyWithLink);
        errorLayoutLinkText.setText(Html.fromHtml(errorBodyMessage));
        // A TextView needs a movement method for touches on its link spans to be handled.
        errorLayoutLinkText.setMovementMethod(linkMovementMethod);
        errorLayout = viewById;
        episodesLayout = view.findViewById(R.id.layout_episode_picker_linear_layout);
        contentLayout = view.findViewById(R.id.layout_episode_picker_content_layout);
        seasonsPickerButton = (PickerButton) view.findViewById(R.id.ep_pick_seasons_picker);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.layout_episode_picker_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.bg_view_divider);
        // If the divider drawable is not found, the decoration keeps its default divider from the
        // theme.
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(divider);
        this.recyclerView = recyclerView;
    }

    public void initCytaDexLayout(View.OnClickListener closeClickListener) {
        View closeView = rootView.findViewById(R.id.actionbar_close_left_image_view);
        if (closeView != null) {
            closeView.setOnClickListener(closeClickListener);
        }
    }

    public void showSeasonPickerButton() {
        UiUtil.setVisibility(seasonsPickerButton, View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout while the progress bar
     * shows.
     */
    public void hideEpisodes() {
        UiUtil.setVisibility(episodesLayout, View.INVISIBLE);
        UiUtil.setVisibility(progressBar, View.VISIBLE);
    }

    public void showEpisodes() {
        UiUtil.setVisibility(episodesLayout, View.VISIBLE);
        UiUtil.setVisibility(progressBar, View.GONE);
    }

    /**
     * Error and content are exclusive: this method and hideErrorView each show one and hide the
     * other.
     */
    public void showErrorView() {
        UiUtil.setVisibility(errorLayout, View.VISIBLE);
        UiUtil.setVisibility(contentLayout, View.GONE);
    }

    public void hideErrorView() {
        UiUtil.setVisibility(errorLayout, View.GONE);
        UiUtil.setVisibility(contentLayout, View.VISIBLE);
    }

    public void initSeasonsPicker(List<ISeasonItem> cards, ISeasonItem preSelectedSeason, SeasonsPickerAdapter.OnSelectSeasons seasons) {
        final SeasonsPickerController pickerController = new SeasonsPickerController(rootView.getContext(), seasonsPickerButton);
        // With fewer than two seasons the button still shows the count but is disabled, since
        // there is no other season to switch to.
        seasonsPickerButton.setItemsCount(cards.size());
        if (cards.size() < 2) {
            seasonsPickerButton.setEnabled(false);
            seasonsPickerButton.setClickable(false);
        }
        pickerController.setSelectedSeason(preSelectedSeason);
        pickerController.setSeasons(cards, seasons);
        seasonsPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pickerController.show();
            }
        });
    }

    /**
     * The adapter is replaced on each load. scrollToPositionWithOffset puts the chosen episode's
     * top half an item height below the list's top: with an item height of 120 px, the offset is
     * 60 px.
     */
    public void updateEpisodeAdapter(CytaDexAdapter cytaDexAdapter, int position) {
        recyclerView.setAdapter(cytaDexAdapter);
        // The cast holds because the constructor installed a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemHeight = recyclerView.getContext().getResources().getDimensionPixelOffset(R.dimen.episode_item_height);
        layoutManager.scrollToPositionWithOffset(position, itemHeight / 2);
    }
}
