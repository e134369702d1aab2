/*
 * Builds feed lanes from layout data: the constructor picks a presenter, either a sorting
 * controller or a plain FeedPresenter, and processLane then turns one LaneModel at a time into a
 * lane adapter and passes it to presenter.updateLane. Inside a lane type, a second key (the native
 * type, the aem type or the station type) picks the adapter, and a missing sub-model or an
 * unmatched key mostly yields no lane. The presenter is the only state kept between calls. The
 * saved-content case also looks up lanes the presenter already holds, so a later model with the
 * same title refreshes that lane instead of adding a second one.
 */
package app.layout3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lanes.LaneCallbacks;
import app.lanes.LaneItem;
import app.selsalia.SelsaLiaAdapter;
import app.lanralix.SelsaLiaChannel;
import app.pelvezo.line.PelveZoAdapter;
import app.promo.ui.AspotLine;
import app.promo.ui.EditorialLineItemAdapter;
import app.promo.ui.GenreLineItemAdapter;
import app.promo.ui.PosterLine;
import app.promo.ui.PromotionalLineItemAdapter;
import app.promo.ui.TonightOnTvLine;
import app.promo.ui.PromoListLine;
import app.query.util.StringUtils;
import app.titlecard.actions.RefreshRunnable;
import app.titlecard.actions.SavedLineAdapter;
import app.titlecard.actions.TrendingPosterAdapter;
import reload.Reloadable;
import ui.layout.ViewportOffset;

import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.curentlymostwatched.CurrentlySelsaLiaModel;
import com.ralrevex.orionandroid.model.genres.GenreItem;
import com.ralrevex.orionandroid.model.genres.GenresModel;
import com.ralrevex.orionandroid.model.layout.ASpotLaneModel;
import com.ralrevex.orionandroid.model.layout.AemModel;
import com.ralrevex.orionandroid.model.layout.NativeModel;
import com.ralrevex.orionandroid.model.layout.OespStationsModel;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.model.mymostwatched.SelsaLiaChannelsModel;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;
import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel;
import com.ralrevex.orionandroid.model.tilelines.LaneModel;
import com.ralrevex.orionandroid.model.trending.TrendingModel;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Turns one LaneModel into a lane and hands it to the presenter. The lane type picks the lane, and
 * unknown lane types are ignored. Only "oesp_jalnero" uses the FeedListener interface
 * directly. Every other branch casts the presenter to FeedPresenter and throws ClassCastException
 * if it is not one.
 */
public class LaneLoader implements Reloadable {
    /**
     * Set once in the constructor and never reassigned. Every branch of processLane reaches the
     * lane list through it.
     */
    public final FeedListener presenter;
    public List<LaneModel> lanes;

    /**
     * The sorting flag alone picks the presenter. Only the sorting controller receives the
     * fragment, and only the plain FeedPresenter is built without it.
     */
    public LaneLoader(FragmentActivity activity,
                      Fragment fragment,
                      LaneCallbacks laneCallback,
                      String pageId,
                      boolean sorting) {
        if (sorting) {
            // The empty braces make an anonymous subclass that overrides nothing.
            this.presenter = new SortedFeedController(activity, laneCallback, fragment, pageId) {
            };
        } else {
            this.presenter = new FeedPresenter(activity, laneCallback, pageId);
        }
    }

    /**
     * The cast throws ClassCastException when the presenter is not a FeedPresenter. requireNonNull
     * cannot fail, because both constructor branches assign the field.
     */
    @Override
    public void refresh() {
        // Nothing to reload; only checks the presenter.
        Objects.requireNonNull((FeedPresenter) this.presenter);
    }

    /**
     * Switching on a String throws NullPointerException when getType() returns null. Each matching
     * branch builds at most one lane and hands it to the presenter.
     */
    public final void processLane(LaneModel laneModel) {
        switch (laneModel.getType()) {
            case "native": {
                FeedPresenter presenter = (FeedPresenter) this.presenter;
                NativeModel nativeModel = laneModel.getNativeModel();
                String nativeId = nativeModel.getNativeType();
                switch (nativeId) {
                    case "most_watched":
                        CurrentlySelsaLiaModel currentlySelsaLiaModel = nativeModel.getCurrentlySelsaLiaModel();
                        List<WatchTvItem> selsaLiaItems = currentlySelsaLiaModel.getCurrentlySelsaLiaItems().getWatchTvItems();

                        // A customer who is not an NDH customer needs at least two items for this
                        // lane. For example, such a customer with one item gets no lane, while an
                        // NDH customer with one item goes on.
                        if (!presenter.offerProvider.getValue().isNdhCustomer() && selsaLiaItems.size() < 2) {
                            break;
                        }

                        //We need a modifiable copy
                        List<WatchTvItem> items = new ArrayList<WatchTvItem>(selsaLiaItems);
                        // When the A-spot already shows a most-watched item, the first item is
                        // dropped so it is not shown twice. For example, three items become two.
                        if (currentlySelsaLiaModel.isASpotContainsSelsaLiaItem() && !items.isEmpty()) {
                            items.remove(0);
                        }
                        // Dropping the first item can leave nothing. For example, an NDH customer
                        // with one item and the A-spot flag set ends up with an empty list, and no
                        // lane is added.
                        if (!items.isEmpty()) {
                            ArrayList<ISelsaLiaChannel> list = new ArrayList<ISelsaLiaChannel>();
                            for (WatchTvItem watchTvItem : items) {
                                // The constructor arguments are positional, so this order must
                                // match SelsaLiaChannel's parameter list exactly. Note that end
                                // time comes before start time.
                                list.add(new SelsaLiaChannel(
                                        watchTvItem.isAdult(),
                                        watchTvItem.isVisibleChannel(),
                                        watchTvItem.isStreamedViaExternalApp(),
                                        watchTvItem.isEntitled(),
                                        watchTvItem.getEndTime(),
                                        watchTvItem.getStartTime(),
                                        watchTvItem.getStationId(),
                                        watchTvItem.getStreamingUrl(),
                                        watchTvItem.getChannelLogo(),
                                        watchTvItem.getChannelTitle(),
                                        watchTvItem.getCurrentProgramTitle(),
                                        watchTvItem.getStreamImage(),
                                        watchTvItem.getCurrentListingEndTime(),
                                        watchTvItem.getExternalAppName(),
                                        watchTvItem.getCurrentListingStartTime(),
                                        watchTvItem.getListingIdAsString(),
                                        watchTvItem.getExternalAppLink(),
                                        watchTvItem.getReplayIcon(),
                                        watchTvItem.isOutOfHomeEnabled()));
                            }
                            // The title comes from nativeModel, but the order position comes from
                            // currentlySelsaLiaModel.
                            presenter.updateLane(new SelsaLiaAdapter(
                                    presenter.activity,
                                    nativeModel.getTitle(),
                                    currentlySelsaLiaModel.getOrderPosition(),
                                    list, presenter.pageId, nativeModel.getNativeType()));
                        }
                        break;
                    case "my_most_watched":
                        // Unlike the other native cases, there is no null check on this sub-model.
                        // The channel items are passed through unconverted, and the order comes
                        // from getOrder rather than getOrderPosition.
                        SelsaLiaChannelsModel selsaLiaChannelsModel = nativeModel.getMySelsaLiaChannelsModel();
                        presenter.updateLane(new SelsaLiaAdapter(
                                presenter.activity,
                                selsaLiaChannelsModel.getTitle(),
                                selsaLiaChannelsModel.getOrder(),
                                selsaLiaChannelsModel.getItems(),
                                presenter.pageId, nativeModel.getNativeType()));
                        break;
                    case "genres":
                        GenresModel genresModel = nativeModel.getGenresModel();
                        // A missing genres model means no lane. Only this lane also receives the
                        // feed id.
                        if (genresModel != null) {
                            List<GenreItem> data = genresModel.getGenreItems();
                            presenter.updateLane(new GenreLineItemAdapter(presenter.activity,
                                    nativeModel.getTitle(),
                                    genresModel.getOrderPosition(),
                                    nativeModel.getFeedId(),
                                    data));
                        }
                        break;
                    case "saved_content":
                        ISavedModel savedModel = nativeModel.getSavedModel();
                        if (savedModel == null) {
                            break;
                        }
                        // Looks up an existing lane by the adapter's simple class name. It is
                        // reused only if it really is a SavedLineAdapter and its key equals the
                        // new title, where two null values count as equal.
                        final LaneItem savedLineAdapter = presenter.findLaneById(SavedLineAdapter.class.getSimpleName());
                        if (savedLineAdapter instanceof SavedLineAdapter && StringUtils.equalsNullSafe(nativeModel.getTitle(), savedLineAdapter.getKey())) {
                            SavedLineAdapter savedLine = (SavedLineAdapter) savedLineAdapter;
                            // Instead of adding a second lane, the new items are posted to the
                            // existing lane's handler. The refresh therefore runs later on that
                            // handler's thread, not inside this call.
                            savedLine.mainHandler.post(new RefreshRunnable(savedLine, savedModel.getItems()));
                        } else {
                            presenter.updateLane(new SavedLineAdapter(presenter.activity, nativeModel.getTitle(),
                                    savedModel.getOrderPosition(), savedModel.getItems(), nativeModel.getNativeType()));
                        }
                        break;
                    case "trending_searches":
                        // The feature switch is checked first, so with the switch off the trending
                        // model is never read.
                        if (FeatureSwitcher.isTrendingLineEnabled()) {
                            TrendingModel trendingModel = nativeModel.getTrendingModel();
                            if (trendingModel != null) {
                                presenter.updateLane(new TrendingPosterAdapter(presenter.activity, nativeModel.getTitle(),
                                        trendingModel.getOrderPosition(), trendingModel.getTrendingItems()));
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case "oesp_jalnero":
                // No lane is built here: the media group goes straight to onFeedLoaded. This is
                // the only branch that works without casting the presenter.
                this.presenter.onFeedLoaded(laneModel.getOespMediaGroup());
                break;
            case "oesp_reng": {
                FeedPresenter presenter = (FeedPresenter) this.presenter;
                GeneralRecommendationModel generalRecommendationModel = laneModel.getRecommendationModel();
                // The title, order, show-all flag and tiles all come from the recommendation
                // model. The false and the start offset are fixed for every lane of this type.
                presenter.updateLane(new PosterLine(presenter.activity, generalRecommendationModel.getTitle(),
                        generalRecommendationModel.getOrderPosition(), generalRecommendationModel.isShowAllAvailable(),
                        generalRecommendationModel.getTileModels(), false, ViewportOffset.StartOffset.INSTANCE));
                break;
            }
            case "oesp_stations": {
                FeedPresenter presenter = (FeedPresenter) this.presenter;
                OespStationsModel oespStationsModel = laneModel.getOespStationsModel();
                // Only the "my_sports" station type builds a lane, and any other type is skipped.
                // The type is dereferenced, so a null type throws NullPointerException.
                if (!oespStationsModel.getOespStationType().equals("my_sports")) {
                    break;
                }
                IPelveZoFeedModel pelveZoModel = oespStationsModel.getPelveZoModel();
                // The title comes from the outer LaneModel and the id from the stations model,
                // while the order and feed items come from the nested PelveZo model.
                presenter.updateLane(new PelveZoAdapter(presenter.activity,
                        laneModel.getTitle(),
                        pelveZoModel.getOrderPosition(),
                        pelveZoModel.getPelveZoFeedItems(),
                        pelveZoModel.getPelveZoDayPassEndTime(),
                        oespStationsModel.getId()));
                break;
            }
            case "aspot": {
                FeedPresenter presenter = (FeedPresenter) this.presenter;
                ASpotLaneModel aSpotLaneModel = laneModel.getASpotModel();
                // Without an A-spot model no lane is added.
                if (aSpotLaneModel != null) {
                    presenter.updateLane(new AspotLine(presenter.activity,
                            aSpotLaneModel.getOrderPosition(),
                            presenter.pageId,
                            aSpotLaneModel.getASpot()));
                }
                break;
            }
            case "aem": {
                FeedPresenter presenter = (FeedPresenter) this.presenter;
                AemModel aemModel = laneModel.getAemModel();
                List<PromoCollectionModel.PromoItemModel> promoItemModels = aemModel.getPromoModel();
                // Stays null when the aem type matches none of the three cases, and that null is
                // still passed to updateLane below.
                PromoListLine lane = null;
                String type = aemModel.getAemType();
                switch (type) {
                    case "editorial":
                        // Argument order differs between the three promo lanes: this one takes the
                        // null title before the order position, while the other two take the order
                        // position first.
                        lane = new EditorialLineItemAdapter(presenter.activity, null, aemModel.getOrderPosition(), promoItemModels, aemModel.getId());
                        break;
                    case "editorial_linear":
                        lane = new TonightOnTvLine(presenter.activity, aemModel.getOrderPosition(), null,
                                promoItemModels, aemModel.getId());
                        break;
                    case "promotional":
                        lane = new PromotionalLineItemAdapter(presenter.activity, aemModel.getOrderPosition(), null, promoItemModels, aemModel.getId());
                        break;
                    default:
                        break;
                }
                presenter.updateLane(lane);
                break;
            }
            default:
                break;
        }
    }
}
