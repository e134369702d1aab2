/*
 * Fills the title card's horizontal lines through SwimmingLinesManager. Recommendation results
 * arrive through the IUpdate listener and replace the "you may also like" line.
 * onCastAndCrewUpdated builds the cast-and-crew line. On large screens it adds the trailer as a
 * custom tile inside that line; on smaller screens it inserts a trailer view at the top of the
 * container. The last trailer is remembered so small screens don't get a second trailer view for
 * the same trailer. setOnPlayClickListener has to be called before onCastAndCrewUpdated, because
 * the listener is read when the trailer view is built.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.formatter.titlecard.CastAndCrewFormatter;
import com.ralrevex.horizon.ui.landing.lines.SwimmingLinesManager;
import com.ralrevex.horizon.ui.titlecard.TitleCardTrailer;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;
import com.ralrevex.orionandroid.ui.landing.lines.basic.RecommendationsLine;
import com.ralrevex.orionandroid.ui.landing.lines.other.CastAndCrewLine;
import com.ralrevex.orionandroid.viewmodel.custom.ICustomModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.castcrew.ICastAndCrewModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.trailer.ITrailer;

import java.util.ArrayList;
import java.util.List;

public class TitleCardCollectionsPresenterImpl implements ITitleCardCollectionsPresenter {

    private final SwimmingLinesManager swimmingLinesManager;
    private final ViewGroup container;
    /**
     * Read only when a trailer view is created, so a later change doesn't reach views that already
     * exist.
     */
    private View.OnClickListener playClickListener;

    /**
     * The last trailer shown. On small screens it is compared with the incoming one to avoid
     * inserting the same trailer view twice.
     */
    private ITrailer trailer;
    private final FragmentActivity activity;

    /**
     * A null result leaves the line unchanged, and errors are ignored, so a failed load leaves
     * whatever line is already there.
     */
    private final IUpdate<IGeneralRecommendationModel> recommendationUpdateListener = new IUpdate<IGeneralRecommendationModel>() {
        @Override
        public void onResult(IGeneralRecommendationModel result) {
            if (result != null) {
                swimmingLinesManager.updateLine(
                        new RecommendationsLine(activity,
                                activity.getString(R.string.TITLE_CARD_YOU_MAY_ALSO_LIKE_TITLE),
                                1,
                                result.isExpandable(),
                                result.getRecommendationsItems()));
            }
        }

        @Override
        public void onError(Throwable error) {

        }
    };

    public TitleCardCollectionsPresenterImpl(FragmentActivity activity, ViewGroup titleCardContainer) {
        container = titleCardContainer;
        final RecyclerView swimmingLinesView = (RecyclerView) titleCardContainer.findViewById(R.id.title_card_swimming_lines);

        this.activity = activity;
        swimmingLinesManager = new SwimmingLinesManager(this.activity, swimmingLinesView);
    }

    public void setOnPlayClickListener(View.OnClickListener onPlayClickListener) {
        playClickListener = onPlayClickListener;
    }

    @Override
    public IUpdate<IGeneralRecommendationModel> getRecommendationUpdateListener() {
        return recommendationUpdateListener;
    }

    @Override
    public void onCastAndCrewUpdated(ITrailer trailer, ITitleCardDetailsModel model) {
        boolean isLarge = HorizonConfig.getInstance().isLarge();

        CastAndCrewFormatter castAndCrewFormatter = new CastAndCrewFormatter(model);
        final ICastAndCrewModel castAndCrewModel = castAndCrewFormatter.getCastAndCrew();

        final List<ICustomModel.ICustomItem> castAndCrewCustomItems = new ArrayList<>();

        // && binds tighter than ||, so the test reads: trailer non-null and (large, or different
        // from the last trailer on a small screen). Example: on a phone, a second call with an
        // equal trailer skips this block, but on a large screen the tile is rebuilt each call
        // because the whole line is replaced.
        if (trailer != null && (!trailer.equals(this.trailer) && !isLarge || isLarge)) {
            this.trailer = trailer;

            final TitleCardTrailer titleCardTrailer = new TitleCardTrailer(activity);
            // Captures the current play listener, which is null if the setter was not called
            // first.
            titleCardTrailer.setOnClickListener(playClickListener);
            if (isLarge) {
                castAndCrewCustomItems.add(new ICustomModel.ICustomItem() {
                    @Override
                    public String getTitle() {
                        return activity.getString(R.string.TITLE_CARD_TRAILER_TITLE);
                    }

                    @Override
                    public int getWidth() {
                        return activity.getResources().getDimensionPixelSize(R.dimen.tile_trailer_width);
                    }

                    @Override
                    public int getHeight() {
                        return activity.getResources().getDimensionPixelSize(R.dimen.tile_trailer_height);
                    }

                    @Override
                    public View getView() {
                        return titleCardTrailer;
                    }

                    // The poster loads only when the tile is actually shown in the line, not when
                    // the item is built.
                    @Override
                    public void onViewShowed(View view) {
                        final TitleCardTrailer trailerView = (TitleCardTrailer) view;
                        trailerView.loadTrailerPoster(trailer.getImage(), trailer.isBlurredImage());
                    }
                });
            } else {
                // On small screens the trailer spans the full width, with the default side margin
                // on each side and a fixed height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        activity.getResources().getDimensionPixelSize(R.dimen.trailer_view_height));
                params.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.default_horizontal_side_space),
                        0,
                        activity.getResources().getDimensionPixelSize(R.dimen.default_horizontal_side_space),
                        0);
                titleCardTrailer.setLayoutParams(params);
                titleCardTrailer.showTitle();
                titleCardTrailer.loadTrailerPoster(trailer.getImage(), trailer.isBlurredImage());

                // Index 0 puts the trailer above the container's other children.
                container.addView(titleCardTrailer, 0);
            }
        }
        // The line is updated if there are cast items or a trailer tile. A null cast model becomes
        // an empty list, so a trailer-only line is still built.
        if ((castAndCrewModel != null && !castAndCrewModel.getCastAndCrewItems().isEmpty())
                || !castAndCrewCustomItems.isEmpty()) {
            swimmingLinesManager.updateLine(new CastAndCrewLine(activity,
                    activity.getString(R.string.TITLE_CARD_CAST_CREW_TITLE), 0, castAndCrewModel == null
                    ? new ArrayList<>()
                    : castAndCrewModel.getCastAndCrewItems(),
                    castAndCrewCustomItems));
        }
    }
}
