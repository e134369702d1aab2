/*
 * Builds, signs and posts JSON requests to a backplane server, then turns each HTTP outcome into a
 * JSON object that subclasses interpret through handleResponse. The constructor takes the context,
 * settings, asset manager and push registrar from CommonUtil.d() and seeds a static ClockSync
 * reference that every instance shares. postForJson drives the flow: sendRequest joins the base
 * URL, service path and resource path, builds the body from the featureFlags bits, signs it with
 * buildSignatureBase and posts it through OkHttp. postForJson then parses the reply, applies any
 * device_information block, and lets the subclass handle the result, falling back to logging and a
 * failure broadcast. Synthetic bodies use response_code -3 for 401 and -10000 for other failures,
 * so isSuccessful and getResponseCode treat real and generated replies the same way.
 */
package app.backplane2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import app.cookie.ClockSync;
import app.download.api.VirtuosoAssetManager;
import async.CacheConfig;
import com.dynatrace.android.callback.OkCallback;
import com.briridor.virtuososdk.backplane.Request.BackplaneHeader.RequestHeader.Defaults;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import push.PushRegistrationProvider;
import version.VersionInfo;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base functionality for a request to the backplane
 */

public abstract class BackplaneRequest
{
    /**
     * Each instance copies its collaborators from the CacheConfig returned by CommonUtil.d().
     * Those collaborators must be set up before any request object is created.
     */
    public BackplaneRequest()
    {
        CacheConfig config = CommonUtil.d();
        mContext = config.context;
        packageName = config.packageName;
        // sendBroadcast uses this prefix to qualify bare action names with the app's package name.
        mActionPrefix = packageName + ".";
        mSettings = config.backplaneSettings;
        mAssetStore = config.assetManager;
        mPushRegistrar = config.pushRegistrar;
        ClockSync timer = ClockSync.getInstance();
        timer.reload();
        // compareAndSet fills the shared static reference only while it is still null, so the
        // first clock stored there is kept for all later instances. Every constructor still calls
        // reload() on the instance it obtains.
        trustedClock.compareAndSet(null, timer);
    }

    /**
     * Determine if the response was generated successfully
     * @param obj Response to evaluate
     * @return true if the response is OK
     */
    public static boolean isSuccessful(JSONObject obj) {
        // A missing response_header makes getJSONObject throw, and a non-integer response_code
        // makes getInt throw. Both are caught and leave false, and a null object also gives false.
        // For example, {"response_header":{"response_code":-3}} gives false, while
        // {"response_header":{}} gives true.
        boolean responseOk = false;
        if (obj != null) {
            try {
                JSONObject rh = obj.getJSONObject("response_header");
                if (rh.has("response_code")) {
                    if (rh.getInt("response_code") == 0) {
                        responseOk = true;
                    }
                }
                else {
                    // no response code is treated as success
                    responseOk = true;
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responseOk;
    }

    /**
     * Determine the response string if any are set
     * @param obj Response to evaluate
     * @return Response string or empty string if none are supplied
     */
    public static String getResponseString(JSONObject obj) {
        // Returns an empty string when the object is null, has no response_header, or has no
        // response_string. The exception is printed and swallowed.
        String responseString = "";
        if (obj != null) {
            try {
                JSONObject rh = obj.getJSONObject("response_header");
                responseString = rh.getString("response_string");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responseString;
    }

    /**
     * Sign and post the request to the backplane
     * @param context Application context
     * @param params Request and body parameters
     * @return the server response, a generated error response, or null if the request was not sent
     */
    public Response sendRequest(Context context, Bundle params)
    {
        String url = null;
        URL backplane = mSettings.B0();
        if (backplane != null)
        {
            url = backplane.toString();
            if (!TextUtils.isEmpty(url))
            {
                if(!url.endsWith("/"))
                {
                    url = url + "/";
                }
                String path = getServicePath();
                if(path == null)
                {
                    path = "";
                }
                if(path.startsWith("/"))
                {
                    // The string is known to start with a slash here, so replaceFirst removes
                    // exactly that leading slash.
                    path = path.replaceFirst("/", "");
                }
                if(!path.endsWith("/"))
                {
                    path = path + "/";
                }
                url = url + path;
                path = getResourcePath();
                if(path != null && path.startsWith("/"))
                {
                    path = path.replaceFirst("/", "");
                }
                url = url + path;
            }
        }

        Response response = null;
        // A null or empty URL takes the else branch and returns null. postForJson turns that null
        // into a -10000 result.
        if(url != null && url.length()!=0) 
        {

            // When a trusted clock is required and the shared clock is not valid, nothing is sent
            // and null is returned. reload() is requested so that a later attempt can pass this
            // check.
            if(requiresTrustedClock)
            {
                ClockSync timer = trustedClock.get();
                if(timer == null || !timer.hasValidTime())
                {
                    if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Attempted to post Backplane request, but trusted clock null or untrusted.");
                    }
                    timer.reload();
                    return null;
                }
            }
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
            {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, ">>>>>>> ==================================");
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "url: " + url);
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, ">>>>>>> ==================================");
            }
            // The body is built before the cancellation check, so its side effects, such as
            // storing a default nick name, happen even if the request is then cancelled.
            JSONObject jData = buildRequestBody(context, params);
            Bundle headerData = params.getBundle("extra_http_header_bundle");
            Headers.Builder builder = new Headers.Builder();
            builder.add("User-Agent", "VirtuosoBackplane client/"+"foo"+"/"+"bar");
            if(headerData != null)
            {
                for(String key : headerData.keySet())
                {
                    // Every entry of the optional "extra_http_header_bundle" is added using its
                    // toString value. Headers.Builder.add appends values, so a key given twice
                    // produces two header lines.
                    builder.add(key, headerData.get(key).toString());
                }
            }
            Headers headers = builder.build();
            // cancelled is checked only once, here. If it is set, response stays null and the
            // method returns null.
            if(!cancelled)
            {
                OkHttpClient client;
                Request req = null;
                try
                {
                    // Connect and read timeouts are 30 seconds each. The socket factory and trust
                    // manager come from CommonUtil.g() and CommonUtil.h().
                    client = new OkHttpClient.Builder()
                            .connectTimeout(30000,TimeUnit.MILLISECONDS)
                            .readTimeout(30000,TimeUnit.MILLISECONDS)
                            .sslSocketFactory(CommonUtil.g(),CommonUtil.h())
                            .build();

                    String sipkey = mSettings.T();

                    String host = getHost(url);

                    // With no string from mSettings.T() the request is never signed or sent, and
                    // null is returned.
                    if(TextUtils.isEmpty(sipkey))
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "cannot sign request: no private key supplied: Must call startup(): url " + url);
                        return null;
                    }

                    // The signature base uses the URL before the sig query is added and the same
                    // jData serialisation that is posted at the content step. Any change to either
                    // the URL or the body must keep both places in step.
                    String bStr = buildSignatureBase(url, jData.toString(),host);

                    String sig = sipkey != null ? CommonUtil.D(sipkey, bStr) : bStr;

                    // The signature is added as the only query parameter and is not URL-encoded
                    // here.
                    url = url + "?"+"sig"+"="+ sig;

                    if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, ">>>>>>> ==================================");
                    }
                    Request.Builder rb = new Request.Builder();

                    if(headers!=null)
                    {
                        rb.headers(headers);
                    }
                    // Host is set explicitly to the host and optional port from getHost, the same
                    // value that went into the signature base.
                    rb.addHeader("Host", host);
                    rb.addHeader("Content-Type", "application/json");
                    rb.url(url);

                    String contentString = jData.toString();
                    final MediaType PROTOCOL_CONTENT = MediaType.parse("application/json");
                    rb.post(RequestBody.create(PROTOCOL_CONTENT, contentString));
                    if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "sending [" + url + "]: " + contentString);
                    }

                    req = rb.build();

                    if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, ">>>>>>> ==================================");
                        Headers headerResponse = req.headers();
                        if (headerResponse!=null)
                        {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, headerResponse.toString());
                        }
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, ">>>>>>> ==================================");
                    }
                    startTime = System.currentTimeMillis();
                    requestStartTime = SystemClock.elapsedRealtime();
                    // OkCallback.execute runs the call synchronously. A network failure throws and
                    // is handled by the catch below.
                    response = OkCallback.execute(client.newCall(req));
                    responseTime = SystemClock.elapsedRealtime();
                    // The elapsed monotonic duration is added to the wall-clock start time. For
                    // example, a startTime of 1,000,000 ms and a 250 ms elapsed difference give
                    // 1,000,250, the wall-clock moment the response arrived.
                    roundTripMillis = (responseTime - requestStartTime) + startTime;
                    int responseCode = response.code();
                    // Any non-200 code leaves succeeded false. Codes other than 401 pass through
                    // unchanged for postForJson to map.
                    if(responseCode!=200)
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "", "FAILURE: " + responseCode);
                        if(responseCode==401) {
                            response.close();
                            // On 401 the real response is closed and replaced by a JSON body with
                            // response_code -3 and status_code 401. The shared clock is then
                            // marked invalid and reloaded, so the next request that requires a
                            // trusted clock depends on it becoming valid again.
                            response = new Response.Builder()
                                    .protocol(Protocol.HTTP_1_1)
                                    .request(req)
                                    .code(401)
                                    .message("Unauthorized")
                                    .body(ResponseBody.create(MediaType.parse("application/json"),
                                            "{\"response_header\":{\"response_code\":-3,\"status_code\":401,\"response_string\":\"failure for " + getResourcePath() + " [ unauthorised. Correct Keys for signing?]\"}}"))
                                    .build();
                            final ClockSync timer = trustedClock.get();
                            timer.invalid = true;
                            timer.reload();
                        }
                    }
                    else
                    {
                        succeeded = true;
                    }
                }
                catch (Exception e)
                {
                    // Any exception, including a MalformedURLException from getHost, becomes a
                    // synthetic HTTP 500 response. Its body carries response_code -10000 and the
                    // exception class, message and stack frames separated by CRLF.
                    StringBuilder sb = new StringBuilder();
                    sb.append(e.getClass().getName());
                    sb.append("\r\n");
                    sb.append(e.getMessage());
                    sb.append("\r\n");
                    for(StackTraceElement element : e.getStackTrace())
                    {
                        sb.append(element.getClassName()+"."+element.getMethodName()+"("+element.getFileName()+":"+element.getLineNumber()+")");
                        sb.append("\r\n");
                    }

                    response = new Response.Builder()
                            .protocol(Protocol.HTTP_1_1)
                            .request(req)
                            .code(500)
                            .message("Internal SDK Error")
                            .body(ResponseBody.create(MediaType.parse("application/json"),
                                    "{\"response_header\":{\"response_code\":-10000,\"status_code\":500,\"response_string\":\"internal failure for " + getResourcePath() + " details ["+sb.toString()+"]\"}}"))
                            .build();
                }
            }
        }
        else
        {
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
            {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Attempted to post Backplane request, but URL is nil. Most like this means that the SDK hasn't registered with the backplane yet.");
            }
            return null;
        }

        return response;
    }

    /**
     * Send the request, calls handleResponse for further resolution
     * @param context Application context
     * @param params Request and body parameters
     */
    public JSONObject postForJson(Context context, Bundle params)
    {
        // Every outcome ends as a JSON object passed to handleResponse and then returned: a real
        // body, a synthetic error, or a parse failure that leaves obj null.
        final Response response = sendRequest(context, params);

        int code = -1;
        JSONObject obj = null;
        if(response != null)
        {
            code = response.code();
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
            {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, response.headers().toString());
            }
        }
        else
        {
            try
            {

                // A null result from sendRequest can mean a cancellation, a missing URL, no
                // signing key or an untrusted clock. All of these become response_code -10000, and
                // only cancellation is logged separately.
                obj = new JSONObject("{\"response_header\":{\"response_code\":-10000,\"response_string\":\"null response for "+ getResourcePath()+"\"}}");
                if(cancelled)
                {
                    if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "request for " + getResourcePath() + " cancelled.");
                    }
                }
                else
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "FAILURE: null response");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        if(response != null)
        {
            // Any code other than 200 or 401 discards the server body and yields response_code
            // -10000 with the real status. For example, 503 gives status_code 503. The body is
            // read only to log it.
            if(code!=200 && code!=401)
            {
                try
                {
                    obj = new JSONObject("{\"response_header\":{\"response_code\":-10000,\"status_code\":"+code+",\"response_string\":\"unknown api failure for " + getResourcePath() + "\"}}");
                    String body = response.body().string();
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "FAILURE: " + body);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "", "FAILURE: " + code);
            }
            else
            {
                try
                {
                    String body = response.body().string();
                    // A 401 here already carries the synthetic body from sendRequest. It is
                    // replaced again with a shorter -3 object and the clock is invalidated once
                    // more, so the caller sees response_code -3 either way.
                    if(code==401)
                    {
                        final ClockSync timer = trustedClock.get();
                        if(timer != null) {
                            timer.invalid = true;
                            timer.reload();
                        }
                        body = "{\"response_header\":{\"response_code\":-3,\"response_string\":\"unauthorized\"}}";
                    }

                    // A body that is not valid JSON throws JSONException and leaves obj null.
                    // isSuccessful then reports failure for it.
                    obj = new JSONObject(body);
                    if (obj.has("device_information"))
                    {
                        JSONObject info = obj.getJSONObject("device_information");
                        // Device information is applied before handleResponse runs, so subclasses
                        // see settings that already reflect the server reply.
                        applyDeviceInformation(info);
                    }
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The body has already been consumed by string() on both branches. Closing releases
            // the underlying connection.
            if (response.body() != null)
            {
                response.close();
            }
        }

    	/* check for any problems before passing off processing */
        if (handleResponse(context, obj))
        {
            /* success */
        }
        else
        {
            // no default handler, but we should run log result
            if(!isSuccessful(obj))
            {

                try
                {
                    if(obj!=null)
                    {
                        // A response_code of -10000 marks generated failures, such as a null
                        // response or an unknown status. Those are logged with a short message
                        // instead of the full object.
                        if(getResponseCode(obj)!= -10000)
                        {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "backplane comms failure [" + getResourcePath() + "] " + obj.toString(1));
                        }
                        else
                        {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "onComplete: response null: " + getResourcePath());
                        }
                    }
                    else
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "backplane comms failure [" + getResourcePath() + "] obj is null");
                    }
                }
                catch (JSONException e)
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", e);
                }
                // This runs only when handleResponse returned false and the result is not
                // successful, including when obj is null.
                logResult(obj, false);

                // sendBroadcast adds the package-name prefix to this action and sends one explicit
                // intent to the service's message receiver.
                sendBroadcast(context, "virtuoso.intent.action.BACKPLANE_REQUEST_FAILURE", null, VirtuosoService.ServiceMessageReceiver.class);

            }
            else
            {
                // A successful result that no subclass handled is logged through the handled
                // branch of logResult. That branch writes only at debug level.
                logResult(obj, true);
            }

        }
        return obj;
    }

    /**
     * Returns -10000 when the object is null, has no response_header, or its response_code is
     * missing or not an integer. A header without a code therefore reads as -10000 here, although
     * isSuccessful treats it as success.
     */
    public int getResponseCode(final JSONObject obj)
    {
        int returnValue = -10000;
        if(obj != null)
        {
            JSONObject rh = obj.optJSONObject("response_header");
            if(rh != null)
            {
                try
                {
                    returnValue = rh.getInt("response_code");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return returnValue;
    }

    /**
     * Create the request header for the backplane request
     * @return JSONObject formatted Json for request tag
     */
    public JSONObject buildRequestHeader(Bundle params)
    {
        // Each field in params overrides the value the method would otherwise compute. A
        // JSONException stops filling the header and returns whatever was added so far.
        JSONObject header = new JSONObject();
        try
        {
            if(params.containsKey("timestamp"))
            {
                header.put("timestamp", params.get("timestamp"));
            }
            else
            {
                // Without a supplied timestamp, the shared clock is seeded in the same way as in
                // the constructor. Its current time is then written in seconds.
                ClockSync timer = ClockSync.getInstance();
                timer.reload();
                trustedClock.compareAndSet(null, timer);
                timer = trustedClock.get();
                header.put("timestamp", timer.getCurrentTimeSeconds());
            }
            if(params.containsKey("device_id"))
            {
                header.put("device_id", params.get("device_id"));
            }
            else
            {
                header.put("device_id", mSettings.getDeviceId());
            }
            if(params.containsKey("user_id"))
            {
                header.put("user_id", params.get("user_id"));
            }
            else
            {
                // user_id is left out entirely when params has none and the settings value is null
                // or empty.
                String userId = mSettings.q0();
                if(!TextUtils.isEmpty(userId))
                {
                    header.put("user_id", userId);
                }
            }
            if(params.containsKey("external_device_id"))
            {
                header.put("external_device_id", params.get("external_device_id"));
            }
            else
            {
                header.put("external_device_id", mSettings.b());
            }
            if(params.containsKey("key"))
            {
                // A "key" from params is copied as given, while the value from mSettings.d() is
                // Base64-encoded first. A caller supplying a key must therefore provide it already
                // encoded.
                header.put("key", params.get("key"));
            }
            else
            {
                String key = mSettings.d();
                if(key != null)
                {
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    // NO_WRAP keeps the encoded value on a single line.
                    byte[] data = new String(key).getBytes();
                    String encoded = Base64.encodeToString(data, Base64.NO_WRAP);
                    header.put("key", encoded);
                }
            }
            // client_version cannot be overridden from params and always comes from VersionInfo.
            header.put("client_version", VersionInfo.CLIENT_VERSION);
            if(params.containsKey("protocol_version"))
            {
                header.put("protocol_version", params.get("protocol_version"));
            }
            else
            {
                header.put("protocol_version", Defaults.PROTOCOL_VERSION);
            }
            if(params.containsKey("device_model"))
            {
                header.put("device_model", params.get("device_model"));
            }
            else
            {
                header.put("device_model", Defaults.DEVICE_MODEL);
            }
            if(params.containsKey("device_version"))
            {
                header.put("device_version", params.get("device_version"));
            }
            else
            {
                header.put("device_version", Defaults.DEVICE_VERSION);
            }
            if(params.containsKey("magic_number"))
            {
                header.put("magic_number", params.get("magic_number"));
            }
            else
            {
                header.put("magic_number", Defaults.MAGIC_NUMBER);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return header;
    }

    public final String buildSignatureBase(String url, String jbody, String host)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("POST").append("\n");
        sb.append(host).append("\n");
        sb.append(url).append("\n");
        sb.append(jbody).append("\n");
        String encoded = null;
        String key = mSettings.T();
        if(key != null)
        {
            byte[] data = new String(key).getBytes();
            encoded = Base64.encodeToString(data, Base64.NO_WRAP);
            sb.append(encoded);
        }
        return sb.toString();
    }


    /**
     * Create the request body for the backplane request
     * @return JSONObject formatted Json for request tag
     */
    public JSONObject buildRequestBody(Context context, Bundle params)
    {
        // Each bit of featureFlags adds one section: 1 request_header, 2 nick_name, 4
        // download_settings, 8 asset ids and 16 push_registration. For example, featureFlags of 5
        // adds only request_header and download_settings, and 0 yields an empty object.
        JSONObject body = new JSONObject();
        if((featureFlags & 1) == 1)
        {
            try
            {
                body.put("request_header", buildRequestHeader(params));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        if((featureFlags & 2) == 2)
        {
            try 
            {
                String value;
                if(params.containsKey("nick_name"))
                {
                    value = params.getString("nick_name");
                }
                else
                {
                    // When params gives no nick name and settings hold an empty one, the device id
                    // is used instead.
                    value = mSettings.J();
                    if(TextUtils.isEmpty(value))
                    {
                        value = mSettings.getDeviceId();
                        // The device-id fallback is passed to mSettings.n0 and I() is called on
                        // the result. This is the same chain applyDeviceInformation uses, so the
                        // fallback is chosen only once.
                        mSettings.n0(value).I();
                    }
                }
                body.put("nick_name", value);
            } 
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        if((featureFlags & 4) == 4)
        {
            try
            {
                // download_settings is always added when bit 4 is set. If neither list is in
                // params it is an empty object.
                JSONObject settings = new JSONObject();
                ArrayList<String> enabledList = params.getStringArrayList("devices_enabled");
                if(enabledList != null)
                {
                    JSONArray array = new JSONArray();
                    for(String val : enabledList)
                    {
                        array.put(val);
                    }
                    settings.put("devices_enabled", array);
                }
                ArrayList<String> disabledList = params.getStringArrayList("devices_disabled");
                if(disabledList != null)
                {
                    JSONArray array = new JSONArray();
                    for(String val : disabledList)
                    {
                        array.put(val);
                    }
                    settings.put("devices_disabled", array);
                }
                body.put("download_settings", settings);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        if((featureFlags & 8) == 8)
        {
            try
            {
                // Pending ids are sent as current_assets and completed ids as permitted_assets.
                // Both arrays are always present, and an empty collection yields an empty array.
                Collection<String> ids = mAssetStore.getPendingAssetIds(true);

                JSONArray arr = new JSONArray();
                for(String id : ids)
                {
                    arr.put(id);
                }
                body.put("current_assets", arr);
                arr = new JSONArray();

                ids = mAssetStore.getCompletedAssetIds(true);
                for(String id : ids)
                {
                    arr.put(id);
                }
                body.put("permitted_assets", arr);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        if((featureFlags & 16) == 16)
        {
            try
            {
                JSONObject reg = new JSONObject();
                // push_registration is added only when a non-empty token is available. Without one
                // the section is left out and the lookup repeats on the next request that sets bit
                // 16.
                String token = mPushRegistrar.getToken(context);
                if(!TextUtils.isEmpty(token))
                {
                    reg.put("service", mPushRegistrar.getServiceName());
                    reg.put("token", token);
                    body.put("push_registration", reg);
                }
                else
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "cannot supply GCM/ADM token to backplane request: Attempting to acquire on each request");
                }

            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
           
        }
        return body;
    }

    /**
     * Calculate the host based upon the URL provided
     *
     * @return String containing host to be used in the request
     * @throws MalformedURLException
     */
    public final String getHost(String sURL) throws MalformedURLException {
        URL UrlWithoutPath = new URL(sURL);
        String host = UrlWithoutPath.getHost();
        int port = UrlWithoutPath.getPort();
        if (port > -1){
            host += ":" + port;
        }
        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, ">>>>>>> ================================== getHost: " + host);
        }
        return host;
    }

    /**
     * Settings are updated only when the response's device_id matches the stored id, compared
     * ignoring case. A missing download_enabled becomes false and a missing nick_name becomes an
     * empty string.
     */
    public void applyDeviceInformation(JSONObject devinfo) 
    {
        if (devinfo == null)
        {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "device info null");
            return;
        }
        else if (devinfo.has("device_id"))
        {
            // if the stored id and the id reported don't match, don't update settings
            if (!devinfo.has("device_id") || mSettings.getDeviceId().equalsIgnoreCase(devinfo.optString("device_id")))
            {
                mSettings.k0(devinfo.optBoolean("download_enabled", false)).n0(devinfo.optString("nick_name")).I();
            }
        }
    }

    /**
     * Inspect the response to determine operational parameters.  Non-error conditions are processed by subclasses
     *
     * @param context Application context
     * @param obj Response to inspect
     * @return true if the response is handled and underlying processing should NOT occur
     */
    public abstract boolean handleResponse(final Context context, final JSONObject obj);

    /*
     * Write debug output of the response to log
     */
    public void logResult(final JSONObject obj, boolean handled)
    {
        
    	// A handled result is logged only when debug logging is enabled, and its full JSON is
    	// omitted for a cancelled request. An unhandled failure is always logged at level a with
    	// its code and response string.
    	if(handled)
    	{
    		if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
    		{
    			CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, cancelled ? "Request handled cancellation for [" + getResourcePath() + "] " : "Request handled error for [" + getResourcePath() + "] code:" + getResponseCode(obj) + " " + getResponseString(obj));
        		try 
	        	{
        			if(!cancelled)
        			{
        				CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "backplane Response: " + (obj != null ? obj.toString(1) : "Null object"));
        			}
	        	}
	        	catch (JSONException e)
	        	{
	        		CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", e);
	        	}
    		}
    	}
    	else
    	{
    		CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Request FAILED for [" + getResourcePath() + "] code:" + getResponseCode(obj) + " " + getResponseString(obj));
    	}
    }
    
    /**
     * Derived classes to return the resource path
     */
    public abstract String getResourcePath();

    /**
     * Derived classes to return the service path
     */
    public abstract String getServicePath();
    
    /**
     * Convenience method for structuring and sending events within the virtuoso package
     * @param context the application context of the callee (not necessarily this service)
     * @param type the type of message
     * @param params a bundle of key/value pairs to be pulled out into the resulting intent - valued objects may be String, int, long, etc, via a call to bundle.put(key, value)
     * @param recipients name of the class to receive this intent (ie components provided in the manifest)
     */
    public void sendBroadcast(Context context, String type, Bundle params, @SuppressWarnings("unchecked") Class<? extends BroadcastReceiver> ... recipients)
    {
        // The package prefix is added only when it is not already present. For example, type
        // "x.ACTION" with package "com.p" becomes "com.p.x.ACTION", while "com.p.x.ACTION" stays
        // as it is.
        if(!TextUtils.isEmpty(type) && !type.startsWith(mActionPrefix))
        {
            type = mActionPrefix + type;
        }
        // One explicit intent is sent per recipient class. With no recipients, nothing is sent.
        for(int i = 0; i < recipients.length; i++)
        {
            Intent intent = new Intent(type);
            intent.setComponent(new ComponentName(context, recipients[i]));
            if(params == null)
            {
                params = new Bundle();
            }
            // The same bundle is reused for every recipient and gets the package name written into
            // it. When the caller passes a bundle, that bundle itself is modified.
            params.putString("com.briridor.virtuososdk.client.pckg", packageName);
            intent.putExtras(params);
            context.sendBroadcast(intent);
        }
    }

    /**
     * This static reference is shared by every request instance. A 401 response marks it invalid
     * for all of them.
     */
    public static final AtomicReference<ClockSync> trustedClock = new AtomicReference<ClockSync>(null);
    public final Context mContext;
    public IInternalBackplaneSettings mSettings;
    public final String packageName;
    public final String mActionPrefix;
    /**
     * Starts at 0, which produces an empty request body. The bits are read only by
     * buildRequestBody.
     */
    public int featureFlags;
    public final PushRegistrationProvider mPushRegistrar;
    public VirtuosoAssetManager mAssetStore;
    /**
     * Read once before sending and again when postForJson and logResult build their messages.
     */
    public Boolean cancelled = false;
    /**
     * When true, sendRequest refuses to post until the shared clock reports a valid time.
     */
    public boolean requiresTrustedClock = true;

    /**
     * Records the elapsed time for the request, once complete
     */
    public long requestStartTime = 0; //request start time using SystemClock.elapsedRealtime
    public long responseTime = 0; //request end time using SystemClock.elapsedRealtime
    public long startTime = 0; //request start time using System.currentTimeMillis;
    public long roundTripMillis = 0;	/* timestamp of the end of a network request, based on both elapsedRealTime and System clock offset by results */

    /**
     * Set to true only when sendRequest receives HTTP 200, and never reset by this class.
     */
    public boolean succeeded = false;
}
