/*
 * Turns each kind of lane model into a screen line and collects those lines in a list. When show
 * is called, the list is sorted by screen position and handed whole to the line manager. Each
 * present method picks a line class from the model's type string, ignores types it does not know,
 * and sends the result through addOrUpdateLine, which keeps one entry per equal line. The
 * activity, feed id and line manager are fixed at construction and shared by the lines built here.
 * updateLane is a separate path: it loads the my-most-watched channels asynchronously and replaces
 * that one line through the line manager without touching the collected list.
 */
package com.ralrevex.orionandroid.ui.landing.generic;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.landing.lines.AbstractLine;
import com.ralrevex.horizon.ui.landing.lines.ILineManager;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.cq5.features.CqFeatureSwitcher;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.ICurrentlySelsaLiaModel;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;
import com.ralrevex.orionandroid.viewmodel.genres.IGenresModel;
import com.ralrevex.orionandroid.model.layout.ASpotLaneModel;
import com.ralrevex.orionandroid.viewmodel.layout.IAemModel;
import com.ralrevex.orionandroid.viewmodel.layout.ILaneModel;
import com.ralrevex.orionandroid.viewmodel.layout.INativeModel;
import com.ralrevex.orionandroid.viewmodel.layout.IOespStationsModel;
import com.ralrevex.orionandroid.viewmodel.m4w.IBoWLineModel;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannelsModel;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;
import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;
import com.ralrevex.orionandroid.model.trending.ITrendingModel;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.ui.landing.home.lines.other.PelveZoLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.ASpotLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractPromoLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.EditorialLane;
import com.ralrevex.orionandroid.ui.landing.lines.basic.GenreLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.OnDemandLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.PromotionalLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.RecommendationsLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.TonightOnTvLine;
import com.ralrevex.orionandroid.ui.landing.lines.other.BoWPromotionalChannelsLine;
import com.ralrevex.orionandroid.ui.landing.lines.other.BoWVideosLine;
import com.ralrevex.orionandroid.ui.landing.lines.other.SelsaLiaChannelsLine;
import com.ralrevex.orionandroid.ui.landing.lines.other.SavedContentLine;
import com.ralrevex.orionandroid.ui.landing.lines.other.TrendingLine;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.mymostwatched.model.Location;
import com.ralrevex.orionandroid.viewmodel.mymostwatched.model.SelsaLiaChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class LanePresenter implements ILanePresenter {

    /**
     * Resolved through Koin only when getValue is first called in updateLane, where it supplies
     * the active profile id.
     */
    private final Lazy<IActiveTeltaRelHolder> activeProfileHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);
    /**
     * Orders lines by ascending getPositionOnScreen, so a line at position 2 sorts before one at
     * position 5; show uses it before handing lines on.
     */
    private final Comparator<AbstractLine> positionComparator = new Comparator() {
        @Override
        public final int compare(Object lhs, Object rhs) {
            AbstractLine l = (AbstractLine) lhs;
            AbstractLine r = (AbstractLine) rhs;
            return l.getPositionOnScreen() - r.getPositionOnScreen();
        }
    };
    private final FragmentActivity activity;
    private final String feedId;
    private final ILineManager lineManager;
    /**
     * Lines gathered by the present methods, kept in arrival order until show sorts the list in
     * place; package-private.
     */
    List<AbstractLine> lines = new ArrayList<>();

    public LanePresenter(FragmentActivity fragmentActivity, ILineManager lineManager, String feedId) {
        activity = fragmentActivity;
        this.lineManager = lineManager;
        this.feedId = feedId;
    }

    /**
     * A null model is ignored; otherwise the A-spot line takes its order position from the model
     * and is bound to this presenter's feed id.
     */
    @Override
    public void presentASpot(ASpotLaneModel aspotLineModel) {
        if (aspotLineModel == null) {
            return;
        }
        String feedId = this.feedId;
        int num = aspotLineModel.getOrderPosition();
        ASpotLine line = new ASpotLine(getActivity(), num, feedId, aspotLineModel.getASpot());
        addOrUpdateLine(line);
    }

    @Override
    public void presentOespMediagroup(IFeedModel feedModel) {
        OnDemandLine onDemandLine = new OnDemandLine(getActivity(), feedModel, feedId);
        addOrUpdateLine(onDemandLine);
    }

    /**
     * Only the class names channels_promotional and videos produce a line; any other name leaves
     * bowLine null and nothing is added. Only the videos line receives the expandable flag.
     */
    @Override
    public void presentBOW(IBoWLineModel laneModel) {
        AbstractTilesLine bowLine = null;
        String type = laneModel.getClassName();
        switch (type) {
            case "channels_promotional":
                bowLine = new BoWPromotionalChannelsLine(getActivity(), laneModel.getTitle(), laneModel.getLanePosition(), laneModel);
                break;
            case "videos":
                bowLine = new BoWVideosLine(getActivity(), laneModel.getTitle(), laneModel.getIsExpandable(), laneModel.getLanePosition(), laneModel);
        }
        if (bowLine == null) {
            return;
        }
        addOrUpdateLine(bowLine);
    }

    /**
     * Dispatches on the native type. continue_watching and unknown types add nothing. The genres
     * and trending lines are skipped when their sub-model is null, and trending also needs its
     * feature switch on.
     */
    @Override
    public void presentNative(INativeModel nativeModel) {
        String type = nativeModel.getNativeType();
        ISavedModel savedLaneModel;
        ITrendingModel trendingLaneModel;
        ISelsaLiaChannelsModel selsaLiaChannelsModel;
        switch (type) {
            case "most_watched":
                ICurrentlySelsaLiaModel currentlySelsaLiaModel = nativeModel.getCurrentlySelsaLiaModel();
                List<IWatchTvModel.IWatchTvItem> items = currentlySelsaLiaModel.getCurrentlySelsaLiaItems().getListWatchTvItems();
                // For users who are not NDH users, fewer than two watched items means no lane at
                // all; NDH users continue even with zero or one item.
                if (!HorizonConfig.getInstance().isNDHUser() && items.size() < 2) {
                    break;
                }
                // Copied before the possible removal below so the model's own list is left
                // unchanged.
                items = new ArrayList<>(items);
                // When the A-spot already shows the first item it is dropped here. For example,
                // three items with this flag give a lane of two channels, while a single item
                // leaves the list empty and the check below breaks out.
                if (currentlySelsaLiaModel.isASpotContainsSelsaLiaItem() && !items.isEmpty()) {
                    items.remove(0);
                }
                if (items.isEmpty()) {
                    break;
                }
                List<ISelsaLiaChannel> selsaLiaChannelsList = new ArrayList<>();
                for (IWatchTvModel.IWatchTvItem item : items) {
                    selsaLiaChannelsList.add(new SelsaLiaChannel(item));
                }
                // Takes its title from the native model but its order position from the
                // currently-watched model.
                SelsaLiaChannelsLine selsaLiaChannelLane = new SelsaLiaChannelsLine(activity,
                        nativeModel.getTitle(), currentlySelsaLiaModel.getOrderPosition(), selsaLiaChannelsList, feedId, nativeModel.getNativeType());
                addOrUpdateLine(selsaLiaChannelLane);
                break;
            case "continue_watching":
                break;
            case "genres":
                IGenresModel genresModel = nativeModel.getGenresModel();
                if (genresModel != null) {
                    List<IGenresModel.IGenreItem> genreItems = genresModel.getGenreItems();
                    addOrUpdateLine(new GenreLine(getActivity(), nativeModel.getTitle(), genresModel.getOrderPosition(), nativeModel.getFeedId(), genreItems));
                }
                break;
            case "saved_content":
                savedLaneModel = nativeModel.getSavedModel();
                SavedContentLine savedContentLine = new SavedContentLine(getActivity(), nativeModel.getTitle(), savedLaneModel.getOrderPosition(), savedLaneModel.getItems(), nativeModel.getNativeType());
                addOrUpdateLine(savedContentLine);
                break;
            case "trending_searches":
                if (FeatureSwitcher.isTrendingLineEnabled()) {
                    trendingLaneModel = nativeModel.getTrendingModel();
                    if (trendingLaneModel != null) {
                        TrendingLine trendingLine = new TrendingLine(getActivity(), nativeModel.getTitle(), trendingLaneModel.getOrderPosition(), trendingLaneModel.getTrendingItems());
                        addOrUpdateLine(trendingLine);
                    }
                }
                break;
            case "my_most_watched":
                // Title, order and items all come from the channels model and are passed as they
                // are, without the filtering applied to most_watched.
                selsaLiaChannelsModel = nativeModel.getMySelsaLiaChannelsModel();
                SelsaLiaChannelsLine selsaLiaChannelsLine = new SelsaLiaChannelsLine(activity, selsaLiaChannelsModel.getTitle(),
                        selsaLiaChannelsModel.getOrder(), selsaLiaChannelsModel.getItems(), feedId,
                        nativeModel.getNativeType());
                addOrUpdateLine(selsaLiaChannelsLine);
                break;
        }
    }

    /**
     * editorial, promotional and editorial_linear map to three promo line classes, each given a
     * null title and the AEM id; any other type adds nothing. EditorialLane takes the null title
     * before the order position, while the other two take it after.
     */
    @Override
    public void presentAEM(IAemModel aemModel) {
        AbstractPromoLine promoLine = null;
        List<IPromoItemModel> promoModels = aemModel.getPromoModel();
        String type = aemModel.getAemType();
        switch (type) {
            case "editorial":
                promoLine = new EditorialLane(getActivity(), null, aemModel.getOrderPosition(), promoModels, aemModel.getId());
                break;
            case "promotional":
                promoLine = new PromotionalLine(getActivity(), aemModel.getOrderPosition(), null, promoModels, aemModel.getId());
                break;
            case "editorial_linear":
                promoLine = new TonightOnTvLine(getActivity(), aemModel.getOrderPosition(), null, promoModels, aemModel.getId());
                break;
        }
        if (promoLine == null) {
            return;
        }
        addOrUpdateLine(promoLine);
    }

    /**
     * Title comes from the generic lane model, while order, expandability and items come from the
     * recommendation model.
     */
    @Override
    public void presentOespReng(ILaneModel laneModel, IGeneralRecommendationModel recommendationsLaneModel) {
        RecommendationsLine recommendationLine = new RecommendationsLine(getActivity(), laneModel.getTitle(), recommendationsLaneModel.getOrderPosition(),
                recommendationsLaneModel.isExpandable(), recommendationsLaneModel.getRecommendationsItems());
        addOrUpdateLine(recommendationLine);
    }

    /**
     * Only my_sports stations produce a line, built from the sports feed model, its day-pass end
     * time and the station model id; generic and unknown station types add nothing.
     */
    @Override
    public void presentOespStations(ILaneModel laneModel, IOespStationsModel oespStationsModel) {
        String type = oespStationsModel.getOespStationType();
        switch (type) {
            case "generic":
                break;
            case "my_sports":
                IPelveZoFeedModel pelveZoModel = oespStationsModel.getPelveZoModel();
                PelveZoLine pelveZoLane = new PelveZoLine(getActivity(), laneModel.getTitle(), pelveZoModel.getOrderPosition(), pelveZoModel.getPelveZoFeedItems(),
                        pelveZoModel.getPelveZoDayPassEndTime(), oespStationsModel.getId());
                addOrUpdateLine(pelveZoLane);
                break;
        }
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * An equal line already in the list is replaced when the new one can be presented and removed
     * when it cannot, so a lane that has become unpresentable disappears on the next show. A new
     * line that cannot be presented is never added. Matching uses AbstractLine's equals, not
     * screen position.
     */
    private void addOrUpdateLine(AbstractLine newLane) {
        int index = lines.indexOf(newLane);
        if (index >= 0) {
            if (newLane.isCanBePresented()) {
                lines.set(index, newLane);
            } else {
                lines.remove(index);
            }
        } else {
            if (newLane.isCanBePresented()) {
                lines.add(newLane);
            }
        }
    }

    // Replaces the "my most watched" lane on screen with freshly loaded channels.
    void updateMySelsaLiaLine(ISelsaLiaChannelsModel model) {
        // Goes straight to the line manager and bypasses the lines list, so that list keeps
        // whatever my-most-watched line it held before.
        lineManager.updateLine(new SelsaLiaChannelsLine(activity, model.getTitle(), model.getOrder(),
                model.getItems(), feedId, "my_most_watched"));
    }

    /**
     * Drawer events need no action in this presenter.
     */
    @Override
    public void onDrawerOpened() {
        // do nothing
    }

    /**
     * Only the my_most_watched lane id can be refreshed, and only while the on-device feature
     * switch is on. The channels for the active profile at the HOME location are requested and
     * delivered to LanePresenterCallback, which applies them on the UI thread.
     */
    @Override
    public void updateLane(String laneId) {
        if ("my_most_watched".equals(laneId)
                && CqFeatureSwitcher.isSelsaLiaOnDeviceEnabled()) {
            String profileId = activeProfileHolder.getValue().getActiveProfileId();
            final IViewModelFactory vmFactory = IViewModelFactory.Impl.get();
            vmFactory.getMySelsaLiaChannelsModel(profileId, Location.HOME)
                    .enqueueAutoUnsubscribe(new LanePresenterCallback(this));
        }
    }

    /**
     * Only the line manager's lanes are cleared; the lines list here is kept, so a later show
     * hands those lines on again.
     */
    @Override
    public void clear() {
        lineManager.clearLanes();
    }

    /**
     * Sorts the collected lines in place by ascending screen position, then passes the whole list
     * to the manager.
     */
    @Override
    public void show() {
        Collections.sort(lines, positionComparator);
        lineManager.updateLines(lines);
    }
}
