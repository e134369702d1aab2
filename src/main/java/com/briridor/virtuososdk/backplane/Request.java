/*
 * Builds, signs and sends one JSON POST to a backplane web API, then turns the reply into JSON and
 * reports failures. Subclasses supply the endpoint path, the API name and a response check, and
 * pick header sections through bit flags in enabledSections. executeToJson calls execute, which
 * builds the URL and the body (getHeader, then getRequestHeader), signs it with HMAC SHA256 and
 * sends it through OkHttp. The reply then goes to handleResponse, which runs the subclass check,
 * then logs and broadcasts a failure. All instances share one static VirtuosoClock: sending waits
 * for it to be trusted, and a 401 reply forces it to reload.
 */
package com.briridor.virtuososdk.backplane;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.briridor.VirtuosoSDK;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.interfaces.toolkit.Assets;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.subscriptions.PushTokenManager;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.VirtuosoClock;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance keeps per-call state (timings, succeeded, cancelled), so reading those fields is
 * only meaningful after its own execute call returns.
 */
public abstract class Request {
	
	/**
	 * Key in the options Bundle for a nested Bundle; buildHeaders turns each of its entries into
	 * an extra HTTP header.
	 */
	public static final String EXTRA_HTTP_HEADER_BUNDLE = "extra_http_header_bundle";

	protected String packageName;

	/**
	 * Bit mask tested against the five flag fields below, e.g. 0x0001 | 0x0008 = 0x0009 sends only
	 * request_header and current_assets.
	 */
	protected int enabledSections;
	/**
	 * execute checks this after the body is built and before the network call; executeToJson and
	 * logResult use it to choose between cancellation and failure log messages.
	 */
	protected Boolean cancelled = false;
	/**
	 * When true, execute returns null without sending unless the shared clock exists and reports
	 * itself trusted.
	 */
	protected boolean requiresTrustedClock = true;
	
	/**
	 * Read from SystemClock.elapsedRealtime just before and after the blocking call, so their
	 * difference is unaffected by wall-clock changes.
	 */
	protected long requestStartElapsed = 0;
	protected long requestEndElapsed = 0;
	protected long requestStartWallClock = 0;
	/**
	 * Set to the start wall-clock time plus the elapsed call time, e.g. start 1,000,000 ms and 250
	 * ms elapsed gives 1,000,250.
	 */
	protected long requestDurationMillis = 0;
	
	/**
	 * Only ever set to true, and only on an HTTP 200 status; nothing in this class sets it back to
	 * false.
	 */
	protected boolean succeeded = false;
	
	/**
	 * Package name plus a dot; sendBroadcastToReceivers uses it to prefix actions that lack it.
	 */
	final String actionPrefix;
	
	/**
	 * Each flag is a distinct bit so flags can be ORed into enabledSections; they are protected
	 * and non-final, so a subclass can change them.
	 */
	protected int requestHeaderFlag = 0x0001;
	protected int nickNameFlag = 0x0002;
	protected int downloadSettingsFlag = 0x0004;
	protected int currentAssetsFlag = 0x0008;
	protected int pushRegistrationFlag = 0x0010;	

	protected Request(Context context, String packageName) {
		this.packageName = packageName;
		this.actionPrefix = packageName + ".";
		// Settings supply the base URL, ids, nickname and keys, and receive ids and nicknames
		// created while headers are built.
		settings = CommonUtil.getSettingsHelper().backplaneSettings;
		assets = new Assets(context, this.packageName);
		// ensure that the VirtuosoClock handler has been created.
		clockReference.compareAndSet(null, VirtuosoClock.getInstance(context, packageName).reloadIfNeeded());
	}

	/**
	 * Shared backplane settings; getHeader, getRequestHeader and updateDeviceInfo write back to
	 * it, not only read it.
	 */
	IInternalBackplaneSettings settings;
	Assets assets;
	
	/**
	 * Middle URL segment: buildUrl treats null as empty, drops one leading slash and adds a
	 * trailing slash.
	 */
	protected abstract String getEndpointPath();
	/**
	 * Last URL segment; buildUrl drops one leading slash and adds nothing after it.
	 */
	protected abstract String getApiName();	

	/** Provides context strings to be used within the VirtuosoBackplane API.
	 * 
	 *	{@hide}
	 */
	public class WebContext {
		public final static String ANALYTICS = "Analytics";
		public final static String SUBSCRIPTIONS = "Subscriptions";
	}

	public class Keys {
		public final static String DOWNLOAD_ENABLED = "download_enabled";
		public final static String REMOTE_WIPE = "remote_wipe";
	}
	
	/**
	 * This class is used to capture aspects of the JSON API Backplane headers
	 * used for requests sent in that format.
	 * 
	 */
	public static class BackplaneHeader {
		/**
		 * The REQUEST_HEADER section contains timestamp, user id, device id and external device id dictionary of values.
		 */
		public final static String REQUEST_HEADER = "request_header";
		/**
		 * Used both as an options Bundle key that overrides the stored nickname and as the JSON
		 * key in the request and in device_information replies.
		 */
		public final static String NICK_NAME = "nick_name";
		public final static String DOWNLOAD_SETTINGS = "download_settings";

		private BackplaneHeader() {}

		/**
		 * Keys of string lists read from the options Bundle; each list is copied into a JSON array
		 * under the same key.
		 */
		public class DownloadSettings {
			public final static String DEVICES_ENABLED = "devices_enabled";
			public final static String DEVICES_DISABLED = "devices_disabled";
		}

		/**
		 * Each key is used both to look up an override in the options Bundle and as the JSON key
		 * in request_header.
		 */
		public static class RequestHeader {
			public final static String TIMESTAMP = "timestamp";
			public final static String GROUP_ID = "group_id";
			public final static String USER_ID = "user_id";
			public final static String DEVICE_ID = "device_id";
			public final static String EXTERNAL_DEVICE_ID = "external_device_id";
			/**
			 * Client version
			 * 
			 * That is the version of the client library that is being used.
			 */
			public final static String CLIENT_VERSION = "client_version";
			/**
			 * Protocol version
			 * 
			 * That is the version of the message protocol (in this case JSON) used to format this message. 
			 */
			public final static String PROTOCOL_VERSION = "protocol_version";
			/**
			 * Device version
			 * 
			 * That is the version of the OS on the device sending this message.
			 */
			public final static String DEVICE_VERSION = "device_version";
			/**
			 * Device model
			 * 
			 * The model name of the device, for example "Nexus 7"
			 */
			public final static String DEVICE_MODEL = "device_model";
			public final static String MAGIC_NUMBER = "magic_number";
			public final static String KEY = "key";

			private RequestHeader() {}

			/**
			 * Fallback values for getRequestHeader; the enum constant itself is put into the JSON,
			 * and its toString gives the text when the object is serialised.
			 */
			public enum Defaults {
				PROTOCOL_VERSION,
				DEVICE_VERSION,
				DEVICE_MODEL,
				MAGIC_NUMBER;

				@Override
				public final String toString() {
					// Returned only for a constant that has no case below.
					String rVal = "Defaults";
					switch(this) {
						case PROTOCOL_VERSION:
                            rVal = "0.5";
							break;
						case DEVICE_MODEL:
							rVal = Build.MODEL;
							break;
						case DEVICE_VERSION:
							// Release string followed by the API level in parentheses, e.g. "14
							// (34)".
							rVal = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
							break;
						case MAGIC_NUMBER:
							rVal = "70b3ee562e77dee7";
							break;
					}
					return rVal;
				}
			}


		}
	}	

	/**
	 * Joins base URL, endpoint path and API name with single slashes, e.g. base "B", path "/v2",
	 * API "/sync" gives "B/" then "B/v2/" then "B/v2/sync". Returns null when no base URL is set
	 * or it is empty.
	 */
	protected String buildUrl(Context context) {
		URL backplaneUrl = settings.getURL();
		if (null == backplaneUrl) {
			return null;
		}
		String url = backplaneUrl.toString();
		if(TextUtils.isEmpty(url)) {
			return null;
		}
		if (!url.endsWith("/")) {
			url += "/";
		}

		String endpointPath = getEndpointPath();
		if(endpointPath == null) {
			endpointPath = "";
		}

		if (endpointPath.startsWith("/")) {
			// replaceFirst removes only the first slash, so "//v2" becomes "/v2".
			endpointPath = endpointPath.replaceFirst("/", "");
		}

		if (!endpointPath.endsWith("/")) {
			endpointPath += "/";
		}

		url += endpointPath;

		String apiName = getApiName();
		if (apiName != null && apiName.startsWith("/")) {
			apiName = apiName.replaceFirst("/","");
		}		

		// A null API name is appended as the text "null" by string concatenation.
		url += apiName;
		
		return url;
	}

	/**
	 * <p>
	 * Get the JSON Header for this request. 
	 * </p>
	*/
	public JSONObject getHeader(Context context, Bundle options) {
		// Each section is added only when its flag bit is set; a JSONException in one section is
		// printed and the other sections are still built.
		JSONObject headerObject = new JSONObject();

		// build request header
		if ((enabledSections & requestHeaderFlag) == requestHeaderFlag) {
			try {
				JSONObject requestHeader = getRequestHeader(context, options);
				headerObject.put(BackplaneHeader.REQUEST_HEADER, requestHeader);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// build nick name portion
		if ((enabledSections & nickNameFlag) == nickNameFlag) {
			try {
				String nickname;
				// options must be non-null once this flag is set, since it is read without a
				// check.
				if(options.containsKey(BackplaneHeader.NICK_NAME)) {
					nickname = options.getString(BackplaneHeader.NICK_NAME);
				} else {
					// Fallback order is stored nickname, then stored device id, then a new UID
					// from getOrSetUid; the chosen value is saved as the nickname, so later
					// requests find it directly.
					nickname = settings.getDeviceNickname();
					if(TextUtils.isEmpty(nickname)) {
						// fall back to the device id, creating and storing one if needed
						nickname = settings.getDeviceId();
						if (TextUtils.isEmpty(nickname)) {
							nickname = CommonUtil.DeviceUidUtils.getOrSetUid(context);
							settings.setDeviceId(nickname);
						}
						settings.setDeviceNickname(nickname).save();
					}
				}
				headerObject.put(BackplaneHeader.NICK_NAME, nickname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// build downloadSettings
		if((enabledSections & downloadSettingsFlag) == downloadSettingsFlag) {
			try {
				JSONObject downloadSettings = new JSONObject();
				
				// A list missing from options is left out, but download_settings is always added,
				// and can be an empty object.
				List<String> enabledList = options.getStringArrayList(BackplaneHeader.DownloadSettings.DEVICES_ENABLED);
				if (null != enabledList) {
					JSONArray jsonArray = new JSONArray();
					for (String deviceId : enabledList) {
						jsonArray.put(deviceId);
					}
					downloadSettings.put(BackplaneHeader.DownloadSettings.DEVICES_ENABLED, jsonArray);
				}
				
				List<String> disabledList = options.getStringArrayList(BackplaneHeader.DownloadSettings.DEVICES_DISABLED);
				if (null != disabledList) {
					JSONArray jsonArray = new JSONArray();
					for (String device : disabledList) {
						jsonArray.put(device);
					}
					downloadSettings.put(BackplaneHeader.DownloadSettings.DEVICES_DISABLED, jsonArray);
				}
				headerObject.put(BackplaneHeader.DOWNLOAD_SETTINGS, downloadSettings);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// get current assets
		if ((enabledSections & currentAssetsFlag) == currentAssetsFlag) {
			try {
				JSONArray jarray = new JSONArray();
				// The ids come from Assets for this package and are sent under "current_assets" in
				// the order they are returned.
				for(String id : assets.getCurrentAssets()) {
					jarray.put(id);
				}
				headerObject.put("current_assets", jarray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Without a registration token the push section is left out and a warning is logged;
		// getHeader runs on every execute, so the lookup is tried again on each request.
		if ((enabledSections & pushRegistrationFlag) == pushRegistrationFlag) {
			JSONObject pushObject = null;
			try {
			    // have to allow for this potentially failing to accommodate reg id not available yet.
				pushObject = new JSONObject();
				PushTokenManager manager = PushTokenManager.getInstance();
				String token = manager.getRegistrationId(context, packageName);
				if(!TextUtils.isEmpty(token)) {
					pushObject.put("service", manager.tokenType());
					pushObject.put("token", token);
					headerObject.put("push_registration", pushObject);
				} else {
					CnCLogger.Log.w("cannot supply GCM/ADM token to backplane request: Attempting to acquire on each request");
				}
			}
	        catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return headerObject;
	}

	/** <p>
	 * Gets the request header section of the backplane header.
	 * </p>
	 *
	 * <p>
	 * This method is called by {@link Request#execute(Context, android.os.Bundle)}
	 * to get the header data that will be included in the request.
	 * </p>
	 *
	 * <p>
	 * Values are taken from the Bundle passed into the method. Standard keys are defined by
	 * {@link com.briridor.virtuososdk.backplane.Request.BackplaneHeader.RequestHeader}.
	 * Keys missing from the bundle are filled in from the stored settings or default values;
	 * the user id and key are left out when no value is available.
	 * </p>
	 */
	public JSONObject getRequestHeader(Context context, Bundle options) {
		// For each key a value in options wins, otherwise settings or defaults apply. One
		// JSONException skips the remaining keys, but the keys already added are still returned.
		JSONObject hdr = new JSONObject();
		try {
			// build request header
			if (options.containsKey(BackplaneHeader.RequestHeader.TIMESTAMP)) {
				hdr.put(BackplaneHeader.RequestHeader.TIMESTAMP, options.get(BackplaneHeader.RequestHeader.TIMESTAMP));
			} else {
				// Installs a clock only if none is stored yet, then sends the clock's current time
				// in seconds.
				clockReference.compareAndSet(null, VirtuosoClock.getInstance(context, packageName).reloadIfNeeded());
				hdr.put(BackplaneHeader.RequestHeader.TIMESTAMP, clockReference.get().timeInSeconds());
			}
			if (options.containsKey(BackplaneHeader.RequestHeader.DEVICE_ID)) {
				hdr.put(BackplaneHeader.RequestHeader.DEVICE_ID, options.get(BackplaneHeader.RequestHeader.DEVICE_ID));
			} else {
				// Fall back to the stored device id, creating and storing one if needed.
				String deviceId = settings.getDeviceId();
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = CommonUtil.DeviceUidUtils.getOrSetUid(context);
					settings.setDeviceId(deviceId).save();
				}
				hdr.put(BackplaneHeader.RequestHeader.DEVICE_ID, deviceId);
			}
			if (options.containsKey(BackplaneHeader.RequestHeader.USER_ID)) {
				hdr.put(BackplaneHeader.RequestHeader.USER_ID, options.get(BackplaneHeader.RequestHeader.USER_ID));
			} else {
				// The user id is left out entirely when none is stored.
				String userId = settings.getUserId();
				if (!TextUtils.isEmpty(userId)) {
					hdr.put(BackplaneHeader.RequestHeader.USER_ID, userId);
				}
			}
			if (options.containsKey(BackplaneHeader.RequestHeader.EXTERNAL_DEVICE_ID)) {
				hdr.put(BackplaneHeader.RequestHeader.EXTERNAL_DEVICE_ID, options.get(BackplaneHeader.RequestHeader.EXTERNAL_DEVICE_ID));
			} else {
				hdr.put(BackplaneHeader.RequestHeader.EXTERNAL_DEVICE_ID, settings.getExternalDeviceId());
			}

			if (options.containsKey(BackplaneHeader.RequestHeader.KEY)) {
				hdr.put(BackplaneHeader.RequestHeader.KEY, options.get(BackplaneHeader.RequestHeader.KEY));
			} else {
				// The stored public key is sent as Base64 of its bytes in the platform default
				// charset; NO_WRAP keeps the value on one line.
				String publicKey = settings.getPublicKey();
				if (publicKey != null) {
					publicKey = new String(publicKey);
					publicKey = Base64.encodeToString(publicKey.getBytes(), Base64.NO_WRAP);
					hdr.put(BackplaneHeader.RequestHeader.KEY, publicKey);
				}
			}

			// the client version is always the SDK version
			hdr.put(BackplaneHeader.RequestHeader.CLIENT_VERSION, VirtuosoSDK.VERSION);

			if (options.containsKey(BackplaneHeader.RequestHeader.PROTOCOL_VERSION)) {
				hdr.put(BackplaneHeader.RequestHeader.PROTOCOL_VERSION, options.get(BackplaneHeader.RequestHeader.PROTOCOL_VERSION));
			} else {
				// Defaults constants are used when options give no protocol version, device model,
				// device version or fixed number.
				hdr.put(BackplaneHeader.RequestHeader.PROTOCOL_VERSION, BackplaneHeader.RequestHeader.Defaults.PROTOCOL_VERSION);
			}

			if (options.containsKey(BackplaneHeader.RequestHeader.DEVICE_MODEL)) {
				hdr.put(BackplaneHeader.RequestHeader.DEVICE_MODEL, options.get(BackplaneHeader.RequestHeader.DEVICE_MODEL));
			} else {
				hdr.put(BackplaneHeader.RequestHeader.DEVICE_MODEL, BackplaneHeader.RequestHeader.Defaults.DEVICE_MODEL);
			}

			if (options.containsKey(BackplaneHeader.RequestHeader.DEVICE_VERSION)) {
				hdr.put(BackplaneHeader.RequestHeader.DEVICE_VERSION, options.get(BackplaneHeader.RequestHeader.DEVICE_VERSION));
			} else {
				hdr.put(BackplaneHeader.RequestHeader.DEVICE_VERSION, BackplaneHeader.RequestHeader.Defaults.DEVICE_VERSION);
			}

			if (options.containsKey(BackplaneHeader.RequestHeader.MAGIC_NUMBER)) {
				hdr.put(BackplaneHeader.RequestHeader.MAGIC_NUMBER, options.get(BackplaneHeader.RequestHeader.MAGIC_NUMBER));
			} else {
				hdr.put(BackplaneHeader.RequestHeader.MAGIC_NUMBER, BackplaneHeader.RequestHeader.Defaults.MAGIC_NUMBER);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hdr;
	}

	/**
	 * Subclass hook called first by handleResponse with the parsed reply, which may be null;
	 * returning true skips generic logging and the failure broadcast.
	 */
	protected abstract boolean validateResponse(Context context, JSONObject response);

	/**
	 * Static, so one clock is shared by all Request instances in the process; compareAndSet keeps
	 * the first non-null clock stored.
	 */
	protected static final AtomicReference<VirtuosoClock> clockReference = new AtomicReference<VirtuosoClock>(null);
	
	/**
	 * Always adds a User-Agent header first, then one header per key of the given Bundle, using
	 * the value's toString, so each value must be non-null.
	 */
	private static Headers buildHeaders(final Bundle bundle) {
		Headers.Builder builder = new Headers.Builder();
		builder.add("User-Agent", "VirtuosoBackplane client/foo/bar");
		if(null != bundle) {
			for(java.lang.String key : bundle.keySet()) {
				builder.add(key, bundle.get(key).toString());
			}
		}
		return builder.build();
	}
	
	public boolean requestCancelled() {
		return cancelled;
	}
	
	/**
	 * Returns null when the URL is missing, the clock is untrusted, the request is cancelled or no
	 * private key is set. Otherwise it returns the server response, or a built 401 or 500
	 * response. options must be non-null.
	 */
	public Response execute(Context context, Bundle options) {
		String url = buildUrl(context);
		okhttp3.Request apiRequest = null;

		if (null == url || url.length() == 0) {
			CnCLogger.Log.i("Attempted to post Backplane request, but URL is nil. Most like this means that the SDK hasn't registered with the backplane yet.");
			return null;
		}

		// The reload starts in the background of this decision only; this call still returns null,
		// and a later request may find the clock trusted.
		if (requiresTrustedClock) {
			VirtuosoClock clock = clockReference.get();
			if (null == clock || !clock.trusted()) {
				// Drop this request and reload the clock if needed.
				CnCLogger.Log.i("Attempted to post Backplane request, but trusted clock null or untrusted.");
				if (null != clock) {
					clock.reloadIfNeeded();
				}
				return null;
			}
		}

		CnCLogger.Log.i(">>>>>>> ==================================");
		CnCLogger.Log.i("url: ".concat(url));
		CnCLogger.Log.i(">>>>>>> ==================================");

		// The body and headers are built before the cancellation check, so a cancelled request may
		// still have created and saved a device id or nickname.
		JSONObject requestParam = getHeader(context, options);
		Headers headers = buildHeaders(options.getBundle(EXTRA_HTTP_HEADER_BUNDLE));
		
		// Stop here if the request has been cancelled.
		if (cancelled) {
			return null;
		}
		
		Response response;
		try {

			// A new client is built for each call, with 30 second connect and read timeouts and
			// the shared SSL socket factory and trust manager.
			OkHttpClient client = CommonUtil.enableTls12OnPreLollipop(new OkHttpClient.Builder()
					.connectTimeout(30000, TimeUnit.MILLISECONDS)
					.readTimeout(30000, TimeUnit.MILLISECONDS)
					.sslSocketFactory(CommonUtil.getSharedSSLSocketFactory(), CommonUtil.getSharedX509TrustManager()))
					.build();

			String myKey = settings.getPrivateKey();
			String toSign = "POST";
			toSign += "\n";
			// getPort returns -1 when the URL has no explicit port, so host "h" stays "h", while
			// port 8443 gives "h:8443"; the same string goes into the signature and the Host
			// header.
			URL print = new URL(url);
			String host = print.getHost();
			int port = print.getPort();
			if (port >= 0) {
				host += ":" + port;
			}
			CnCLogger.Log.i(">>>>>>> ================================== getHost: ".concat(host));

			// Without a private key nothing is sent, and executeToJson turns the null into a
			// failure response.
			if (TextUtils.isEmpty(myKey)) {
				CnCLogger.Log.w("cannot sign request: no private key supplied: Must call startup(): url ".concat(url));
				return null;
			}

			// The string to sign holds the HTTP method, the host, the full URL and the JSON body,
			// each followed by a newline, then the Base64-encoded private key.
			// It is signed with HMAC SHA256 using the private key.

			String params = requestParam.toString();
			toSign +=  host;
			toSign += "\n";
			toSign += url;
			toSign += "\n";
			toSign += params;
			toSign += "\n";
			
			String myPrivateKey = settings.getPrivateKey(); 
			if (myPrivateKey != null) {
				myPrivateKey = new String(myPrivateKey);
				myPrivateKey = Base64.encodeToString(myPrivateKey.getBytes(), Base64.NO_WRAP);
				toSign += myPrivateKey;
			}

			if (myKey != null) {
				// The signature is computed over the URL before "?sig=" is added, then replaces
				// toSign and is appended as the sig query value.
				toSign = CommonUtil.encodeHmacSHA256(myKey, toSign);
			}

			url += "?sig=";
			url += toSign;
			CnCLogger.Log.i(">>>>>>> ==================================");

			okhttp3.Request.Builder request = new okhttp3.Request.Builder();
			if (headers != null) {
				request = request.headers(headers);
			}
			request.addHeader("Host", host);
			request.addHeader("Content-Type", "application/json");
			request.url(url);

			// getHeader always returns an object, so every request sent here is a POST carrying
			// the same JSON that was signed.
			if (null != requestParam) {
				String json = requestParam.toString();
				RequestBody msgBody = RequestBody.create(MediaType.parse("application/json"), json);
				request.post(msgBody);
				CnCLogger.Log.i("sending [" + url + "]: " + json);
			}
			
			apiRequest = request.build();
			CnCLogger.Log.i(">>>>>>> ==================================");
			Headers h = apiRequest.headers();
			if (h != null) {
				CnCLogger.Log.i(h.toString());
			}
			CnCLogger.Log.i(">>>>>>> ==================================");

			requestStartWallClock = System.currentTimeMillis();
			requestStartElapsed = SystemClock.elapsedRealtime();
			// Blocking call; on Android a call from the main thread throws, and the catch below
			// turns that into a built 500 response.
			response = client.newCall(apiRequest).execute();
			requestEndElapsed = SystemClock.elapsedRealtime();
			requestDurationMillis = requestStartWallClock + (requestEndElapsed - requestStartElapsed);
			int status = response.code();
			// Non-200 statuses other than 401 are returned as received; succeeded is set only on
			// 200.
			if (status != 200 ) {
				CnCLogger.Log.w("", "FAILURE: ".concat(String.valueOf(status)));
				if (status == 401) {
					// HmacSHA256 signature gone wrong
					//format an appropriate 'unauthorised' response
					
					String body = "{\"response_header\":{"+
								  "\"response_code\":-3," +
								  "\"status_code\":401,"+
								  "\"response_string\":\"failure for "+
								  getApiName()+
								  " [ unauthorised. Correct Keys for signing?]\"" +
								  "}}";
					// The real response is closed before it is replaced, so its connection and
					// body are released; the built body carries response_code -3.
					response.close();
					response = new Response.Builder()
							.protocol(Protocol.HTTP_1_1)
							.request(apiRequest)
							.code(401)
							.message("Unauthorized")
							.body(ResponseBody.create(MediaType.parse("application/json"), body))
							.build();
				}
				
				
				
			} else {
				succeeded = true;
			}
		}
		catch(Exception e) {
			// Any exception in the try, such as a malformed URL, an I/O failure or a timeout, ends
			// here. The exception class, message and stack frames are embedded in a built 500 body
			// with response_code -10000.
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(e.getClass().getName());
			stringBuilder.append("\r\n");
			stringBuilder.append(e.getMessage());
			stringBuilder.append("\r\n");
			for(StackTraceElement s : e.getStackTrace()) {
				stringBuilder.append(s.getClassName()+"."+s.getMethodName()+"("+s.getFileName()+":"+s.getLineNumber()+")");
				stringBuilder.append("\r\n");
			}	
			String body = "{\"response_header\":{"+
						  "\"response_code\":-10000," +
						  "\"status_code\":500,"+
						  "\"response_string\":\"internal failure for "+
						  getApiName()+
						  " details ["+stringBuilder.toString()+"]\"" +
						  "}}";
			response = new Response.Builder()
					.protocol(Protocol.HTTP_1_1)
					.request(apiRequest)
					.code(500)
					.message("Internal SDK Error")
					.body(ResponseBody.create(MediaType.parse("application/json"), body))
					.build();
		}
		return response;
	}
	
	/**
	 * Null from execute becomes response_code -10000 without a status code. Status 200 parses the
	 * body, 401 becomes response_code 1 and forces a clock reload, and any other status becomes
	 * -10000 with that status code. handleResponse always runs, even when json is null.
	 */
	public JSONObject executeToJson(Context context, Bundle options) {
		JSONObject json = null;
		int status = -1;
		
		Response response = execute(context, options);

		if (null != response) {
			status = response.code();
			CnCLogger.Log.i(response.headers().toString());
		}
		else {
			// Null response. create a json response that reflects this
			try {
				String body = "{\"response_header\":{"+
							  "\"response_code\":-10000," +
							  "\"response_string\":\"null response for "+
							  getApiName()+
							  "\"" +
							  "}}";
				json = new JSONObject(body);
				if (cancelled) {
					CnCLogger.Log.d("request for " + getApiName() + " cancelled.");
				}else {
					CnCLogger.Log.w("FAILURE: null response");
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		
		// Check status and convert to JSON. For statuses other than 200 and 401 build a failure response.
		if (null != response) {
			if (status != 200 && status != 401) {
				try {
					String body = "{\"response_header\":{"+
								  "\"response_code\":-10000," +
								  "\"status_code\":"+status+"," +
								  "\"response_string\":\"unknown api failure for "+
								  getApiName()+
								  "\"" +
								  "}}";
					json = new JSONObject(body);
					// The real body is read only for the log; the JSON built just above is what
					// gets returned.
					body = response.body().string();
					CnCLogger.Log.e("FAILURE: ".concat(String.valueOf(body)));
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				CnCLogger.Log.w("", "FAILURE: ".concat(String.valueOf(status)));

			} else {
				try {
					String body = response.body().string();
					// The body read above is discarded; response_code 1 makes isSuccess report
					// failure for every 401, including the one built by execute.
					if(status == 401 ) {
						
						// The signature was rejected: replace the body
						// and force the trusted clock to reload.
						body = "{\"response_header\":{"+
								  "\"response_code\":1," +
								  "\"response_string\":\"unauthorized\"" +
								  "}}";
						VirtuosoClock clock = clockReference.get();
						if(null != clock) {
							clock.forceReload();
						}
					}
				
					// If the body is not valid JSON, the exception is printed and json stays null.
					json=new JSONObject(body);
					// If the response has device information update the db
					if (json.has("device_information")) {
					    updateDeviceInfo(context, json.getJSONObject("device_information"));
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// handle the common response processing here
		handleResponse(context, json);
		return json;
	} 

	/**
	 * Order is subclass check, then the success log, then, for failures, a failure log, logResult
	 * and a broadcast. A null obj counts as a failure.
	 */
	protected void handleResponse(Context context, JSONObject obj) {
		if (validateResponse(context, obj)) {
			return;
		}
		
		if (!isSuccess(obj)) {
			// handle failure
			try {
				if (obj != null) {
					// -10000 marks null or internal failures built in this class; other codes come
					// from the server or from execute's 401 handling.
					if (getResponseCode(obj) != -10000) {
						CnCLogger.Log.w("backplane comms failure [" + getApiName() + "] " + obj.toString(1));
					} else {
						CnCLogger.Log.w("onComplete: response null: " + getApiName());
					}
				} else {
					CnCLogger.Log.w("backplane comms failure [" + getApiName() + "] obj is null");
				}
				
			} catch (JSONException e) {
				CnCLogger.Log.e("json issue in request response", e);
			}
		} else {
			CnCLogger.Log.d("Request succeeded for [" + getApiName() + "] code:" + getResponseCode(obj));
			return;
		}
		logResult(obj, false);
		// Error condition detected. Broadcast a message to interested parties
		sendBroadcastToReceivers(context, "virtuoso.intent.action.BACKPLANE_REQUEST_FAILURE", null, VirtuosoService.ServiceMessageReceiver.class);
	}

	/** Sends a broadcast with the given action to each of the given receivers.
	 * The action is prefixed with the package name if it is not already.
	 */
	protected void sendBroadcastToReceivers(Context context, String action, Bundle bundle, Class<? extends BroadcastReceiver>... receivers) {
		// An empty or null action is sent unchanged; an action that already starts with the prefix
		// is not prefixed again.
		if (!TextUtils.isEmpty(action) && !action.startsWith(actionPrefix)) {
			action = actionPrefix + action;
		}
		Intent intent;
		// Each intent names its receiver class explicitly; with zero receivers nothing is sent.
		// One Bundle is created and reused for all intents, and a Bundle passed in by the caller
		// gets the package extra added to it.
		for (int i = 0; i < receivers.length; i++) {
			intent = new Intent(action);
			intent.setComponent(new ComponentName(context, receivers[i]));
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putString("com.briridor.virtuososdk.client.pckg", packageName);
			intent.putExtras(bundle);
			context.sendBroadcast(intent);
		}
	}
	
	/** Returns true if the response is successful according to the backplane header.
	 */
	public static boolean isSuccess(JSONObject obj) {
		// A missing response_header or a null obj throws, which is caught and gives false. A
		// header without response_code counts as success, as does code 0, e.g.
		// {"response_header":{}} is true and code -3 is false.
		boolean ret = false;
		try {
			JSONObject resHeader = obj.getJSONObject("response_header");
			if (resHeader.has("response_code") && resHeader.getInt("response_code") != 0) {
				return ret;
			}
			ret = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	/** Returns the backplane response string from the json object.
	 */
	public static String getResponseString(JSONObject obj) {
		// Returns an empty string when the header or response_string is missing.
		String ret = "";
		try {
			JSONObject resHeader = obj.getJSONObject("response_header");
			ret = resHeader.getString("response_string");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	/** Returns the backplane time stamp of the response in milliseconds.
	 */
	protected long getTimestampMillis(JSONObject obj) {
		// Converts the header's seconds to milliseconds, e.g. 12 gives 12000; a missing timestamp
		// gives 0.
		return getTimestamp(obj) * 1000;
	}
	
	protected long getTimestamp(JSONObject response) {
		long timestamp = 0;
		if (null != response) {
            // optJSONObject and optLong return null and 0 instead of throwing, so a missing header
            // or timestamp gives 0.
            JSONObject header = response.optJSONObject("response_header");
            if (null != header) {
            	timestamp = header.optLong("timestamp", 0);
            }
		}
		return timestamp;
	}
	
	/** Returns the request response code.
	 */
	protected int getResponseCode(JSONObject obj) {
		// -10000 is returned when obj or its header is missing or response_code is not an int,
		// which is the same code used for null responses.
		int responseCode = -10000;
		JSONObject header = null;
		
		if (obj != null) {
             header = obj.optJSONObject("response_header");
        }

		if (header != null) {
			try {
				responseCode = header.getInt("response_code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
		return responseCode;
	}
		
	protected void updateDeviceInfo(Context context, JSONObject deviceInfo) {
	    if (deviceInfo == null) {
	    	CnCLogger.Log.w("device info null");
	        return;
	    }
	    
	    // verify that device id matches local device Id before updating local store
	    if (deviceInfo.has("device_id") && (!deviceInfo.has("device_id") || settings.getDeviceId().equalsIgnoreCase(deviceInfo.optString("device_id")))) {
	        settings.setDownloadEnabled(deviceInfo.optBoolean(Keys.DOWNLOAD_ENABLED, false))
	        .setDeviceNickname(deviceInfo.optString(BackplaneHeader.NICK_NAME))
	        .save();
	    }
	}	

	protected void logResult(JSONObject response, boolean sendEvent) {	  
            // With sendEvent false only one warning is written; this class itself always calls it
            // with false. With true, the JSON reply is also printed unless the request was
            // cancelled.
            if (sendEvent) {
                if(cancelled) {
                    CnCLogger.Log.d("Request handled cancellation for [" + getApiName() + "] ");
                } else {
                    CnCLogger.Log.d("Request handled error for [" + getApiName() + "] code:" + getResponseCode(response) + " " + Request.getResponseString(response));
                }
                try {
                	if(!cancelled)
                		CnCLogger.Log.d("backplane Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.e("json issue in request response", e);
                }
            } else {
                CnCLogger.Log.w("Request FAILED for [" + getApiName() + "] code:" + getResponseCode(response) + " " + Request.getResponseString(response));

            }
	}	
}
