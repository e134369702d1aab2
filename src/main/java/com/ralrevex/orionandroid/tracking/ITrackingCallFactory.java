package com.ralrevex.orionandroid.tracking;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.model.tracking.TrackingEntity;
import com.ralrevex.orionandroid.model.tracking.TrackingEntityParams;

import org.koin.java.KoinJavaComponent;

import app.tracking7.TrackingService;

/**
 * Builds the calls that load tracking data. The calls hand on to the app's TrackingService.
 */
public interface ITrackingCallFactory {

    ICall<TrackingEntity> getTrackingEntity(TrackingEntityParams params);

    final class Impl {
        private Impl() {
        }

        public static ITrackingCallFactory get() {
            final TrackingService trackingService = KoinJavaComponent.get(TrackingService.class);
            return params -> ICallBuilder.Impl.newInstance(new BaseExecutable<TrackingEntity>() {
                @Override
                public TrackingEntity execute() throws Exception {
                    return trackingService.fetchTrackingEntity(params).execute();
                }
            }).build();
        }
    }
}
