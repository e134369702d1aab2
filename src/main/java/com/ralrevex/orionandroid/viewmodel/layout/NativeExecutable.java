/*
 * Builds one native lane for a layout from a configuration entry. The entry's type string picks
 * the data source: saved content, most-watched linear trends, the per-profile my-most-watched
 * channels, trending searches or genres. execute() pulls the data once through a call that is
 * created lazily, wraps it in a NativeModel and then in a LaneModel that carries the order
 * position and the localized title. For the first three types the constructor also creates an
 * inner IUpdate listener, and subscribe, unsubscribe and unsubscribeAll attach or detach these
 * listeners on the upstream calls so later pushes are rebuilt into lanes and forwarded to this
 * executable's own subscribers. The lane is null when the type is unknown, its feature switch is
 * off, or its source returns null.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.horizonconfig.cq5.features.CqFeatureSwitcher;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.xcore.gson.cq.Native;
import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.ICurrentlySelsaLiaModel;
import com.ralrevex.orionandroid.viewmodel.genres.IGenresModel;
import com.ralrevex.orionandroid.viewmodel.layout.ILaneModel;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutModel;
import com.ralrevex.orionandroid.viewmodel.layout.INativeModel;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannelsModel;
import com.ralrevex.orionandroid.model.trending.ITrendingModel;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.model.curentlymostwatched.CurrentlySelsaLiaModel;
import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.LinearTrendsExecutable;
import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.LinearTrendsModel;
import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.LinearTrendsState;
import com.ralrevex.orionandroid.viewmodel.mymostwatched.model.Location;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class NativeExecutable extends BaseExecutable<ILaneModel> {

    @NonNull
    private final Native nativeConfig;

    @NonNull
    private final ILayoutModel layoutModel;

    @NonNull
    private final Context context;

    /**
     * The constructor creates only the listener that matches the config type, so a non-null
     * listener marks which upstream call this executable forwards. The other listeners stay null
     * for the object's whole lifetime.
     */
    private IUpdate<LinearTrendsModel> linearTrendsUpdate;
    private IUpdate<ISavedModel> savedUpdate;
    private IUpdate<ISelsaLiaChannelsModel> mySelsaLiaUpdate;

    /**
     * Upstream calls, each created on first use by its accessor and then reused across execute and
     * subscription changes; genresCall is the exception and is created inline in execute.
     */
    private ICall<LinearTrendsModel> linearTrendsCall;
    private ICall<ISavedModel> savedCall;
    private ICall<ISelsaLiaChannelsModel> mySelsaLiaCall;
    private ICall<IGenresModel> genresCall;

    /**
     * Position of the lane in the layout; it is passed to the factory calls and copied into the
     * lane and into the currently-watched model.
     */
    private final int orderPosition;
    /**
     * Resolved through Koin on the first getValue, which happens only inside mySelsaLiaCall.
     */
    private final Lazy<IActiveTeltaRelHolder> profileHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);
    /**
     * Profile id that the current mySelsaLiaCall was created for; it is compared on every access
     * to detect a profile switch.
     */
    private String lastProfileId;

    NativeExecutable(@NonNull Native nativeConfig, @NonNull ILayoutModel layoutModel, int orderPosition) {
        this.layoutModel = layoutModel;
        this.context = ContextHolder.get();
        this.nativeConfig = nativeConfig;
        this.orderPosition = orderPosition;

        // The my_most_watched listener also needs both feature switches at construction time. If
        // they are off here, mySelsaLiaUpdate stays null, and subscribe never attaches it even if
        // the switches turn on later.
        if ("most_watched".equals(nativeConfig.getType())) {
            linearTrendsUpdate = new LinearTrendsUpdate();
        }
        if ("saved_content".equals(nativeConfig.getType())) {
            savedUpdate = new SavedUpdate();
        }
        if ("my_most_watched".equals(nativeConfig.getType()) && isSelsaLiaOnDeviceAvailable()) {
            mySelsaLiaUpdate = new SelsaLiaChannelsUpdate();
        }
    }

    @Override
    public ILaneModel execute() throws Exception {
        final Native nativeConf = nativeConfig;
        final INativeModel nativeModel;
        // Each branch blocks on its upstream call's execute and leaves nativeModel null when its
        // data or feature switch is missing; buildLane then turns that null into a null lane.
        switch (nativeConf.getType()) {
            case "saved_content":
                final ISavedModel savedModel = savedCall().execute();
                nativeModel = buildSavedNative(nativeConf, savedModel);
                break;
            case "most_watched":
                // The trends result is reshaped into a currently-watched model, so execute and
                // LinearTrendsUpdate build the same lane from the same data.
                nativeModel = buildCurrentlySelsaLiaNative(nativeConf, toCurrentlySelsaLiaModel(linearTrendsCall().execute()));
                break;
            case "my_most_watched":
                // The switches are checked again here, since they may differ from the values the
                // constructor saw.
                if (isSelsaLiaOnDeviceAvailable()) {
                    final ISelsaLiaChannelsModel mySelsaLiaChannelsModel = mySelsaLiaCall().execute();
                    nativeModel = buildMySelsaLiaNative(nativeConf, mySelsaLiaChannelsModel);
                } else {
                    nativeModel = null;
                }
                break;
            case "trending_searches":
                if (FeatureSwitcher.isTrendingLineEnabled()) {
                    // Uses 18 items when the config gives no maximum; for example, getMaxItems()
                    // of 10 requests 10 items.
                    int limit = nativeConfig.getMaxItems() != null ? nativeConfig.getMaxItems() : 18;
                    // A new trending call is built and executed on every execute, unlike the
                    // cached calls of the other types.
                    ITrendingModel trendingModel = IViewModelFactory.Impl.get().getTrendingModel(orderPosition, nativeConf.getFeedId(), limit).execute();
                    if (trendingModel != null) {
                        NativeModel.Builder builder = NativeModel.builder();
                        builder.setId(nativeConf.getId());
                        // This title is the raw config name, whereas the other native types use
                        // CQUtil.getName with the context.
                        builder.setTitle(nativeConf.getName());
                        builder.setNativeType(nativeConf.getType());
                        builder.setTrendingModel(trendingModel);

                        nativeModel = builder.build();
                    } else {
                        nativeModel = null;
                    }
                } else {
                    nativeModel = null;
                }
                break;
            case "genres":
                // The genres call is cached after the first execute and keeps the feed id it was
                // built with; that id cannot change because nativeConfig is final.
                if (genresCall == null) {
                    genresCall = IViewModelFactory.Impl.get().getGenresModel(orderPosition, nativeConf.getFeedId());
                }
                IGenresModel model = genresCall.execute();
                if (model != null) {
                    NativeModel.Builder builder = NativeModel.builder();
                    builder.setId(nativeConf.getId());
                    builder.setTitle(CQUtil.getName(context, nativeConf));
                    builder.setNativeType(nativeConf.getType());
                    builder.setGenresModel(model);
                    builder.setFeedId(nativeConf.getFeedId());
                    nativeModel = builder.build();
                } else {
                    nativeModel = null;
                }
                break;
            default:
                nativeModel = null;
                break;
        }
        return buildLane(nativeModel);
    }

    @Nullable
    private ILaneModel buildLane(INativeModel nativeModel) {
        if (nativeModel == null) { return null; }
        LaneModel.Builder builder = LaneModel.builder();
        builder.setOrderPosition(orderPosition);
        builder.setTitle(CQUtil.getName(context, nativeConfig));
        builder.setType("native");
        builder.setNativeModel(nativeModel);
        return builder.build();
    }

    /**
     * The A-spot flag is true for every state except SelsaLiaOnly.
     */
    private CurrentlySelsaLiaModel toCurrentlySelsaLiaModel(LinearTrendsModel linearTrendsModel) {
        // A SelsaLiaOnly state gives false, and any other state gives true, including a null
        // state, because instanceof is false for null. The trends model itself must be non-null,
        // since its getters are called directly.
        boolean aSpotContainsSelsaLiaItem = !(linearTrendsModel.getLinearTrendsState() instanceof LinearTrendsState.SelsaLiaOnly);
        return CurrentlySelsaLiaModel.builder()
                .setCurrentlySelsaLiaItems(linearTrendsModel.getWatchTvItemsModel())
                .setASpotContainsSelsaLiaItem(aSpotContainsSelsaLiaItem)
                .setOrderPosition(orderPosition)
                .build();
    }

    @VisibleForTesting
    private ICall<LinearTrendsModel> linearTrendsCall() {
        if (linearTrendsCall == null) {
            // On first use, wraps a new LinearTrendsExecutable over the layout model in an ICall.
            linearTrendsCall = ICallBuilder.Impl.<LinearTrendsModel>newInstance(new LinearTrendsExecutable(layoutModel)).build();
        }
        return linearTrendsCall;
    }

    @VisibleForTesting
    private ICall<ISavedModel> savedCall() {
        if (savedCall == null) {
            savedCall = IViewModelFactory.Impl.get().getSavedModel(orderPosition);
        }
        return savedCall;
    }

    @NonNull
    private ICall<ISelsaLiaChannelsModel> mySelsaLiaCall() {
        // Reading the profile id forces the lazy Koin holder to resolve.
        String activeProfileId = profileHolder.getValue().getActiveProfileId();
        // the call is bound to a profile, so it is recreated when the active profile changes
        if (mySelsaLiaCall == null || lastProfileId == null || !lastProfileId.equals(activeProfileId)) {
            lastProfileId = activeProfileId;
            // The listener moves from the old call to the new one, so only the call for the
            // current profile pushes results. The new call is subscribed right away, even when
            // this accessor is first reached from execute.
            if (mySelsaLiaCall != null) {
                mySelsaLiaCall.unsubscribe(mySelsaLiaUpdate);
            }
            mySelsaLiaCall = IViewModelFactory.Impl.get().getMySelsaLiaChannelsModel(activeProfileId, Location.HOME);
            mySelsaLiaCall.subscribe(mySelsaLiaUpdate);
        }
        return mySelsaLiaCall;
    }

    /**
     * Returns null for a null source model so the listener path can forward a null lane; otherwise
     * the native model carries the config id, the localized title and the type.
     */
    private INativeModel buildSavedNative(@NonNull Native nativeConf, @Nullable ISavedModel savedModel) {
        INativeModel nativeModel;
        if (savedModel == null) {
            nativeModel = null;
        } else {
            NativeModel.Builder builder = NativeModel.builder();
            builder.setId(nativeConf.getId());
            builder.setTitle(CQUtil.getName(context, nativeConf));
            builder.setNativeType(nativeConf.getType());
            builder.setSavedModel(savedModel);
            nativeModel = builder.build();
        }
        return nativeModel;
    }

    @Nullable
    @VisibleForTesting
    final INativeModel buildCurrentlySelsaLiaNative(@NonNull Native nativeConf, @Nullable ICurrentlySelsaLiaModel currentlySelsaLiaModel) {
        INativeModel nativeModel;
        if (currentlySelsaLiaModel == null) {
            nativeModel = null;
        } else {
            NativeModel.Builder builder = NativeModel.builder();
            builder.setId(nativeConf.getId());
            builder.setTitle(CQUtil.getName(context, nativeConf));
            builder.setNativeType(nativeConf.getType());
            builder.setCurrentlySelsaLiaModel(currentlySelsaLiaModel);
            nativeModel = builder.build();
        }
        return nativeModel;
    }

    /**
     * Same shape as buildSavedNative, for the per-profile channels model.
     */
    private INativeModel buildMySelsaLiaNative(@NonNull Native nativeConf,
                                                  @Nullable ISelsaLiaChannelsModel mySelsaLiaChannelsModel) {
        INativeModel nativeModle;
        if (mySelsaLiaChannelsModel == null) {
            nativeModle = null;
        } else {
            NativeModel.Builder builder = NativeModel.builder();
            builder.setId(nativeConf.getId());
            builder.setTitle(CQUtil.getName(context, nativeConf));
            builder.setNativeType(nativeConf.getType());
            builder.setMySelsaLiaChannelsModel(mySelsaLiaChannelsModel);
            nativeModle = builder.build();
        }
        return nativeModle;
    }

    @Override
    public void subscribe(@NonNull IUpdate<ILaneModel> subscriber) {
        // Upstream listeners are attached only when the first subscriber arrives, before it is
        // added, so later subscribers reuse the existing attachments.
        if (getSubscribers().isEmpty()) {
            if (linearTrendsUpdate != null) {
                linearTrendsCall().subscribe(linearTrendsUpdate);
            }
            if (savedUpdate != null) {
                savedCall().subscribe(savedUpdate);
            }
            if (mySelsaLiaUpdate != null && isSelsaLiaOnDeviceAvailable()) {
                mySelsaLiaCall().subscribe(mySelsaLiaUpdate);
            }
        }
        super.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<ILaneModel> subscriber) {
        // The subscriber is removed first so the emptiness check sees what remains; upstream
        // listeners are detached only when the last subscriber leaves.
        super.unsubscribe(subscriber);
        if (getSubscribers().isEmpty()) {
            if (linearTrendsUpdate != null) {
                linearTrendsCall().unsubscribe(linearTrendsUpdate);
            }
            if (savedUpdate != null) {
                savedCall().unsubscribe(savedUpdate);
            }
            if (mySelsaLiaUpdate != null && isSelsaLiaOnDeviceAvailable()) {
                mySelsaLiaCall().unsubscribe(mySelsaLiaUpdate);
            }
        }
    }

    @Override
    public void unsubscribeAll() {
        // Detaches every upstream listener after the subscribers are cleared. Calling the
        // accessors here may first create a call that did not exist yet.
        super.unsubscribeAll();
        if (linearTrendsUpdate != null) {
            linearTrendsCall().unsubscribe(linearTrendsUpdate);
        }
        if (savedUpdate != null) {
            savedCall().unsubscribe(savedUpdate);
        }
        if (mySelsaLiaUpdate != null && isSelsaLiaOnDeviceAvailable()) {
            mySelsaLiaCall().unsubscribe(mySelsaLiaUpdate);
        }
    }

    /**
     * Both the lane-level switch and the CQ-level switch must be on.
     */
    private static boolean isSelsaLiaOnDeviceAvailable() {
        return FeatureSwitcher.isSelsaLiaOnDeviceLaneEnabled() && CqFeatureSwitcher.isSelsaLiaOnDeviceEnabled();
    }

    /**
     * Each push of trends data is rebuilt into a full lane with the same helpers that execute uses
     * and sent to this executable's subscribers; upstream errors are forwarded unchanged.
     */
    final class LinearTrendsUpdate implements IUpdate<LinearTrendsModel> {
        @Override
        public final void onResult(LinearTrendsModel linearTrendsModel) {
            sendResultToSubscribers(buildLane(buildCurrentlySelsaLiaNative(nativeConfig, toCurrentlySelsaLiaModel(linearTrendsModel))));
        }

        @Override
        public final void onError(Throwable exception) {
            sendErrorToSubscribers(exception);
        }
    }

    /**
     * Rebuilds each saved-content push into a lane; a null model is forwarded as a null lane.
     */
    final class SavedUpdate implements IUpdate<ISavedModel> {
        @Override
        public final void onResult(ISavedModel savedModel) {
            sendResultToSubscribers(buildLane(buildSavedNative(nativeConfig, savedModel)));
        }

        @Override
        public final void onError(Throwable exception) {
            sendErrorToSubscribers(exception);
        }
    }

    /**
     * Rebuilds each channel push from whichever profile call is currently subscribed into a lane.
     */
    final class SelsaLiaChannelsUpdate implements IUpdate<ISelsaLiaChannelsModel> {
        @Override
        public final void onResult(ISelsaLiaChannelsModel mySelsaLiaChannelsModel) {
            sendResultToSubscribers(buildLane(buildMySelsaLiaNative(nativeConfig, mySelsaLiaChannelsModel)));
        }

        @Override
        public final void onError(Throwable exception) {
            sendErrorToSubscribers(exception);
        }
    }
}
