/*
 * Dispatches a title card request to a specific executable chosen by an integer type. While
 * subscribers exist, it reruns that executable whenever a local LOGIN_STATUS_CHANGED broadcast
 * arrives and pushes the new model to subscribers. The receiver is registered on each subscribe
 * and unregistered once the last subscriber leaves. Reruns go through a single-thread executor, so
 * they happen one at a time, off the broadcast thread.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TitleCardDetailsExecutable extends BaseExecutable<ITitleCardDetailsModel> {
	private final int type;
	/**
	 * Each instance owns its own single-thread executor, so reruns of the same card never overlap.
	 */
	private final ExecutorService executor;
	private final DetailsParams params;
	/**
	 * This same instance must be passed to both registerReceiver and unregisterReceiver.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// On failure subscribers get no update and keep their previous result.
						ITitleCardDetailsModel e = execute();
						sendResultToSubscribers(e);
					} catch (Exception e) {
						//its okay, nothing to do here
					}
				}
			});
		}
	};

	public TitleCardDetailsExecutable(int type, DetailsParams params) {
		this.executor = Executors.newSingleThreadExecutor();
		this.type = type;
		this.params = params;
	}

	@Override
	public void subscribe(@NonNull IUpdate<ITitleCardDetailsModel> updatable) {
		super.subscribe(updatable);
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ContextHolder.get());
		// It is registered on every subscribe call, not only the first.
		manager.registerReceiver(receiver, new IntentFilter("LOGIN_STATUS_CHANGED"));
	}

	@Override
	public void unsubscribe(@NonNull IUpdate<ITitleCardDetailsModel> updatable) {
		super.unsubscribe(updatable);
		// LocalBroadcastManager removes every filter registered for this receiver, so a single
		// unregister undoes all the subscribe-time registrations.
		if (getSubscribers().isEmpty()) {
			LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ContextHolder.get());
			manager.unregisterReceiver(receiver);
		}
	}

	@Override
	public ITitleCardDetailsModel execute() throws Exception {
        // Runs synchronously on the caller's thread; the broadcast receiver calls this same method
        // on the executor.
        return getITitleCardDetailsModel();
	}

	private ITitleCardDetailsModel getITitleCardDetailsModel() throws Exception {
		// Type 4 has no case, so it throws like any other unlisted value.
		switch (this.type) {
            // listing
            case 0:
                return new ListingDetailsExecutable(params).execute();
            // media item
            case 1:
                return new MediaItemDetailsExecutable(params).execute();
            // media group
            case 2:
                return new MediaGroupDetailsExecutable(params).execute();
            // station id
            case 3:
                return new ListingDetailsByStationIdExecutable(params.getId()).execute();
            // recording by recording id
            case 5:
                return new RecordingDetailsByRecordingIdExecutable(params).execute();
            // nDVR recording by listing id
            case 6:
                return new NdvrDetailsByListingIdExecutable(params).execute();
            // listing by SC CRID / IMI
            case 7:
                return new ListingDetailsByScCridImiExecutable(params).execute();
            default:
                throw new UnsupportedOperationException("Unknown titlecard type");
		}
	}
}
