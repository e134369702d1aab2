/*
 * Sends the app's settings and commands to the backend. Each method serializes a model object to
 * JSON with the shared Gson instance and wraps it in a PUT or POST request for a URI from Api. It
 * then hands the request to an xcore executor, naming the "xcore:post:empty:result:processor"
 * processor and the "xcore:httpdatasource" source. Results come back through StatusResultReceiver
 * callbacks. The callers' receivers get them directly, or through inner receivers built on the
 * main looper that drop events, forward them, chain a second request or refresh an Activity.
 */
package com.ralrevex.orionandroid.transactions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.service.AbstractExecutorService;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.service.SyncDataSourceService;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;
import com.ralrevex.orionandroid.model.stb.StbCustomDetails;
import com.ralrevex.orionandroid.model.StbPushLinear;
import com.ralrevex.orionandroid.model.StbPushVod;
import com.ralrevex.orionandroid.model.tvsettings.Stations;
import com.ralrevex.orionandroid.ui.interfaces.StartLogin;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.gson.dvr.DvrProfileUpdateRequest;
import com.ralrevex.orionandroid.xcore.gson.websession.ParentalSettings;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;

import unnamed.ActivityRefresher;

public class Transaction {

	private static final String TAG = Transaction.class.getSimpleName();
	public static final String COUNTRY_CODE = "countryCode";
	public static final String LANGUAGE_CODE = "languageCode";
	public static final String SORT = "sort";
	public static final String END_TIME = "endTime";
	public static final String START_TIME = "startTime";

    /**
     * PUTs the serialized details to the settings URI for the given STB code, and the caller's
     * receiver gets every callback.
     */
    public static void updateStbCustomDetails(Context context, StbCustomDetails details, String stbCode, StatusResultReceiver receiver) {
        String data = GsonFactory.getInstance().toJson(details);
        PutDataSourceRequest dataSourceRequest = new PutDataSourceRequest(Api.getStbSettingsUpdateURI(stbCode), data);
        DataSourceService.execute(context, dataSourceRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource", receiver);
    }

    public static void updateDvrProfile(Context context, DvrProfileUpdateRequest request) {
        String data = GsonFactory.getInstance().toJson(request);
        PutDataSourceRequest profileRequest = new PutDataSourceRequest(Api.getDvrProfileURI(), data);
        // The callbacks are all empty, so the caller learns of neither the success nor the failure
        // of this profile update.
        DataSourceService.execute(context, profileRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onStart(Bundle resultData) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onDone(Bundle resultData) {
            }
        });
    }

    /**
     * Runs two requests in order: the DVR profile PUT, then the recording POST, which starts only
     * once the PUT is done. The caller's receiver sees the first request's start and error, and is
     * then passed to postRecording for the rest. If the profile update fails, the recording is
     * never posted.
     */
    public static void updateDvrProfileAndPostRecording(final Context context, DvrProfileUpdateRequest request, final RecordingRequest recordingRequest, final StatusResultReceiver receiver) {
        String data = GsonFactory.getInstance().toJson(request);
        PutDataSourceRequest profileRequest = new PutDataSourceRequest(Api.getDvrProfileURI(), data);
        DataSourceService.execute(context, profileRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onStart(Bundle resultData) {
                receiver.onStart(resultData);
            }

            @Override
            public void onError(Exception e) {
                Log.d("DVR", e.getMessage());
                receiver.onError(e);
            }

            @Override
            public void onDone(Bundle resultData) {
                Transaction.postRecording(context, recordingRequest, receiver);
            }
        });
    }

    public static void postRecording(Context context, RecordingRequest recordingRequest, StatusResultReceiver receiver) {
        String data = GsonFactory.getInstance().toJson(recordingRequest);
        PostDataSourceRequest recordingsRequest = new PostDataSourceRequest(Api.getRecordingURI(), data);
        // Set as cacheable with forced update, unlike postParentalSettings, which sets cacheable
        // to false.
        recordingsRequest.setCacheable(true);
        recordingsRequest.setForceUpdateData(true);
        DataSourceService.execute(context, recordingsRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource", receiver);
    }

	public static void postParentalSettings(ParentalSettings parentalSettings) throws Exception {
		String uri = Api.getProfileParentalSet();
		String data = GsonFactory.getInstance().toJson(parentalSettings);
		PostDataSourceRequest dataSourceRequest = new PostDataSourceRequest(uri, data);
		dataSourceRequest.setCacheable(false);
		dataSourceRequest.setForceUpdateData(true);

        // Runs through AbstractExecutorService with the Context from ContextHolder and a null
        // receiver, so no result reaches the caller. The argument order differs from
        // DataSourceService.execute.
        AbstractExecutorService.execute( ContextHolder.get(), "xcore:post:empty:result:processor", "xcore:httpdatasource", dataSourceRequest, null);
	}

	public static void updateStationParams(final Context context, Stations station) {
		// When the user is not logged in, nothing is sent and no refresh happens.
		if (HorizonConfig.getInstance().isLoggedIn()) {
			String data = GsonFactory.getInstance().toJson(station);
			PutDataSourceRequest dataSourceRequest = new PutDataSourceRequest(Api.getProfileStationsUri(), data);
            // The context must be an Activity, because onDone casts it and refreshes it through
            // ActivityRefresher, which gets this receiver.
            SyncDataSourceService.execute(context, dataSourceRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
				@Override
				public void onStart(Bundle resultData) {
				}

				@Override
				public void onError(Exception exception) {
				}

				@Override
				public void onDone(Bundle resultData) {
					new ActivityRefresher(this).refresh((Activity) context);
				}
			});
		}
	}

	/**
	 * pushToTVLinear and pushToTVVod differ only in the target URI and the payload type, and both
	 * hand off to pushToTv.
	 */
	public static void pushToTVLinear(Context context, StbPushLinear stbPushLinear, StatusResultReceiver receiver) {
		String uri = Api.getPushTvLinearURI();
		pushToTv(context, uri, stbPushLinear, receiver);
	}

	public static void pushToTVVod(Context context, StbPushVod stbPushVod, StatusResultReceiver receiver) {
		String uri = Api.getPushTvVodURI();
		pushToTv(context, uri, stbPushVod, receiver);
	}

	public static void pushToTv(Context context, String uri,  Object data, StatusResultReceiver receiver){
		// Accepts any object Gson can serialize. Unlike postRecording, it sets no cache flags, and
		// the receiver gets every callback.
		String dataJson = GsonFactory.getInstance().toJson(data);
		PostDataSourceRequest dataSourceRequest = new PostDataSourceRequest(uri, dataJson);
		DataSourceService.execute(context, dataSourceRequest, "xcore:post:empty:result:processor", "xcore:httpdatasource", receiver);
	}

	/**
	 * Asks the activity to sign in (the G1 menu activities start the login screen) and runs
	 * onLoginSuccess once it succeeds.
	 */
	public static void login(Activity activity, Runnable onLoginSuccess) {
		// Activities that do not implement StartLogin are ignored, and onLoginSuccess never runs
		// for them.
		if (activity instanceof StartLogin) {
			((StartLogin) activity).login(onLoginSuccess);
		}
	}

}
