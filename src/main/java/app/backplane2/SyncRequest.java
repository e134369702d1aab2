/*
 * Sends the client/sync call to the Analytics service and acts on the reply in a fixed order,
 * starting with clock correction and the remote-wipe check. On success it then handles asset
 * deletions, push-token reconciliation, the last event timestamp and a license re-check; on
 * failure it handles the -5 unregistration case. Everything ends in one BACKPLANE_SYNC_COMPLETE
 * broadcast with callback type 1, unless a wipe returns first. applySettings separately copies
 * limits from a response into mSettings.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.cookie.ClockSync;
import app.download.api.EventLog;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncRequest extends BackplaneRequest {

	/**
	 * Receives last_event_timestamp from each successful response that carries one.
	 */
	public final EventLog eventStore;

	public SyncRequest(EventLog eventStore) {
		this.eventStore = eventStore;
	}

	@Override
	public Response sendRequest(Context context, Bundle params) {
		featureFlags = 25;
		return super.sendRequest(context, params);
	}

	@Override
	public boolean handleResponse(Context context, JSONObject response) {
		Bundle params;

		// Gated on the inherited succeeded flag and a non-null trusted clock rather than on
		// isSuccessful(response).
		ClockSync clocksync = trustedClock.get();
		if (succeeded && clocksync != null) {
			long requestTime = startTime;
			long requestElapsed = roundTripMillis;
			long responseElapsed = responseTime;
			long serverTime = 0L;
			if (response != null) {
				JSONObject jsonHeader = response.optJSONObject("response_header");
				if (jsonHeader != null) {
					// Without a response_header or timestamp, serverTime stays 0 and still goes
					// into the correction below.
					serverTime = jsonHeader.optLong("timestamp", 0L);
				}
			}
			// Scaling by 1000 treats the header timestamp as seconds, so 1700 becomes 1700000 ms.
			serverTime *= 1000L;
			// average the server time offsets measured against both reference times
			long adjustedTime = (serverTime - requestElapsed + (serverTime - requestTime)) / 2L + requestElapsed;

			// Incorporate currentTimeMillis and elapsedRealtime
			long elapsedTime = SystemClock.elapsedRealtime() + adjustedTime - responseElapsed;
			long currentTime = System.currentTimeMillis();

			// Example: serverTime 10000, requestElapsed 200 and requestTime 9000 give adjustedTime
			// (9800 + 1000) / 2 + 200 = 5600, with integer division truncating odd sums.
			// elapsedTime is then elapsedRealtime plus 5600 minus responseElapsed. setTime keeps
			// the clock's own networkTime and networkElapsed.
			clocksync.setTime(currentTime, clocksync.networkTime, clocksync.networkElapsed, elapsedTime, responseElapsed);
		}

		params = new Bundle();
		params.putInt("backplane_callback_type", 1);
		params.putBoolean("did_fail", !isSuccessful(response));
		params.putInt("failure_reason_code", getResponseCode(response));
		params.putString("failure_reason", getResponseString(response));
		boolean remoteWipe = false;

		if (response != null) {
			// Check both numeric and boolean representations
			remoteWipe = response.has("remote_wipe") &&
					(response.optInt("remote_wipe",0) == 1 ||
							response.optBoolean("remote_wipe", false));
			// A true remote_wipe inside device_information also triggers the wipe; a false one
			// there never clears a true top-level flag.
			if (response.has("device_information")) {
				JSONObject jsonDeviceInfo = response.optJSONObject("device_information");
				if (jsonDeviceInfo != null) {
					if (jsonDeviceInfo.has("remote_wipe") && (jsonDeviceInfo.optInt("remote_wipe") == 1 || jsonDeviceInfo.optBoolean("remote_wipe"))) {
						remoteWipe = true;
					}
				}
			}
		}
		// A wipe goes only to the service receiver with no extras and returns at once. Delete
		// lists, token checks, event timestamps, license handling and the sync-complete broadcast
		// are all skipped.
		if (remoteWipe) {
			sendBroadcast(context, "virtuoso.intent.action.BACKPLANE_REMOTE_WIPE", null, VirtuosoService.ServiceMessageReceiver.class);
			return true;
		}

		if (isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"backplane Sync Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,"json issue in request response",e);
                }
            }

			JSONArray jsonDeleteAssets = response.optJSONArray("delete_asset");
			// The delete_asset_arr extra is set only for a non-empty array, so receivers otherwise
			// find no such key.
			if (jsonDeleteAssets != null && jsonDeleteAssets.length() > 0) {
				String[] delArray = new String[jsonDeleteAssets.length()];
				for (int i = 0; i < jsonDeleteAssets.length(); ++i) {
					delArray[i] = jsonDeleteAssets.optString(i);
				}
				params.putStringArray("delete_asset_arr", delArray);
			}

			// Check token from response and compare to current token.  If different,
			// start the registration task; if there is no current token, unregister.
			try {
				if (response.has("device_information")) {
					JSONObject deviceInfo = response.getJSONObject("device_information");
					String responseToken = deviceInfo.optString("push_token","");
					String currentToken = PushTokens.getPushToken(context);
					// Example: a current token that differs from the response's starts
					// registration. No current token while the response has one starts
					// unregistration, and matching tokens or neither side having one start
					// nothing. Each task gets its own thread, so this method doesn't wait for its
					// post.
					if (!TextUtils.isEmpty(currentToken) && !responseToken.equals(currentToken)) {
						new Thread(new PushRegistrationTask(context)).start();
					} else if (TextUtils.isEmpty(currentToken) && !TextUtils.isEmpty(responseToken)) {
						new Thread(new PushUnregistrationTask(context)).start();
					}
				}
			} catch (Exception e) {
				// A device_information that isn't an object makes getJSONObject throw; it's logged
				// and the remaining steps still run.
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Caught Exception " + e.getClass().getSimpleName() + "handled but logged for tracking.",e);
			}

			// Save the last Log Event processed.
			if (response.has("last_event_timestamp")) {
				try {
					long timestamp = response.optLong("last_event_timestamp");
					// Errors from the event store are caught and logged so they can't stop the
					// license step.
					eventStore.setTimestamp(timestamp);
				} catch (Exception e) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Caught exception on event instance deleteToTimestamp. Handled. ", e);
				}
			}
			if (response.has("lastLogEventResponse")) {
				try {
					// lastLogEventResponse holds JSON as a string, so it is parsed again; a
					// negative response_code in it is only logged and doesn't affect did_fail.
					JSONObject lastLogEventResponse = new JSONObject(response.optString("lastLogEventResponse"));
					if (lastLogEventResponse.getJSONObject("response_header").optLong("response_code") < 0) {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "\n\n\n!!!!!!!!!!!!!!! ERROR !!!!!!!!!!!!!!!" + lastLogEventResponse.toString() + "\n\n\n");
					}
				} catch (Exception e) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Caught Exception " + e.getClass().getSimpleName() + "handled but logged for tracking.", e);
				}
			}

			// force the license check with the license parameters from the response
			mSettings.e0(response.optString("license_key"));
			mSettings.A0(response.optString("license_signature"));
			mSettings.I();
			app.license.LicenseData
					.LicenseStatus licenseStatus = new CommonUtil.LicenseValidator().validate().resultDetails;
			// Any non-zero failureReason turns the result into a failure with code 5 and the
			// validator's reason, then mSettings.L() is called.
			if (licenseStatus.failureReason != 0) {
				// license is no good: report the failure and invalidate it
				params.putBoolean("did_fail", true);
				params.putInt("failure_reason_code", 5);
				params.putInt("license_failure_reason", licenseStatus.failureReason);
				params.putString("failure_reason","invalid license");
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,"INVALIDATING LICENSE WITH " + licenseStatus);
				mSettings.L();
			}
		} else {
            logResult(response,Boolean.TRUE); // output to logs
            // a response code of -5 means the device is no longer registered
            if (response != null && response.has("response_header")) {
                try {
                    JSONObject jsonResponseHeader = response.getJSONObject("response_header");
                    int responseCode = jsonResponseHeader.optInt("response_code", -1);
                    if (-5 == responseCode) {
                        // Goes only to the service receiver, reports success with callback type 4
                        // and marks the event as remote; the sync-complete broadcast below is
                        // still sent after it.
                        Bundle bundlePush = new Bundle();
                        bundlePush.putBoolean("did_fail",false);
                        bundlePush.putInt("failure_reason_code", 0);
                        bundlePush.putBoolean("virtuoso.intent.action.BACKPLANE_REMOTE_WIPE.remote",true);
                        bundlePush.putInt("backplane_callback_type",4);
                        sendBroadcast(context, "virtuoso.intent.action.BACKPLANE_UNREGISTRATION_COMPLETE", bundlePush, VirtuosoService.ServiceMessageReceiver.class);
                    }
                } catch (Exception e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Issue handling unregistered device response in sync");
                }
            }
		}

		//broadcast result
		sendBroadcast(context, "virtuoso.intent.action.BACKPLANE_SYNC_COMPLETE", params, VirtuosoService.ServiceMessageReceiver.class, VirtuosoContentBox.ClientMessageReceiver.class);
		// Returns true on every path, including the remote-wipe return.
		return true;
	}

	/**
	 * Each key is written only when present. rpq is always written, falling back to mSettings.I0()
	 * when absent.
	 */
	public void applySettings(JSONObject response) {
		if (response.has("ead")) {
			long ead = response.optLong("ead");
			// A key that is present but not numeric is written as 0, since optLong falls back to
			// 0.
			mSettings.C0(ead);
		}
		if (response.has("eap")) {
			long eap = response.optLong("eap");
			mSettings.f0(eap);
		}
		if (response.has("mdd")) {
			long max = response.optLong("mdd");
			mSettings.n(max);
		}
		if (response.has("moff")) {
			long offlineKey = response.optLong("moff");
			mSettings.M0(offlineKey);
		}
		if (response.has("usedMddQuota")) {
			long used = response.optLong("usedMddQuota");
			mSettings.m(used);
		}
		if (response.has("mpd")) {
			long mpd = response.optLong("mpd");
			mSettings.e(mpd);
		}
		if (response.has("mda")) {
			long mda = response.optLong("mda");
			mSettings.f(mda);
		}
		if (response.has("mad")) {
			long mad = response.optLong("mad");
			mSettings.O0(mad);
		}
		if (response.has("mca")) {
			long mca = response.optLong("mca");
			mSettings.h(mca);
		}

		mSettings.l(response.optBoolean("rpq", mSettings.I0()));
		// mSettings.I() runs after all writes, including rpq, as it does after the license fields
		// in handleResponse.
		mSettings.I();
	}

	@Override
	public String getResourcePath() {
		return "client/sync";
	}

	@Override
	public String getServicePath() {
		return "Analytics";
	}
}
