/*
 * Builds one lane per usable entry of a page layout, loads each lane's items through a loader
 * chosen by the entry's class name, and feeds the results into a single sorted aggregator adapter
 * that a RecyclerView shows. The constructor only registers lane types and their representation
 * views. start() marks the manager active, listens for favorite, history and recommendation
 * broadcasts and triggers loading; stop() undoes both and empties the adapter. Every load raises a
 * shared pending counter that its first result lowers, and onLoadFinished weighs that counter
 * against the adapter's item count to decide when to hide progress or show an error or
 * empty-content message. Broadcasts reload only the lanes whose row id matches the action, and
 * results for the favorite video and channel lanes also rebuild the favorites cache.
 */
package com.ralrevex.m4w.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.api.ClassName;
import com.ralrevex.m4w.core.models.Category;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.IContentModel;
import com.ralrevex.m4w.core.models.ILayoutPageModel;
import com.ralrevex.m4w.core.models.Playlist;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;
import com.ralrevex.m4w.ui.adapter.aggregator.RowTypesNameMap;
import com.ralrevex.m4w.ui.adapter.aggregator.SortedAggregatorAdapter;
import com.ralrevex.m4w.ui.adapter.aggregator.ViewType;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.OnItemClickListener;
import com.ralrevex.m4w.ui.error.IErrorMessageHelper;
import com.ralrevex.m4w.ui.lanes.CategoriesLaneLoader;
import com.ralrevex.m4w.ui.lanes.ChannelVideosLaneLoader;
import com.ralrevex.m4w.ui.lanes.ChannelsLaneLoader;
import com.ralrevex.m4w.ui.lanes.FeaturedChannelsLaneLoader;
import com.ralrevex.m4w.ui.lanes.LaneLoader;
import com.ralrevex.m4w.ui.lanes.PlaylistLaneLoader;
import com.ralrevex.m4w.ui.lanes.TrendingVideosLoader;
import com.ralrevex.m4w.ui.lanes.VideosLaneLoader;
import com.ralrevex.m4w.ui.view.popup.IMenuClickListener;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Owned by a ContentFragment, which is passed to the constructor and serves as the progress,
 * menu-click and item-click listener all at once. Callers must call setErrorHandler before
 * start(), because start(), reloadLanes and the retry listener all use the error handler without a
 * null check. start() and stop() are meant to alternate, since stop() unregisters the receiver
 * that start() registers.
 */
public class ContentLaneManager {
    /**
     * May be null. start() and stop() skip broadcast registration when it is, but the categories
     * and trending loaders receive it as given.
     */
    final Context      context;
    /**
     * Its favorite caches are cleared and refilled from the "FavoriteVideos" and "Users Favorite
     * Channels" lanes whenever those lanes deliver data, so the cache follows whatever list the
     * server last returned for them.
     */
    IFavoritesManager favoritesManager;
    /**
     * Read from the core singleton when the object is created, so the core must already be set up
     * by then; it is handed to every lane loader.
     */
    IAppModule appModule = M4WBaseCore.getInstance().getAppModule();
    /**
     * Null until setErrorHandler is called. It shows inline errors and the no-content message, in
     * both cases with retryClickListener as the retry action.
     */
    private IErrorMessageHelper     errorHandler;
    /**
     * Created in buildLanes and never replaced afterwards. Each lane's data view is added to it or
     * removed from it under that lane's ViewType, and it is emptied on every reload and on stop().
     */
    SortedAggregatorAdapter adapter;
    /**
     * Counts loads whose first deliverResult has not arrived yet. Each case in loadLane increments
     * it before starting a loader and decrements it at the top of deliverResult, so a value of
     * zero means every started load has answered once. deliverUpdate never touches it.
     * AtomicInteger keeps concurrent increments and decrements from being lost.
     */
    AtomicInteger pendingLoads = new AtomicInteger(  );
    /**
     * Maps each lane's ViewType to the content model it was built from. LinkedHashMap keeps page
     * order, so reloadLanes starts loads in the same order the page lists its content. It is
     * filled only in buildLanes, so an empty map means the page had no usable lanes.
     */
    private LinkedHashMap<ViewType, IContentModel> models = new LinkedHashMap<>();
    /**
     * Retry action passed to the error handler. It reads progressListener and models only when
     * clicked, so it works even though progressListener is assigned later in the constructor than
     * this field initializer runs.
     */
    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public final void onClick( View v ) {
            // With lanes available a retry shows progress and reloads all of them; with none,
            // loading could produce nothing, so it just shows the no-content message again.
            if (models.size() > 0) {
                progressListener.showProgress( true );
                reloadLanes();
            } else {
                // Passes itself back as the retry action, so the message stays retryable and a
                // later click repeats the same check.
                errorHandler.noContent(retryClickListener);
            }
        }
    };
    /**
     * The owning fragment; showProgress(true) is called before loads start and showProgress(false)
     * once onLoadFinished sees data or every load has finished.
     */
    private final ProgressListener  progressListener;
    /**
     * Attached to every lane's representation view in buildLanes, together with the item-click
     * listener below.
     */
    private final IMenuClickListener menuClickListener;
    private final OnItemClickListener itemClickListener;
    /**
     * Source of the lane list in buildLanes and of the page id that isKidsPage compares against
     * "Kids".
     */
    private ILayoutPageModel      pageModel;
    
    /**
     * Registered in start() and unregistered in stop(). Each action reloads only the lanes whose
     * row id matches it, while all other lanes keep their data. Actions not handled by the switch
     * are ignored.
     */
    private BroadcastReceiver favoriteReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Each action maps to one row id: channel favorite changes to "Users Favorite
            // Channels", video favorite changes to "FavoriteVideos", history updates to "Users
            // History" and recommendation updates to "Your Highlights".
            switch (intent.getAction()) {
                case "com.ralrevex.m4w.ui.FavoriteChannelAdded":
                case "com.ralrevex.m4w.ui.FavoriteChannelRemoved":
                    // Walks every model because more than one lane may carry the same row id; each
                    // match is reloaded separately.
                    for (IContentModel outerModel : models.values()) {
                        // Compares the row id exactly and case-sensitively, so a model with a
                        // different spelling is never refreshed by this action.
                        if (outerModel.getRowId().equals( "Users Favorite Channels" )) {
                            ViewType targetView = null;
                            // models is keyed by ViewType, so the key of the matched model is
                            // found by scanning the keys for the first entry whose model equals
                            // it. As the model came from this map, the scan finds a key unless two
                            // entries hold equal models, in which case the first one in page order
                            // wins.
                            for (ViewType viewType : models.keySet()) {
                                IContentModel innerModel = models.get(viewType);
                                if (innerModel.equals(outerModel)) {
                                    targetView = viewType;
                                    break;
                                }
                            }
                            // Starts a fresh load for that lane alone, raising pendingLoads. The
                            // adapter is not cleared, so the other lanes stay on screen while this
                            // one's data view is added again or removed.
                            loadLane( targetView, outerModel );
                        }
                    }
                    break;
                // Video favorite changes refresh the "FavoriteVideos" lane, whose result also
                // rebuilds the video favorites cache in the VIDEOS branch of loadLane.
                case "com.ralrevex.m4w.ui.FavoriteVideoAdded":
                case "com.ralrevex.m4w.ui.FavoriteVideoRemoved":
                    for (IContentModel outerModel : models.values()) {
                        if (outerModel.getRowId().equals( "FavoriteVideos" )) {
                            ViewType targetView = null;
                            for (ViewType viewType : models.keySet()) {
                                IContentModel innerModel = models.get(viewType);
                                if (innerModel.equals(outerModel)) {
                                    targetView = viewType;
                                    break;
                                }
                            }
                            loadLane( targetView, outerModel );
                        }
                    }
                    break;
                // History updates reload the "Users History" lane through whichever loader its
                // class name selects.
                case "com.ralrevex.m4w.ui.FavoriteHistoryUpdate":
                    for (IContentModel oModel : models.values()) {
                        if (oModel.getRowId().equals( "Users History" )) {
                            ViewType vType = null;
                            for (ViewType v : models.keySet()) {
                                IContentModel iModel = models.get(v);
                                if (iModel.equals(oModel)) {
                                    vType = v;
                                    break;
                                }
                            }
                            loadLane( vType, oModel );
                        }
                    }
                    break;
                // Recommendation updates reload the "Your Highlights" lane.
                case "com.ralrevex.m4w.ui.UpdateRecommendations":
                    for (IContentModel outerModel : models.values()) {
                        if (outerModel.getRowId().equals( "Your Highlights" )) {
                            ViewType targetView = null;
                            for (ViewType viewType : models.keySet()) {
                                IContentModel innerModel = models.get(viewType);
                                if (innerModel.equals(outerModel)) {
                                    targetView = viewType;
                                    break;
                                }
                            }
                            loadLane( targetView, outerModel );
                        }
                    }
                    break;
            }
        }
    };
    /**
     * True between start() and stop(). Result callbacks check it before touching the adapter or
     * onLoadFinished, so answers that arrive after stop() are dropped. They still lower
     * pendingLoads, and the favorite cache updates still run.
     */
    boolean started;
    /**
     * Label passed to the loader for CHANNELS_VIDEOS lanes.
     */
    public static final String TAG_FAVORITE_CHANNELS = "Composite lane/Favorite channels";
    
    /**
     * Package-private, so only code in this package creates it. The fragment must implement
     * ProgressListener, IMenuClickListener and OnItemClickListener, since it is stored in all
     * three fields.
     */
    ContentLaneManager(
        Context context, IFavoritesManager manager, ILayoutPageModel pageModel,
        ContentFragment fragment ) {
        
        this.context = context;
        favoritesManager = manager;
        this.pageModel = pageModel;
        progressListener = fragment;
        menuClickListener = fragment;
        itemClickListener = fragment;
        // Only registers lane types and representation views; nothing is loaded until start() or a
        // retry calls reloadLanes.
        buildLanes(pageModel);
    }
    
    /**
     * Starts one load for a lane and wires its callbacks to the adapter under the given type.
     * Every case follows the same pattern: increment pendingLoads, start the loader, and in
     * deliverResult decrement, then add the data view when the list is non-empty or remove it
     * otherwise, and call onLoadFinished. Class names without a case here start nothing and leave
     * pendingLoads unchanged.
     */
    private void loadLane(final ViewType type, final IContentModel model) {
        
        // An unknown class name yields null, and the lane is skipped silently without raising the
        // pending counter.
        ClassName clazz = ClassName.getClassName( model.getClassName() );
        if (clazz == null) {
            return;
        }
        // Several class names share one loader: three video kinds share VideosLaneLoader, three
        // playlist kinds share PlaylistLaneLoader, CHANNELS and CHANNELS_ALL share
        // ChannelsLaneLoader, and the featured and special channel kinds share
        // FeaturedChannelsLaneLoader.
        switch (clazz) {
            case VIDEOS_MANAGEMENT:
            case VIDEOS:
            case PLAYLIST_VIDEOS:
                // Incremented before the loader starts, so even a loader that answers at once
                // decrements a count that already includes this load and never drops below the
                // true number of pending loads.
                pendingLoads.incrementAndGet();
                // The kids flag is computed from the page id at each call, so every reload uses
                // the current page model.
                new VideosLaneLoader( appModule, isKidsPage() ).load( model,
                                                                      new LaneLoader.IDeliverResult<Video>() {
                                                                          
                                                                          @Override
                                                                          public final void deliverResult(
                                                                              ResponseDataWrapper<List<Video>> dataWrapper,
                                                                              Exception e ) {
                                                                              // Decremented before the adapter changes and before
                                                                              // onLoadFinished, so the last answering load sees
                                                                              // pendingLoads at zero and can trigger the empty or
                                                                              // error message.
                                                                              pendingLoads.decrementAndGet();
                                                                              // Runs even when the manager is stopped, so the
                                                                              // favorites cache follows the latest server list
                                                                              // regardless of whether the lane is visible.
                                                                              if (dataWrapper != null && dataWrapper.getData() != null) {
                                                                                  if (StringUtil
                                                                                      .isEquals( model
                                                                                                     .getRowId(), "FavoriteVideos" )) {
                                                                                      // Clearing first makes the cache match this list
                                                                                      // exactly. With a cache of ids A and B and a new
                                                                                      // list of B and C, the result is B and C, so A
                                                                                      // counts as unfavorited.
                                                                                      favoritesManager
                                                                                          .clearVideoFavorites();
                                                                                      for (Video video : dataWrapper
                                                                                          .getData()) {
                                                                                          
                                                                                          favoritesManager
                                                                                              .addVideoToFavoriteCache( video
                                                                                                                           .getVideoId() );
                                                                                      }
                                                                                  }
                                                                              }
                                                                              // After stop() the adapter has been cleared, so a
                                                                              // late result must not add a view back into it.
                                                                              if ( started ) {
                                                                                  if ( dataWrapper != null
                                                                                      && dataWrapper
                                                                                      .getData() != null
                                                                                      && !dataWrapper
                                                                                      .getData()
                                                                                      .isEmpty() ) {
                                                                                      // Data views are keyed by the lane's ViewType, so
                                                                                      // each lane owns one slot in the sorted adapter.
                                                                                      adapter
                                                                                          .addDataView(
                                                                                              type,
                                                                                              dataWrapper );
                                                                                      onLoadFinished(
                                                                                          e );
                                                                                  } else {
                                                                                      // An empty or missing result removes the lane's
                                                                                      // view, so a lane that lost all its items does not
                                                                                      // linger with stale data.
                                                                                      adapter
                                                                                          .removeDataView(
                                                                                              type );
                                                                                      onLoadFinished(
                                                                                          e );
                                                                                  }
                                                                              }
                                                                          }
                                                                          
                                                                          // Update callbacks do not touch pendingLoads,
                                                                          // because only the first result of a load was
                                                                          // counted. They refresh the same lane slot in place.
                                                                          @Override
                                                                          public final void deliverUpdate(
                                                                              ResponseDataWrapper<List<Video>> dataWrapper,
                                                                              Exception e ) {
                                                                              // Updates that carry an exception are ignored
                                                                              // completely, so the lane keeps the data it already
                                                                              // shows.
                                                                              if (e == null) {
                                                                                  if (dataWrapper != null) {
                                                                                      if (StringUtil
                                                                                          .isEquals( model
                                                                                                         .getRowId(), "FavoriteVideos" )) {
                                                                                          favoritesManager
                                                                                              .clearVideoFavorites();
                                                                                          for (Video video : dataWrapper
                                                                                              .getData()) {
                                                                                              
                                                                                              favoritesManager
                                                                                                  .addVideoToFavoriteCache( video
                                                                                                                               .getVideoId() );
                                                                                          }
                                                                                      }
                                                                                      // The favorites cache above is refreshed even when
                                                                                      // stopped; only the adapter change and
                                                                                      // onLoadFinished depend on started.
                                                                                      if ( started ) {
                                                                                          if ( dataWrapper
                                                                                              .getData() != null
                                                                                              && !dataWrapper
                                                                                              .getData()
                                                                                              .isEmpty() ) {
                                                                                              adapter
                                                                                                  .addDataView(
                                                                                                      type,
                                                                                                      dataWrapper );
                                                                                              onLoadFinished(
                                                                                                  e );
                                                                                          } else {
                                                                                              onLoadFinished(
                                                                                                  e );
                                                                                              adapter
                                                                                                  .removeDataView(
                                                                                                      type );
                                                                                          }
                                                                                      }
                                                                                  }
                                                                              }
                                                                          }
                                                                      } );
                break;
            // Playlist lanes use a fixed loader label and, unlike the video, category and channel
            // loaders here, get no kids flag.
            case FEATURED_PLAYLISTS:
            case PLAYLISTS_SPECIAL:
            case PLAYLISTS:
                pendingLoads.incrementAndGet();
                // Playlist lanes touch no favorites cache; results only add or remove the lane's
                // view.
                new PlaylistLaneLoader( appModule, "Playlists lane" ).load( model,
                                                                            new LaneLoader.IDeliverResult<Playlist>() {
                                                                                
                                                                                @Override
                                                                                public final void deliverResult(
                                                                                    ResponseDataWrapper<List<Playlist>> dataWrapper,
                                                                                    Exception e ) {
                                                                                    pendingLoads
                                                                                        .decrementAndGet();
                                                                                    if ( started ) {
                                                                                        if ( dataWrapper != null
                                                                                            && dataWrapper
                                                                                            .getData() != null
                                                                                            && !dataWrapper
                                                                                            .getData()
                                                                                            .isEmpty() ) {
                                                                                            adapter
                                                                                                .addDataView(
                                                                                                    type,
                                                                                                    dataWrapper );
                                                                                            onLoadFinished(
                                                                                                e );
                                                                                        } else {
                                                                                            onLoadFinished(
                                                                                                e );
                                                                                            adapter
                                                                                                .removeDataView(
                                                                                                    type );
                                                                                        }
                                                                                    }
                                                                                }
                                                                                
                                                                                @Override
                                                                                public final void deliverUpdate(
                                                                                    ResponseDataWrapper<List<Playlist>> dataWrapper,
                                                                                    Exception e ) {
                                                                                    // Both conditions are checked together: a failed
                                                                                    // update, or one that arrives after stop(), leaves
                                                                                    // the lane unchanged.
                                                                                    if ( started && e == null ) {
                                                                                        if ( dataWrapper != null
                                                                                            && dataWrapper
                                                                                            .getData() != null
                                                                                            && !dataWrapper
                                                                                            .getData()
                                                                                            .isEmpty() ) {
                                                                                            adapter
                                                                                                .addDataView(
                                                                                                    type,
                                                                                                    dataWrapper );
                                                                                            onLoadFinished(
                                                                                                e );
                                                                                        } else {
                                                                                            onLoadFinished(
                                                                                                e );
                                                                                            adapter
                                                                                                .removeDataView(
                                                                                                    type );
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } );
                break;
            // The only loader besides TrendingVideosLoader that receives the context, along with
            // the kids flag.
            case CATEGORIES:
                pendingLoads.incrementAndGet();
                new CategoriesLaneLoader( appModule, context, "Categories lane",
                                          isKidsPage() ).load( model,
                                                               new LaneLoader.IDeliverResult<Category>() {
                                                                   
                                                                   @Override
                                                                   public final void deliverResult(
                                                                       ResponseDataWrapper<List<Category>> dataWrapper,
                                                                       Exception e ) {
                                                                       pendingLoads
                                                                           .decrementAndGet();
                                                                       // Same flow as the other lanes: a non-empty list
                                                                       // adds the view, anything else removes it, and
                                                                       // onLoadFinished then decides about progress and
                                                                       // messages.
                                                                       if ( started ) {
                                                                           
                                                                           if ( dataWrapper != null
                                                                               && dataWrapper
                                                                               .getData() != null
                                                                               && !dataWrapper
                                                                               .getData()
                                                                               .isEmpty() ) {
                                                                               adapter
                                                                                   .addDataView(
                                                                                       type,
                                                                                       dataWrapper );
                                                                               onLoadFinished(
                                                                                   e );
                                                                           } else {
                                                                               onLoadFinished(
                                                                                   e );
                                                                               adapter
                                                                                   .removeDataView(
                                                                                       type );
                                                                           }
                                                                       }
                                                                   }
                                                                   
                                                                   @Override
                                                                   public final void deliverUpdate(
                                                                       ResponseDataWrapper<List<Category>> dataWrapper,
                                                                       Exception e ) {
                                                                       // A failed update is ignored, so the categories
                                                                       // shown before stay in place.
                                                                       if (e == null) {
                                                                           if ( started ) {
                                                                               if ( dataWrapper != null
                                                                                   && dataWrapper
                                                                                   .getData() != null
                                                                                   && !dataWrapper
                                                                                   .getData()
                                                                                   .isEmpty() ) {
                                                                                   adapter
                                                                                       .addDataView(
                                                                                           type,
                                                                                           dataWrapper );
                                                                                   onLoadFinished(
                                                                                       e );
                                                                               } else {
                                                                                   onLoadFinished(
                                                                                       e );
                                                                                   adapter
                                                                                       .removeDataView(
                                                                                           type );
                                                                               }
                                                                           }
                                                                       }
                                                                   }
                                                               } );
                break;
            // Plain channel lanes; unlike CHANNELS_VIDEOS they never touch the channel favorites
            // cache.
            case CHANNELS:
            case CHANNELS_ALL:
                pendingLoads.incrementAndGet();
                new ChannelsLaneLoader( appModule, "Channels lane",
                                        isKidsPage() ).load( model,
                                                             new LaneLoader.IDeliverResult<Channel>() {
                                                                 
                                                                 @Override
                                                                 public final void deliverResult(
                                                                     ResponseDataWrapper<List<Channel>> dataWrapper,
                                                                     Exception e ) {
                                                                     // Lowers the count before onLoadFinished, so a lane
                                                                     // that answers last with no data can trigger the
                                                                     // page-wide empty message.
                                                                     pendingLoads.decrementAndGet();
                                                                     if ( started ) {
                                                                         if ( dataWrapper != null
                                                                             && dataWrapper
                                                                             .getData() != null
                                                                             && !dataWrapper
                                                                             .getData().isEmpty() ) {
                                                                             adapter
                                                                                 .addDataView(
                                                                                     type,
                                                                                     dataWrapper );
                                                                             onLoadFinished( e );
                                                                         } else {
                                                                             onLoadFinished( e );
                                                                             adapter
                                                                                 .removeDataView(
                                                                                     type );
                                                                         }
                                                                     }
                                                                 }
                                                                 
                                                                 @Override
                                                                 public final void deliverUpdate(
                                                                     ResponseDataWrapper<List<Channel>> dataWrapper,
                                                                     Exception e ) {
                                                                     // A failed update leaves the channel lane unchanged.
                                                                     if (e == null) {
                                                                         if ( started ) {
                                                                             if ( dataWrapper != null
                                                                                 && dataWrapper
                                                                                 .getData() != null
                                                                                 && !dataWrapper
                                                                                 .getData()
                                                                                 .isEmpty() ) {
                                                                                 adapter
                                                                                     .addDataView(
                                                                                         type,
                                                                                         dataWrapper );
                                                                                 onLoadFinished(
                                                                                     e );
                                                                             } else {
                                                                                 onLoadFinished(
                                                                                     e );
                                                                                 adapter
                                                                                     .removeDataView(
                                                                                         type );
                                                                             }
                                                                         }
                                                                     }
                                                                 }
                                                             } );
                break;
            
            // Featured and special channel lanes use their own loader but the same add, remove and
            // onLoadFinished flow as plain channels.
            case CHANNELS_FEATURED:
            case CHANNELS_SPECIAL:
                pendingLoads.incrementAndGet();
                new FeaturedChannelsLaneLoader( appModule, "Featured channels",
                                                isKidsPage() ).load( model,
                                                                     new LaneLoader.IDeliverResult<Channel>() {
                                                                         
                                                                         @Override
                                                                         public final void deliverResult(
                                                                             ResponseDataWrapper<List<Channel>> dataWrapper,
                                                                             Exception e ) {
                                                                             pendingLoads
                                                                                 .decrementAndGet();
                                                                             if ( started ) {
                                                                                 if ( dataWrapper != null
                                                                                     && dataWrapper
                                                                                     .getData() != null
                                                                                     && !dataWrapper
                                                                                     .getData()
                                                                                     .isEmpty() ) {
                                                                                     adapter
                                                                                         .addDataView(
                                                                                             type,
                                                                                             dataWrapper );
                                                                                     onLoadFinished(
                                                                                         e );
                                                                                 } else {
                                                                                     onLoadFinished(
                                                                                         e );
                                                                                     adapter
                                                                                         .removeDataView(
                                                                                             type );
                                                                                 }
                                                                             }
                                                                         }
                                                                         
                                                                         @Override
                                                                         public final void deliverUpdate(
                                                                             ResponseDataWrapper<List<Channel>> dataWrapper,
                                                                             Exception e ) {
                                                                             // A failed update is ignored, so featured channels
                                                                             // already shown stay.
                                                                             if (e == null) {
                                                                                 if ( started ) {
                                                                                     if ( dataWrapper != null
                                                                                         && dataWrapper
                                                                                         .getData() != null
                                                                                         && !dataWrapper
                                                                                         .getData()
                                                                                         .isEmpty() ) {
                                                                                         adapter
                                                                                             .addDataView(
                                                                                                 type,
                                                                                                 dataWrapper );
                                                                                         onLoadFinished(
                                                                                             e );
                                                                                     } else {
                                                                                         onLoadFinished(
                                                                                             e );
                                                                                         adapter
                                                                                             .removeDataView(
                                                                                                 type );
                                                                                     }
                                                                                 }
                                                                             }
                                                                         }
                                                                     } );
                break;
            
            // This loader returns channels, and for the "Users Favorite Channels" row its result
            // also rebuilds the channel favorites cache.
            case CHANNELS_VIDEOS:
                pendingLoads.incrementAndGet();
                new ChannelVideosLaneLoader( appModule, TAG_FAVORITE_CHANNELS,
                                             isKidsPage() ).load( model,
                                                                  new LaneLoader.IDeliverResult<Channel>() {
                                                                      
                                                                      @Override
                                                                      public final void deliverResult(
                                                                          ResponseDataWrapper<List<Channel>> dataWrapper,
                                                                          Exception e ) {
                                                                          pendingLoads
                                                                              .decrementAndGet();
                                                                          // Runs even when stopped, so the channel cache
                                                                          // follows the last result. It is cleared then
                                                                          // refilled with each channel id, so it mirrors the
                                                                          // list exactly; an empty list leaves it empty.
                                                                          if ( dataWrapper != null && dataWrapper.getData() != null ) {
                                                                              if ( StringUtil
                                                                                  .isEquals( model
                                                                                                 .getRowId(), "Users Favorite Channels" ) ) {
                                                                                  favoritesManager
                                                                                      .clearChannelFavorites();
                                                                                  for (Channel channel : dataWrapper
                                                                                      .getData()) {
                                                                                      favoritesManager
                                                                                          .addChannelToFavoriteCache( channel
                                                                                                                         .getChannelId() );
                                                                                      
                                                                                  }
                                                                              }
                                                                          }
                                                                              // Here the view is removed before onLoadFinished, so
                                                                              // the item count it checks no longer includes this
                                                                              // lane.
                                                                              if ( started ) {
                                                                                  if ( dataWrapper != null
                                                                                      && dataWrapper
                                                                                      .getData() != null
                                                                                      && !dataWrapper
                                                                                      .getData()
                                                                                      .isEmpty() ) {
                                                                                      adapter
                                                                                          .addDataView(
                                                                                              type,
                                                                                              dataWrapper );
                                                                                      onLoadFinished(
                                                                                          e );
                                                                                  } else {
                                                                                      adapter
                                                                                          .removeDataView(
                                                                                              type );
                                                                                      onLoadFinished(
                                                                                          e );
                                                                                  }
                                                                              }
                                                                      }
                                                                      
                                                                      @Override
                                                                      public final void deliverUpdate(
                                                                          ResponseDataWrapper<List<Channel>> dataWrapper,
                                                                          Exception e ) {
                                                                          // Only successful, non-null updates rebuild the
                                                                          // channel cache and refresh the lane.
                                                                          if (e == null) {
                                                                              if ( dataWrapper != null ) {
                                                                                  if ( StringUtil
                                                                                      .isEquals( model
                                                                                                     .getRowId(), "Users Favorite Channels" ) ) {
                                                                                      favoritesManager
                                                                                          .clearChannelFavorites();
                                                                                      for (Channel channelId : dataWrapper
                                                                                          .getData()) {
                                                                                          favoritesManager
                                                                                              .addChannelToFavoriteCache( channelId
                                                                                                                             .getChannelId() );
                                                                                      }
                                                                                  }
                                                                                  // The cache above is refreshed first; the adapter
                                                                                  // only changes while started.
                                                                                  if ( started ) {
                                                                                      if ( dataWrapper
                                                                                          .getData() != null
                                                                                          && !dataWrapper
                                                                                          .getData()
                                                                                          .isEmpty() ) {
                                                                                          adapter
                                                                                              .addDataView(
                                                                                                  type,
                                                                                                  dataWrapper );
                                                                                          onLoadFinished(
                                                                                              e );
                                                                                      } else {
                                                                                          onLoadFinished(
                                                                                              e );
                                                                                          adapter
                                                                                              .removeDataView(
                                                                                                  type );
                                                                                      }
                                                                                  }
                                                                              }
                                                                          }
                                                                      }
                                                                  } );
                break;
            // Trending lanes load a list of channels and then start one video sub-lane per
            // channel; the parent type's own row comes only from these sub-lanes.
            case TRENDING_TOPICS:
                pendingLoads.incrementAndGet();
                new ChannelsLaneLoader( appModule, "Trending channels",
                                        isKidsPage() ).load( model,
                                                             new LaneLoader.IDeliverResult<Channel>() {
                                                                 
                                                                 @Override
                                                                 public final void deliverResult(
                                                                     ResponseDataWrapper<List<Channel>> dataWrapper,
                                                                     Exception e ) {
                                                                     // The parent load is counted off before any sub-lane
                                                                     // is counted on. With three channels pendingLoads
                                                                     // goes from 1 to 0 and then up to 3 as each sub-lane
                                                                     // starts, and each sub-lane's first result lowers it
                                                                     // again.
                                                                     pendingLoads.decrementAndGet();
                                                                     // Unlike the other lanes, sub-lanes start here even
                                                                     // when not started. onLoadFinished is called here only
                                                                     // when no sub-lane starts; otherwise the sub-lane
                                                                     // callbacks do that. The parent
                                                                     // type never gets a data view of its own, only its
                                                                     // sub-lanes do. A null wrapper starts no sub-lanes.
                                                                     if ( started && ( dataWrapper == null
                                                                         || dataWrapper.getData() == null
                                                                         || dataWrapper.getData().isEmpty() ) ) {
                                                                         onLoadFinished( e );
                                                                     }
                                                                     // An empty list skips the loop, so no sub-lane is
                                                                     // started and pendingLoads stays as lowered above.
                                                                     if ( dataWrapper != null && dataWrapper.getData() != null ) {
                                                                         
                                                                         // each trending channel gets its own sub-lane of videos
                                                                         for (int i = 0; i < dataWrapper
                                                                             .getData().size(); i++) {
                                                                             // Each sub-lane gets its own copy of the parent
                                                                             // type, so setting its position does not change the
                                                                             // parent or the other sub-lanes. With three channels
                                                                             // the copies carry positions 0, 1 and 2.
                                                                             final ViewType trendingVideoLaneId = type
                                                                                 .getCopy();
                                                                             trendingVideoLaneId
                                                                                 .setSubLanePosition(
                                                                                     i );
                                                                             // Incremented before the sub-loader starts for the
                                                                             // same reason as every other lane: an immediate
                                                                             // answer must find its load already counted.
                                                                             pendingLoads
                                                                                 .incrementAndGet();
                                                                             
                                                                             // Each sub-loader gets one channel from the list but
                                                                             // the same parent model, so every trending channel
                                                                             // becomes its own video row built from one page
                                                                             // entry.
                                                                             new TrendingVideosLoader(
                                                                                 appModule, context,
                                                                                 isKidsPage(),
                                                                                 dataWrapper
                                                                                     .getData()
                                                                                     .get( i ) ).load(
                                                                                 model,
                                                                                 new LaneLoader.IDeliverResult<Video>() {
                                                                                     
                                                                                     @Override
                                                                                     public final void deliverResult(
                                                                                         ResponseDataWrapper<List<Video>> dataWrapper,
                                                                                         Exception e ) {
                                                                                         // Each sub-lane lowers the counter once, so the
                                                                                         // page-wide empty or error message waits until every
                                                                                         // sub-lane has answered.
                                                                                         pendingLoads
                                                                                             .decrementAndGet();
                                                                                         if ( started ) {
                                                                                             if ( dataWrapper != null
                                                                                                 && dataWrapper
                                                                                                 .getData() != null
                                                                                                 && !dataWrapper
                                                                                                 .getData()
                                                                                                 .isEmpty() ) {
                                                                                                 // Keyed by the sub-lane's copied type, so each
                                                                                                 // channel's videos occupy their own slot in the
                                                                                                 // sorted adapter.
                                                                                                 adapter
                                                                                                     .addDataView(
                                                                                                         trendingVideoLaneId,
                                                                                                         dataWrapper );
                                                                                                 onLoadFinished(
                                                                                                     e );
                                                                                             } else {
                                                                                                 onLoadFinished(
                                                                                                     e );
                                                                                                 adapter
                                                                                                     .removeDataView(
                                                                                                         trendingVideoLaneId );
                                                                                             }
                                                                                         }
                                                                                     }
                                                                                     
                                                                                     // Updates to a sub-lane refresh only that sub-lane's
                                                                                     // slot; failed updates are ignored.
                                                                                     @Override
                                                                                     public final void deliverUpdate(
                                                                                         ResponseDataWrapper<List<Video>> dataWrapper,
                                                                                         Exception e ) {
                                                                                         if (e == null) {
                                                                                             if ( started ) {
                                                                                                 if ( dataWrapper != null
                                                                                                     && dataWrapper
                                                                                                     .getData() != null
                                                                                                     && !dataWrapper
                                                                                                     .getData()
                                                                                                     .isEmpty() ) {
                                                                                                     adapter
                                                                                                         .addDataView(
                                                                                                             trendingVideoLaneId,
                                                                                                             dataWrapper );
                                                                                                     onLoadFinished(
                                                                                                         e );
                                                                                                 } else {
                                                                                                     onLoadFinished(
                                                                                                         e );
                                                                                                     adapter
                                                                                                         .removeDataView(
                                                                                                             trendingVideoLaneId );
                                                                                                 }
                                                                                             }
                                                                                         }
                                                                                     }
                                                                                 } );
                                                                         }
                                                                     }
                                                                 }
                                                                 
                                                                 // Updates to the trending channel list are ignored,
                                                                 // so the sub-lanes started by the first result are
                                                                 // the only ones for that load.
                                                                 @Override
                                                                 public final void deliverUpdate(
                                                                     ResponseDataWrapper<List<Channel>> dataWrapper,
                                                                     Exception e ) {
                                                                 }
                                                             } );
        }
    }
    
    /**
     * Full refresh of every lane. Needs errorHandler and adapter to be set; called from start()
     * and from the retry listener.
     */
    private void reloadLanes() {
        // Removes any earlier error or empty message before new results arrive.
        errorHandler.hideMessage();
        // Empties the adapter first so lanes that now return nothing do not keep old rows.
        adapter.clear();
        // Starts one load per registered lane in page order; lanes whose class name has no case in
        // loadLane are skipped there.
        for (ViewType key : models.keySet()) {
            loadLane( key, models.get( key ) );
        }
    }
    
    /**
     * Registers one representation view per usable content entry and remembers its model. Leaves
     * models empty, and the adapter with no views, when the page has no usable entries.
     */
    private void buildLanes(ILayoutPageModel pageModel) {
        // Created before the empty check, so getAdapter never returns null after construction,
        // even for a page without content.
        adapter = new SortedAggregatorAdapter();
        List<IContentModel> availableContent = pageModel.getContent();
        // An empty or missing content list returns with no lanes; start() then shows the
        // no-content message.
        if (availableContent == null || availableContent.size() == 0) {
            return;
        }
        
        for (int i = 0; i < availableContent.size(); i++) {
            IContentModel model = availableContent.get( i );
            // Null entries are skipped without shifting the remaining indexes, since the loop
            // index is used as given.
            if (model == null) {
                continue;
            }
            ClassName clazz = ClassName.getClassName( model.getClassName() );
            // Entries with unknown class names are skipped, so they never get a ViewType or a
            // model entry.
            if (clazz == null) {
                continue;
            }
            
            // Built from the entry's position in the page's full content list. For content null, a
            // video model, an unknown one and a categories model, the lanes get positions 1 and 3,
            // because positions 0 and 2 are skipped.
            ViewType laneViewType = new ViewType( i, model.getClassName() );
            // The representation view is looked up by class, so every lane of the same kind is
            // drawn by what the map returns for that class.
            BaseRepresentationView representationView = RowTypesNameMap.get().get( clazz );
            representationView.setOnMenuClickListener( menuClickListener );
            representationView.setOnItemClickListener( itemClickListener );
            // Registers the view under the lane type's getType() value, so the adapter can pick
            // the drawing for each data view added later under that type.
            adapter.addRepresentationView( laneViewType.getType(), representationView );
            // Only lanes that reach this point are ever loaded or refreshed by broadcasts.
            models.put( laneViewType, model );
        }
        
    }
    
    /**
     * Called after each result. Hides progress as soon as any lane has items, and once every load
     * has answered with the adapter still empty, it shows either an inline error or a no-content
     * message.
     */
    private void onLoadFinished(Exception e) {
        // Both conditions are needed for the message. With pendingLoads 2 and an empty adapter
        // nothing happens yet; when the last load answers empty, pendingLoads is 0 and the count
        // still 0, so the message appears. The exception passed is the one from that last call
        // only.
        if (pendingLoads.get() == 0 && adapter.getItemCount() == 0) {
            progressListener.showProgress( false );
            // An exception means the last load failed, so an inline error with retry is shown;
            // with none, the page loaded fine but had nothing to show.
            if (e != null) {
                errorHandler.onInlineError( e, retryClickListener );
            } else {
                errorHandler.noContent( retryClickListener );
            }
        } else if (adapter.getItemCount() > 0) {
            // Once any lane shows items, progress is hidden even while other loads are still
            // pending, and no error is shown even if those later fail.
            progressListener.showProgress( false );
        }
    }
    
    /**
     * Compares the page id with "Kids" exactly and case-sensitively; the result is passed to most
     * loaders.
     */
    final boolean isKidsPage() {
        return pageModel.getPageId().equals( "Kids" );
    }
    
    /**
     * Returns the adapter built in the constructor; it remains the same object for the manager's
     * whole life.
     */
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
    
    /**
     * Must come after setErrorHandler. Sets started before any load so results are accepted,
     * registers for the six broadcast actions when a context exists, then shows progress and loads
     * all lanes, or shows the no-content message if the page had none.
     */
    public void start() {
        started = true;
        
        // Without a context no broadcasts are received, so favorite, history and recommendation
        // changes do not refresh any lane until the next start().
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction( "com.ralrevex.m4w.ui.FavoriteVideoRemoved" );
            intentFilter.addAction( "com.ralrevex.m4w.ui.FavoriteVideoAdded" );
            intentFilter.addAction( "com.ralrevex.m4w.ui.FavoriteHistoryUpdate" );
            intentFilter.addAction( "com.ralrevex.m4w.ui.UpdateRecommendations" );
            intentFilter.addAction( "com.ralrevex.m4w.ui.FavoriteChannelAdded" );
            intentFilter.addAction( "com.ralrevex.m4w.ui.FavoriteChannelRemoved" );
            context
                .registerReceiver( favoriteReceiver,
                                   intentFilter );
        }
        
        // The same condition as the retry listener, so a first start and a retry behave alike.
        if (models.size() > 0) {
            progressListener.showProgress( true );
            reloadLanes();
        } else if (models.size() == 0) {
            // No lanes means no callbacks will ever call onLoadFinished, so progress is hidden and
            // the empty message shown here directly.
            progressListener.showProgress( false );
            errorHandler.noContent( retryClickListener );
        }
    }
    
    /**
     * Pairs with start(). Results arriving after this are dropped from the adapter because started
     * is false, though they still lower pendingLoads and may still refresh the favorites cache.
     */
    public void stop() {
        started = false;
        
        if (context != null) {
            // Android throws when unregistering a receiver that is not registered, so stop() must
            // only follow a start() made with the same non-null context.
            context.unregisterReceiver( favoriteReceiver );
        }
        
        if (adapter != null) {
            // Clears the adapter so a later start() rebuilds every lane from fresh results.
            adapter.clear();
        }
    }
    
    /**
     * Must be called before start() or any retry click, since both use the handler without a null
     * check.
     */
    public void setErrorHandler(IErrorMessageHelper errorHandler) {
        this.errorHandler = errorHandler;
    }
    
    /**
     * Implemented by ContentFragment, which shows or hides its loading indicator as this manager's
     * loads start and finish.
     */
    interface ProgressListener {
        void showProgress(boolean visible);
    }
}
