/*
 * Builds the linear player model in stages. The first stage sets the playback item (listing or
 * station), the playback title and a location-check flag. The next stages add the zapping model
 * and then the station's title-card details. With no subscribers, execute returns after the first
 * stage. With subscribers, each stage is pushed as a snapshot of the shared builder, and the
 * zapping call stays subscribed so later zapping changes are pushed as well. Failures in the
 * zapping and details stages are swallowed, so earlier results stand.
 */
package com.ralrevex.orionandroid.viewmodel.player;

import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.cq5.ConnectionType;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.titlecard.ITitleCardViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.DetailsParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.PlaybackTitleExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.viewmodel.watchtv.IZappingModel;

public class LinearPlayerExecutable extends BasePlayerExecutable<ILinearPlayerModel> {

    private final PlayerParams playerParams;
    private final String sessionId;
    private final LinearPlayerModel.Builder modelBuilder;
    @Nullable
    private ICall<IZappingModel> zappingCall;

    public LinearPlayerExecutable(PlayerParams playerParams, String sessionId) {
        this.playerParams = playerParams;
        this.sessionId = sessionId;
        modelBuilder = LinearPlayerModel.builder();
    }

    @Override
    public ILinearPlayerModel execute() throws Exception {
        // The extra id is preferred. Example: extraId "" and id "S1" give "S1".
        String id = playerParams.getExtraId();
        if (StringUtil.isEmpty(id)) {
            id = playerParams.getId();
        }
        int playbackType = playerParams.getType();
        long offset = playerParams.getOffset();
        ITitleCardViewModelFactory factory = IViewModelFactory.Impl.get().getTitleCardViewModelFactory();
        // Type 1 selects listing playback with mode and offset; any other type selects station
        // playback, where the offset is not used.
        IPlaybackItem playbackItem = (IPlaybackItem) (playbackType == 1
                ? factory.getListingPlaybackExecutable(id, playerParams.getAssetType(), playerParams.getMode(), offset)
                : factory.getStationPlaybackExecutable(id, playerParams.getAssetType()))
                .execute();
        modelBuilder.setPlaybackItem(playbackItem);
        // The title always uses getId, even when the playback used the extra id.
        modelBuilder.setPlaybackTitle(new PlaybackTitleExecutable(playerParams.getType(), playerParams.getId()).execute());
        modelBuilder.setLocationCheckSkipAvailability(shouldSkipLocationCheck());
        ILinearPlayerModel model = modelBuilder.build();
        // The remaining stages run only if someone is listening; otherwise the first-stage model
        // is returned.
        if (!getSubscribers().isEmpty()) {
            sendResultToSubscribers(model);
        } else {
            return model;
        }
        try {
            String stationId = playerParams.getId();
            IViewModelFactory viewFactory = IViewModelFactory.Impl.get();
            // Drops the listeners of the previous zapping call before replacing it, so a repeated
            // execute does not leave the old call pushing updates.
            unsubscribeZapping();
            zappingCall = viewFactory.getZappingModel(stationId, sessionId);
            zappingCall.subscribe(zappingUpdate);
            IZappingModel zappingModel = zappingCall.execute();
            modelBuilder.setZapping(zappingModel);
            model = modelBuilder.build();
            sendResultToSubscribers(model);
            // Subscribers may have left during the zapping stage, and the details stage is then
            // skipped.
            if (getSubscribers().isEmpty()) {
                return model;
            }
        } catch (Exception e) {
            //ignore.
        }

        ITitleCardViewModelFactory titleCardViewModelFactory = IViewModelFactory.Impl.get().getTitleCardViewModelFactory();
        // Details are keyed by getId, the station id used for zapping, not by the extra id.
        if (!StringUtil.isEmpty(playerParams.getId())) {
            try {
                ITitleCardDetailsModel details = (ITitleCardDetailsModel) titleCardViewModelFactory.getStationDetailsModel(DetailsParams.builder()
                        .setId(playerParams.getId())
                        .build()).execute();
                if (details != null) {
                    modelBuilder.setTitleCardDetailsModel(details);
                    modelBuilder.setOutOfCountry3GStreamingAllowed(isOutOfCountry3GStreamingAllowed(details));
                }
                if (!getSubscribers().isEmpty()) {
                    sendResultToSubscribers(modelBuilder.build());
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return modelBuilder.build();
    }



    @Override
    public void subscribe(@NonNull IUpdate<ILinearPlayerModel> subscriber) {
        super.subscribe(subscriber);
        // A subscriber that arrives after execute reattaches the listener to the existing zapping
        // call.
        if (zappingCall != null) {
            zappingCall.subscribe(zappingUpdate);
        }
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<ILinearPlayerModel> subscriber) {
        super.unsubscribe(subscriber);
        if (getSubscribers().isEmpty()) {
            unsubscribeZapping();
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        unsubscribeZapping();
    }

    /**
     * Calls unsubscribeAll on the zapping call rather than removing zappingUpdate alone.
     */
    private void unsubscribeZapping() {
        if (zappingCall != null) {
            zappingCall.unsubscribeAll();
        }
    }

    /**
     * Pushes a snapshot with the new zapping model while keeping the playback, title and details
     * already in the builder.
     */
    private final IUpdate<IZappingModel> zappingUpdate = new IUpdate<IZappingModel>() {

        @Override
        public void onResult(IZappingModel data) {
            modelBuilder.setZapping(data);
            LinearPlayerModel model = modelBuilder.build();
            try {
                sendResultToSubscribers(model);
            } catch (Exception e) {
                new StringBuilder("zapping model is updated result failed ").append(e);
            }
        }

        @Override
        public void onError(Throwable e) {
            //ignore
        }
    };


    /**
     * Returns true for unrestricted VIP customers, or when the station allows out-of-country 3G
     * streaming; a failed lookup counts as not allowed. After that, ALL gives false, MOBILE gives
     * true only off the mobile network, and any other connection type gives true. Example: MOBILE
     * on a mobile network gives false.
     */
    private boolean shouldSkipLocationCheck() {
        HorizonConfig config = HorizonConfig.getInstance();
        if (config.isUnrestrictedVipCustomer()) {
            return true;
        }
        IViewModelFactory factory = IViewModelFactory.Impl.get();
        ITitleCardViewModelFactory titleCardViewModelFactory = factory.getTitleCardViewModelFactory();
        Boolean availableOutOfCountry;
        try {
            availableOutOfCountry = (Boolean) titleCardViewModelFactory
                    .getStationOutOfCountry3GStreamingAllowed(playerParams.getId())
                    .execute();
        } catch (Exception e) {
            availableOutOfCountry = Boolean.FALSE;
        }
        if (availableOutOfCountry) {
            return true;
        }
        // The mobile network is detected by comparing the network type with
        // ConnectivityManager.TYPE_MOBILE.
        boolean is3G = NetworkTypeUtils.getType(ContextHolder.get()) == ConnectivityManager.TYPE_MOBILE;
        final ConnectionType connectionType = config.getCq5().getConfiguredConnectionType();
        return connectionType != ConnectionType.ALL && (!is3G || connectionType != ConnectionType.MOBILE);
    }

}
