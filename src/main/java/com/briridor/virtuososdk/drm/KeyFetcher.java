/*
 * Fetches offline DRM licences for a media URL by reading the stream until DRM init data turns up,
 * then trading that data for keys that are kept through the licence manager. fetch opens an HTTP
 * stream at the saved position, picks the first extractor whose sniff accepts the data, and lets
 * it read with this object as its ExtractorParams. handleDrmInitData turns init data into a
 * MediaDrm offline key request; a request thread sends it to the licence manager and a response
 * thread feeds the answer back into MediaDrm and stores the key set. Provisioning takes the same
 * two-thread path whenever MediaDrm reports it is not provisioned, and outcomes reach the caller
 * through KeyListener.onError with a numeric code. release stops both threads and frees the
 * MediaDrm session.
 */
package com.briridor.virtuososdk.drm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import app.util2.AppUtils;
import app.extractor.BoxTypes;
import app.extractor.DefaultExtractorInput;
import app.extractor.Extractor;
import app.extractor.ExtractorParams;
import app.extractor.PositionHolder;
import app.media2.DataSpec;
import app.media2.Loadable;
import com.google.android.exoplayer2.util.ParsableByteArray;
import util.Util;

import com.briridor.exoplayer.com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.briridor.virtuososdk.client.drm.IDrmInitData;
import com.briridor.virtuososdk.client.drm.ILicenseManager;
import com.briridor.virtuososdk.client.drm.UUIDS;
import com.briridor.virtuososdk.client.drm.UnsupportedDrmException;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MediaDrm first appears at API level 18, so every MediaDrm call below needs at least that level.
 */
@TargetApi(18)
public class KeyFetcher implements ExtractorParams
{
    /**
     * Response codes share their values with the request codes below, so RequestHandler can
     * forward msg.what unchanged: a provision request (0) comes back as a provision response (0)
     * and a key request (1) as a fetch response (1).
     */
    protected static final int MSG_PROVISION_RESPONSE = 0;
    protected static final int MSG_FETCH_RESPONSE = 1;

    protected static final int MSG_FETCH_KEY_REQUEST = 1;
    protected static final int MSG_FETCH_PROVISION_REQUEST = 0;

    /**
     * Class representing an interface for listening to progress from the Key Fetcher task.
     */
    public interface KeyListener
    {
        /**
         * called when the key fetcher task has completed a provisioning operation
         */
        void onProvisioned();

        /**
         * Reports the outcome of the key fetch task: the stored key data on success,
         * or the exception and error code on failure.
         * @param url
         * @param key
         * @param iException
         * @param error
         */
        void onError(String url, byte[] key, Exception iException, int error);
    }

    /**
     * Pairs the original DrmRequest with its outcome, which is either the licence manager's
     * response bytes or the Exception it threw.
     */
    protected class ResponseMessage
    {
        public ResponseMessage(DrmRequest request)
        {
            this.request = request;
        }
        final public DrmRequest request;
        Object result;
    }

    /**
     * The no-argument form leaves initData null, and onProvisionResponse then stops after
     * provisioning instead of going on to request keys.
     */
    protected static class DrmRequest
    {
        public DrmRequest()
        {
            initData = null;
            mimeType = null;
        }
        public DrmRequest(byte[] initData, String mimeType)
        {
            this.initData = initData;
            this.mimeType = mimeType;
        }
        final public byte[] initData;
        final public String mimeType;

        /**
         * Holds the MediaDrm KeyRequest or ProvisionRequest, set just before the request is posted
         * to the request thread.
         */
        Object request;
    }

    /**
     * Runs on the response thread and hands each result to the matching callback; messages with
     * any other what value are ignored.
     */
    @SuppressLint("HandlerLeak")
    protected class ResponseHandler extends Handler
    {
        public ResponseHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case MSG_PROVISION_RESPONSE:
                {
                    onProvisionResponse((ResponseMessage)msg.obj);
                    break;
                }
                case MSG_FETCH_RESPONSE:
                {
                    onKeyResponse((ResponseMessage)msg.obj);
                    break;
                }
            }
        }

    }

    /**
     * Used for a message with no DrmRequest; it is caught in handleMessage and passed on as the
     * result rather than thrown to the looper.
     */
    protected class RequestException extends Exception
    {
        public RequestException(String detailMessage)
        {
            super(detailMessage);
        }
    }

    /**
     * Runs on the request thread, so the licence manager's blocking calls happen off the caller's
     * thread and off the response thread.
     */
    @SuppressLint("HandlerLeak")
    protected class RequestHandler extends Handler
    {
        public RequestHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            DrmRequest request = null;
            Object result = null;
            try {
                // A non-DrmRequest object here throws ClassCastException, which the catch below
                // turns into the result like any other failure.
                if (msg.obj != null) request = (DrmRequest) msg.obj;
                if (request == null)
                {
                    throw new RequestException("request is null.");
                }

                switch (msg.what) {
                    case MSG_FETCH_KEY_REQUEST: {
                        result = licenseManager.getKeyResponse(uuid, (MediaDrm.KeyRequest) request.request);
                        break;
                    }
                    case MSG_FETCH_PROVISION_REQUEST: {
                        result = licenseManager.getProvisionResponse(uuid, (MediaDrm.ProvisionRequest) request.request);
                        break;
                    }
                    default:
                    {
                        // An unknown what value becomes an exception result too, so the response
                        // side still gets a message.
                        throw new RuntimeException();
                    }
                }

            } catch (Exception e) {
                // Failures go back as values, so onKeyResponse and onProvisionResponse decide
                // between error reporting and provisioning.
                result = e;
            }

            // request stays null when msg.obj was null, so the response side must allow a null
            // ResponseMessage.request.
            ResponseMessage response = new ResponseMessage(request);
            response.result = result;

            // responseHandler is null after release, so a result finished after release is
            // dropped.
            if (responseHandler != null) {
                responseHandler.obtainMessage(msg.what, response).sendToTarget();
            }
        }
    }

    /**
     * Thrown to stop the extraction of a fetch.
     */
    public final class StopExtractionException extends RuntimeException
    {
    }

    /**
     * Keeps the url and extractors of a fetch made while provisioning is required, so
     * onProvisionResponse can replay it once the device is provisioned.
     */
    protected class PendingRequest
    {
        protected PendingRequest(String url, Extractor... extractor)
        {
            this.url = url;
            this.extractors = extractor;
        }
        final public String url;
        final public Extractor[] extractors;
    }

    /**
     * Read offset shared across fetch calls: fetch starts at it and stores the input's position
     * back in its finally block, so a later fetch on the same instance resumes where the last one
     * stopped.
     */
    final private PositionHolder positionHolder;
    final protected Context context;
    final private KeyListener listener;
    final private ILicenseManager licenseManager;
    final private UUID uuid;

    private MediaDrm mediaDrm;
    /**
     * Null when openSession threw NotProvisionedException in the constructor; onProvisionResponse
     * opens a new session and stores it here.
     */
    byte[] sessionId;
    boolean sessionOpened;
    boolean provisionRequired;
    boolean provisionInProgress;
    PendingRequest pendingRequest;
    /**
     * Optional parameters handed to MediaDrm.getKeyRequest on every key request; may be null.
     */
    final private HashMap<String, String> keyRequestParams;

    private final HandlerThread responseThread;
    private Handler responseHandler;
    private final HandlerThread requestThread;
    private Handler requestHandler;

    /**
     * A NotProvisionedException from openSession does not fail construction; it sets
     * provisionRequired and leaves sessionId null, so the first fetch starts provisioning. An
     * unsupported scheme is reported as UnsupportedDrmException code 1 and any other failure as
     * code 2.
     */
    public KeyFetcher(Context context, UUID uuid, ILicenseManager licenseManager, KeyListener listener, HashMap<String, String> keyRequestParams)
            throws UnsupportedDrmException
    {
        this.uuid = uuid;
        provisionRequired = false;
        try
        {
            mediaDrm = new MediaDrm(uuid);
            sessionId = mediaDrm.openSession();
        }
        catch (UnsupportedSchemeException e)
        {
            throw new UnsupportedDrmException(1, e);
        }
        catch (NotProvisionedException e)
        {
            provisionRequired = true;
        }
        catch (Exception e)
        {
            throw new UnsupportedDrmException(2, e);
        }

        sessionOpened = true;
        provisionInProgress = false;
        positionHolder = new PositionHolder();
        this.licenseManager = licenseManager;
        // optional parameters passed by the caller are sent with each key request
        this.keyRequestParams = keyRequestParams;
        this.context = context;
        this.listener = listener;
        // Requests and responses get separate threads, so the network wait for the licence server
        // never blocks the thread that applies results to MediaDrm.
        responseThread = new HandlerThread("DrmResponseHandler");
        responseThread.start();
        responseHandler = new ResponseHandler(responseThread.getLooper());

        requestThread = new HandlerThread("DrmRequestHandler");
        requestThread.start();
        requestHandler = new RequestHandler(requestThread.getLooper());
    }

    /**
     * The checks run in order, so HttpDataSourceException and InvalidResponseCodeException, being
     * IOExceptions, map to 3; an unmatched exception such as InterruptedException maps to 1. url
     * and key are always null on this path.
     */
    private void notifyError(final Exception e)
    {
        if (listener != null)
        {
            int errorId;
            if (e instanceof IOException) errorId = 3;
            else if (e instanceof ExtractorSampleSource.UnrecognizedInputFormatException) errorId = 100;
            else if (e instanceof DeniedByServerException) errorId = 14;
            else if (e instanceof NotProvisionedException) errorId = 5;
            else {
                errorId = 1;
            }

            listener.onError(null, null, e, errorId);
        }
    }

    private void requestProvision(DrmRequest drmRequest)
    {
        // Only one provisioning request is in flight at a time; the flag is cleared in
        // onProvisionResponse and in release, and a call made while it is set returns without
        // posting its DrmRequest.
        if (provisionInProgress) return;

        provisionInProgress = true;
        drmRequest.request = mediaDrm.getProvisionRequest();
        requestHandler.obtainMessage(MSG_FETCH_PROVISION_REQUEST, drmRequest).sendToTarget();
    }

    /**
     * Runs on the response thread. The provisioning answer is applied first, then a session is
     * opened if the constructor could not open one, then any pending fetch runs synchronously on
     * this thread, and only then is the listener told and a key request resumed.
     */
    private void onProvisionResponse(ResponseMessage msg)
    {
        // Cleared before the result is checked, so after a failed provisioning a later call can
        // start a new one.
        provisionInProgress = false;

        final Object result = msg.result;
        if (result instanceof Exception)
        {
            // A failed provisioning call is only reported; a pending fetch stays stored and is not
            // retried here.
            notifyError((Exception) result);
        }
        else
        {
            try
            {
                mediaDrm.provideProvisionResponse((byte[])result);
                if (provisionRequired)
                {
                    // if this operation fails it needs to fall into the exception flow as we can't progress
                    provisionRequired = false;

                    // open session again and try to fetch pending
                    sessionId = mediaDrm.openSession();
                    if (null != pendingRequest)
                    {
                        // The replayed fetch does its HTTP reading on the response thread, so
                        // responses queued behind it wait until it returns.
                        fetch(pendingRequest.url, pendingRequest.extractors);
                    }
                }

                if (listener != null) listener.onProvisioned();

                // if the request carried init data, continue with the key fetch
                if (null != msg.request.initData)
                    requestKeys(msg.request);
            }
            catch (DeniedByServerException e)
            {
                notifyError(e);
            }
            catch (NotProvisionedException e)
            {
                notifyError(e);
            }
            catch (Exception e)
            {
                notifyError( e);
            }
        }
    }

    /**
     * On keys response.
     */
    private void onKeyResponse(ResponseMessage msg)
    {
        // Runs on the response thread: an exception result goes to handleRequestError, where
        // NotProvisionedException leads to provisioning and a later retry; a byte result is given
        // to the session and the returned key set id is persisted.
        if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CnCLogLevel.DEBUG, "onKeyResponse");

        final Object result = msg.result;
        if (result instanceof Exception)
        {
            CnCLogger.Log.log(CnCLogLevel.WARN, "onKeyResponse : ", result);
            handleRequestError(msg.request, (Exception) result);
        }
        else
        {
            try
            {
                // provideKeyResponse returns the key set id for the offline keys, which
                // persistKeys passes on to the licence manager and the listener.
                byte[] fetchedKeySetId = mediaDrm.provideKeyResponse(sessionId, (byte[]) result);
                // msg.request is null only when RequestHandler received a message without a
                // DrmRequest.
                persistKeys(msg.request!=null?msg.request.initData:null, fetchedKeySetId);
            }
            catch (Exception e)
            {
                handleRequestError(msg.request, e);
            }
        }
    }

    /**
     * Fetch.
     *
     * @param url the url
     * @param extractors the extractors
     */
    public void fetch(String url, Extractor ... extractors)
    {
        // While provisioning is required, the call is stored as the pending request and replayed
        // from onProvisionResponse; no data is read now.
        if (provisionRequired) {
            pendingRequest = new PendingRequest(url, extractors);
            this.requestProvision(new DrmRequest());
            if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CnCLogLevel.DEBUG, "Requires provisioned session");
            return;
        }

        // A length of -1 with position 0 makes makeConnection send no Range header, so the whole
        // resource is requested.
        long end = -1; // unbounded length

        final HttpDataSource httpDataSource = new HttpDataSource("virtuoso-sdk");

        DefaultExtractorInput input = null;
        try
        {
            long position = positionHolder.position;
            DataSpec dataSpec = new DataSpec(Uri.parse(url), position, end, null);

            // open returns the bytes remaining from position; adding position gives the absolute
            // end. Example: position 1000 and 4000 bytes remaining give 5000; -1 means unknown and
            // is kept.
            long length = httpDataSource.open(dataSpec);
            if (length != -1) {
                length += position;
            }

            input = new DefaultExtractorInput(httpDataSource, position, length);

            // With no extractors given, each class in ExtractorSampleSource.V is created through
            // its no-argument constructor; a failure becomes IllegalStateException, reported
            // through the general catch below.
            if ((extractors == null) || (extractors.length == 0)) {
                int length_ = ExtractorSampleSource.V.size();
                extractors = new Extractor[length_];
                for (int i = 0; i < length_; i++) {
                    try {
                        extractors[i] = (Extractor) ExtractorSampleSource.V.get(i).newInstance();
                    } catch (InstantiationException e) {
                        throw new IllegalStateException("Unexpected error creating default extractor", e);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Unexpected error creating default extractor", e);
                    }
                }
            }

            Extractor extractor = null;
            int length_ = extractors.length;
            // Extractors are tried in array order and the first whose sniff returns true is used.
            for (int i = 0; i < length_; i++) {
                Extractor extractor_ = extractors[i];
                try {
                    if (extractor_.sniff(input)) {
                        extractor = (Extractor) extractor_;
                        break;
                    }

                } catch (EOFException whatever) {
                    // not enough data for this extractor, try the next one
                } finally {
                    // Resets the peek offset after every attempt, so each extractor sniffs from
                    // the same starting byte.
                    input.peekOffset = 0;
                }
            }

            if (extractor == null) {
                // Reported with code 100 through the general catch and notifyError.
                throw new ExtractorSampleSource.UnrecognizedInputFormatException(extractors);
            }

            // Passes this object as the extractor's ExtractorParams.
            extractor.init(this);

            // keep reading while the extractor asks to continue
            int result = 0;
            // read returns 0 to ask for more; any other value ends the loop. An extractor can also
            // end the fetch early by throwing StopExtractionException, which is logged and not
            // reported as an error.
            while (result == 0) {
                result = extractor.read(input, positionHolder);
            }

        } catch (IOException e) {
            // Covers HttpDataSourceException from open as well as read errors, all reported with
            // code 3.
            notifyError(e);
        } catch (InterruptedException ignored) {
            CnCLogger.Log.log(CnCLogLevel.ALERT, "fetchie", ignored);
            ignored.printStackTrace();
            notifyError(ignored);
        } catch (StopExtractionException e) {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CnCLogLevel.DEBUG, "fetch ite");
        } catch (Exception e) {
            CnCLogger.Log.log(CnCLogLevel.ALERT, "fetche", e);
            e.printStackTrace();
            notifyError(e);
        } finally {

            // Saves how far the input got, so the next fetch starts from there, even after an
            // error or an early stop.
            if (input != null) {
                positionHolder.position = input.position;
            }

            // The data source is closed on every path; a failure while closing is only logged.
            try {
                httpDataSource.close();
            } catch (IOException e) {

                CnCLogger.Log.log(CnCLogLevel.ALERT, "fetch finally", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Here we process any DRM data we have found
     * @param iDrmInitData
     */
    public void handleDrmInitData(IDrmInitData iDrmInitData)
    {
        // Only the init data for this fetcher's scheme uuid is used; other schemes in the media
        // are ignored.
        IDrmInitData.SchemeInitData schemeInitData = iDrmInitData.getSchemeInitData(uuid);

        String mimeType = schemeInitData.mimeType;
        byte[] data = schemeInitData.initData;

        // A null payload means the media has no init data for this scheme, reported with code 100.
        if (data == null)
        {
            if (listener != null)
            {
                listener.onError(null, null, new IllegalStateException("Media does not support uuid: " + uuid), 100);
            }
        }
        else
        {
            // Below API 21 the raw pssh box is parsed and, if it checks out, only its payload is
            // sent to MediaDrm; from API 21 the data is passed unchanged.
            if (Util.SDK_INT < 21) {
                CnCLogger logger = CnCLogger.Log;
                if (logger.shouldLog(CnCLogLevel.LOG))
                    logger.log(CnCLogLevel.LOG, "+++Android version<21, Reading pssh header");

                // Extract the scheme specific data from the pssh atom.
                UUID expectedUuid = UUIDS.UUID_ALL;
                ParsableByteArray atom = new ParsableByteArray(data);
                Pair<UUID, byte[]> parsed = null;
                // 32 bytes is the smallest version 0 box: size, type, version and flags, a 16-byte
                // system id and the data size field.
                if (atom.limit() >= 32) {
                    atom.setPosition(0);
                    // The first int must equal the whole box size: after reading it, bytesLeft
                    // plus those 4 bytes gives the length. Example: a version 0 box with a 20-byte
                    // payload is 52 bytes, so 48 left plus 4 gives 52. The type is read only if
                    // the size matches.
                    if (atom.readInt() == atom.bytesLeft() + 4 && atom.readInt() == BoxTypes.psshType) {
                        // The version sits in the top byte of the version-and-flags word; versions
                        // above 1 are logged and the data is left as the whole box.
                        int version = (atom.readInt() >> 24) & 0xff;
                        if (version > 1) {
                            logger.log(CnCLogLevel.ALERT, "Unsupported pssh version: " + version);
                        } else {
                            UUID psshUuid = new UUID(atom.readLong(), atom.readLong());
                            if (version == 1) {
                                // A version 1 box lists key ids after the system id: a count, then
                                // 16 bytes for each, which are skipped.
                                atom.skipBytes(atom.readUnsignedIntToInt() * 16);
                            }
                            int dataSize = atom.readUnsignedIntToInt();
                            // The payload is accepted only if its declared size uses up exactly
                            // the rest of the buffer; otherwise parsed stays null and the whole
                            // box is sent.
                            if (dataSize == atom.bytesLeft()) {
                                byte[] payload = new byte[dataSize];
                                atom.readBytes(payload, 0, dataSize);
                                parsed = Pair.create(psshUuid, payload);
                            }
                        }
                    }
                }

                byte[] schemeData = null;
                if (parsed != null) {
                    // A system id that differs from UUIDS.UUID_ALL is logged and leaves data as
                    // the full box; a match replaces data with the payload alone.
                    if (expectedUuid != null && !expectedUuid.equals(parsed.first)) {
                        logger.log(CnCLogLevel.ALERT, "UUID mismatch. Expected: " + expectedUuid + ", got: " + parsed.first + ".");
                    } else {
                        schemeData = parsed.second;
                    }
                }
                if (schemeData != null) {
                    data = schemeData;
                }
            }

            DrmRequest drmRequest = new DrmRequest(data, mimeType);
            requestKeys(drmRequest);
        }
    }

    /**
     * A NotProvisionedException starts provisioning with the same request; its init data makes
     * onProvisionResponse request keys again afterwards. Every other failure is reported through
     * notifyError.
     */
    private void handleRequestError(DrmRequest drmRequest, Exception exception)
    {
        if (exception instanceof NotProvisionedException)
        {
            requestProvision(drmRequest);
        }
        else
        {
            notifyError(exception);
        }
    }

    /**
     * Release.
     */
    public void release()
    {
        // Queued messages are removed and both handlers nulled first, so a result finishing on the
        // request thread is not posted back.
        if (responseHandler != null)
        {
            responseHandler.removeCallbacksAndMessages(null);
        }

        if (requestHandler != null)
        {
            requestHandler.removeCallbacksAndMessages(null);
        }

        responseHandler = null;
        requestHandler = null;

        // quit discards messages still queued; a handleMessage call already running still
        // finishes.
        responseThread.quit();
        requestThread.quit();

        // The session is closed only when one exists, since sessionId stays null while
        // provisioning is still required.
        if(sessionOpened && sessionId != null)
            mediaDrm.closeSession(sessionId);
        mediaDrm.release();

        provisionInProgress = false;
    }

    /**
     * Request keys.
     */
    private void requestKeys(DrmRequest drmRequest)
    {
        try
        {
            try
            {
                // Asks for an offline key type so the licence can be kept and used later; the
                // request is tied to the current sessionId.
                drmRequest.request = mediaDrm.getKeyRequest(sessionId, drmRequest.initData, drmRequest.mimeType, MediaDrm.KEY_TYPE_OFFLINE, keyRequestParams);

                requestHandler.obtainMessage(MSG_FETCH_KEY_REQUEST, drmRequest).sendToTarget();
            }
            catch (NotProvisionedException e)
            {
                // Handled here rather than by the outer catch, so a not-provisioned session starts
                // provisioning instead of only being reported.
                handleRequestError(drmRequest, e);
            }
        }
        catch(Exception e)
        {
            // Catches other failures of getKeyRequest or of posting, plus anything thrown by
            // handleRequestError, and reports them through notifyError.
            notifyError(e);
        }
    }

    /**
     * Persist keys.
     *
     * @param keySetId the key set id
     */
    private void persistKeys(byte[] atomData, byte[] keySetId)
    {
        // The session's key status map decides whether the offline licence may be kept; with DEBUG
        // logging every entry is written out.
        HashMap<String, String> status = mediaDrm.queryKeyStatus(sessionId);
        if (CnCLogger.Log.isLoggable(CnCLogLevel.DEBUG))
        {
            for (Map.Entry<String, String> entry : status.entrySet())
            {
                CnCLogger.Log.log(CnCLogLevel.DEBUG, entry.getKey() + ":" + entry.getValue());
            }
        }

        // Succeeds only when the PersistAllowed entry exists and equals "true" ignoring case; a
        // missing entry, an empty value or any other text fails.
        boolean success = status.containsKey("PersistAllowed")
                && !TextUtils.isEmpty(status.get("PersistAllowed"))
                && status.get("PersistAllowed").equalsIgnoreCase("true");

        if (success)
        {
            // Store the atom data, if available.
            String atomDataStr = atomData != null ? Base64.encodeToString(atomData, Base64.NO_WRAP) : null;

            if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CnCLogLevel.DEBUG, "Atom Data { " + new String(atomData) + ", " + atomDataStr);
            // The licence manager gets the encoded init data and the key set id; the success
            // result then goes to the listener through onError with code 10, the encoded data in
            // place of the url and no exception.
            licenseManager.restoreKeys(context, atomDataStr, keySetId);
            if (listener != null)
                listener.onError(atomDataStr, keySetId, null, 10);

        }
        else
        {
            if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CnCLogLevel.DEBUG, "License cannot be persisted");
            if (listener != null)
            {
                // When the licence may not be kept, the listener gets code 5 with the key set id
                // and a NotProvisionedException.
                Exception exception = new NotProvisionedException("Could not persist license provided");
                listener.onError(null, keySetId, exception, 5);
            }
        }
    }

    /**
     * The type Http data source.
     */
    public static class HttpDataSource implements Loadable
    {
        private final String userAgent;
        /**
         * Both connect and read timeouts are fixed at 8000 ms in the constructor.
         */
        private final int connectTimeoutMillis;
        private final int readTimeoutMillis;
        /**
         * Extra request headers copied onto every connection under its own lock.
         */
        private final HashMap<String, String> requestProperties;

        private DataSpec dataSpec;
        private HttpURLConnection connection;
        public InputStream inputStream;
        private boolean opened;

        public long bytesSkipped;
        private long bytesRead;
        /**
         * Number of leading bytes to discard, set by open when the server ignored the range;
         * skipBytes reads until bytesRead reaches it.
         */
        private long position;
        public long bytesRemaining;

        /**
         * The constant SKIP_BUFFER.
         */
        protected static final AtomicReference<byte[]> SKIP_BUFFER = new AtomicReference<byte[]>();

        /**
         * The CONTENT_RANGE_PATTERN constant.
         */
        static final Pattern CONTENT_RANGE_PATTERN = Pattern.compile("^bytes (\\d+)-(\\d+)/(\\d+)$");

        /**
         * Instantiates a new Http data source.
         */
        public HttpDataSource(String userAgent)
        {
            // A null or empty user agent is rejected, since it is sent as a header on every
            // request.
            if (TextUtils.isEmpty(userAgent))
            {
                throw new IllegalArgumentException();
            }
            this.userAgent = userAgent;
            this.requestProperties = new HashMap<>();
            this.connectTimeoutMillis = 8000;
            this.readTimeoutMillis = 8000;
        }

        /**
         * Skip any data in the input buffer.
         *
         * @throws IOException If an error occurs skipping data.
         */
        public void skipBytes() throws IOException
        {
            // Discards bytes until bytesRead equals position, the skip count open set when the
            // server sent the whole resource. Example: a skip of 10000 reads 4096, 4096, then 1808
            // bytes.
            if (bytesRead == position)
            {
                return;
            }

            byte[] skipBuffer = SKIP_BUFFER.getAndSet(null);
            if (skipBuffer == null)
            {
                skipBuffer = new byte[4096];
            }

            while (bytesRead != position)
            {
                int readLength = (int) Math.min(position - bytesRead, skipBuffer.length);
                int read = inputStream.read(skipBuffer, 0, readLength);
                // Checked after each read, so an interrupted thread stops with
                // InterruptedIOException instead of skipping on.
                if (Thread.interrupted())
                {
                    throw new InterruptedIOException();
                }
                if (read == -1)
                {
                    // End of stream before the skip count is reached means the resource is shorter
                    // than the requested start.
                    throw new EOFException();
                }

                bytesRead += read;
            }

            // The buffer goes back only after a full skip; an exception leaves the shared slot
            // empty and the next skip allocates again.
            SKIP_BUFFER.set(skipBuffer);
        }

        /**
         * Close.
         *
         * @throws HttpDataSourceException the http data source exception
         */
        public void close() throws HttpDataSourceException
        {
            try
            {
                if (inputStream != null)
                {
                    // Gets the bytes still expected, bytesRemaining minus bytesSkipped, or -1 when
                    // the length is unknown, before the stream is closed.
                    Util.maybeTerminateInputStream(connection, bytesRemaining == -1 ? -1 : bytesRemaining - bytesSkipped);
                    try
                    {
                        inputStream.close();
                    } catch (IOException e)
                    {
                        throw new HttpDataSourceException(e);
                    }
                }
            }
            finally
            {
                // Runs even when closing the stream failed, so the connection is always dropped
                // and the instance can be opened again.
                inputStream = null;
                closeConnection();
                if (opened)
                {
                    opened = false;
                }
            }
        }

        /**
         * Open.
         *
         * @param dataSpec the data spec
         * @return the long
         * @throws HttpDataSourceException the http data source exception
         */
        public long open(DataSpec dataSpec) throws HttpDataSourceException
        {
            // The counters are reset, so an instance can be reopened for a new DataSpec after
            // close.
            this.dataSpec = dataSpec;
            this.bytesRead = 0;
            this.bytesSkipped = 0;

            try
            {
                connection = makeConnectionFor(dataSpec);
            }
            catch (IOException e)
            {
                throw new HttpDataSourceException("Unable to connect to " + dataSpec.uri.toString(), e);
            }

            int responseCode;
            try
            {
                // The response code is read through the Callback wrapper; an IOException closes
                // the connection before it is rethrown.
                responseCode = com.dynatrace.android.callback.Callback.getResponseCode(connection);
            }
            catch (IOException e)
            {
                closeConnection();
                throw new HttpDataSourceException("Unable to connect to " + dataSpec.uri.toString(), e);
            }
            // Any status outside 200 to 299 closes the connection and throws
            // InvalidResponseCodeException, which fetch reports with code 3.
            if (responseCode < 200 || responseCode > 299)
            {
                connection.getHeaderFields();

                closeConnection();
                throw new InvalidResponseCodeException(responseCode, dataSpec);
            }

            // If we requested a range starting from a non-zero position and received a 200 rather than a
            // 206, then the server does not support partial requests. We'll need to manually skip to the
            // requested position.
            long bytesToSkip = responseCode == 200 && dataSpec.absolutePosition != 0 ? dataSpec.absolutePosition : 0;
            this.position = bytesToSkip;

            // Determine the length of the data to be read, after skipping.
            long contentLength = -1;
            String contentLengthHeader = connection.getHeaderField("Content-Length");
            if (!TextUtils.isEmpty(contentLengthHeader))
            {
                try {
                    contentLength = Long.parseLong(contentLengthHeader);
                }
                catch (NumberFormatException e) {
                    CnCLogger.Log.log(CnCLogLevel.WARN, "Unexpected Content-Length [" + contentLengthHeader + "]");
                    contentLength = -1;
                }
            }

            String contentRangeHeader = connection.getHeaderField("Content-Range");
            if (!TextUtils.isEmpty(contentRangeHeader)) {
                Matcher matcher = CONTENT_RANGE_PATTERN.matcher(contentRangeHeader);
                if (matcher.find())
                {
                    try
                    {
                        // Turns an inclusive range into a count. Example: "bytes 100-199/1000"
                        // gives 199 - 100 + 1 = 100.
                        long contentLengthFromRange = Long.parseLong(matcher.group(2)) - Long.parseLong(matcher.group(1)) + 1;
                        if (contentLength < 0) {
                            // Use the length from the Content-Range header.
                            contentLength = contentLengthFromRange;
                        } else if (contentLength != contentLengthFromRange) {
                            // Log the mismatch.
                            CnCLogger.Log.log(CnCLogLevel.ALERT, "Inconsistent headers [" + contentLengthHeader + "] [" + contentRangeHeader + "]");
                            // Prefer the largest of the two on the basis that a partial request may request
                            // bytes beyond the end of the content.
                            contentLength = Math.max(contentLength, contentLengthFromRange);
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        CnCLogger.Log.log(CnCLogLevel.WARN, "Unexpected Content-Range [" + contentRangeHeader + "]");
                    }
                }
            }

            // An explicit DataSpec length wins; otherwise the header length less the skipped bytes
            // is used, or -1 if unknown. Example: Content-Length 5000 with 1000 to skip gives
            // 4000.
            bytesRemaining = dataSpec.length == -1
                    ? contentLength != -1 ? contentLength - bytesToSkip : -1
                    : dataSpec.length;

            try
            {
                inputStream = com.dynatrace.android.callback.Callback.getInputStream(connection);
            }
            catch (IOException e)
            {
                closeConnection();
                throw new HttpDataSourceException(e);
            }

            // Set only once the stream exists, so a failure above leaves the source unopened with
            // its connection closed.
            opened = true;

            return bytesRemaining;
        }

        /**
         * Make connection for.
         *
         * @param url the url
         * @param postBody the post body
         * @param position the position
         * @param length the length
         * @param allowGzip the allow gzip
         * @param followRedirects the follow redirects
         * @return the http url connection
         * @throws IOException the io exception
         */
        protected final HttpURLConnection makeConnection(URL url, byte[] postBody, long position, long length, boolean allowGzip, boolean followRedirects) throws IOException
        {
            // Builds and connects one request; only the connection is returned, and the caller
            // reads the status and headers.
            HttpURLConnection connection = AppUtils.openHttpConnection(url);
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            connection.setRequestProperty("User-Agent", userAgent);
            synchronized (requestProperties)
            {
                for (Map.Entry<String, String> property : requestProperties.entrySet())
                {
                    connection.setRequestProperty(property.getKey(), property.getValue());
                }
            }
            // The Range header is left out only for a whole-resource read. Example: position 1000
            // and length 500 give "bytes=1000-1499"; length -1 gives "bytes=1000-".
            if (!(position == 0 && length == -1))
            {
                String rangeRequest = "bytes=" + position + "-";
                if (length != -1) {
                    rangeRequest += (position + length - 1);
                }
                connection.setRequestProperty("Range", rangeRequest);
            }
            if (!allowGzip)
            {
                // Without gzip the server is asked for identity encoding, so Content-Length and
                // range offsets count the bytes the stream actually yields.
                connection.setRequestProperty("Accept-Encoding", "identity");
            }
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setDoOutput(postBody != null);
            // A non-null body makes the request a POST: an empty body just connects, otherwise
            // fixed-length streaming is set before connect and the body is written. A null body
            // keeps the default GET.
            if (postBody != null)
            {
                connection.setRequestMethod("POST");
                if (postBody.length == 0)
                {
                    connection.connect();
                }
                else
                {
                    connection.setFixedLengthStreamingMode(postBody.length);
                    connection.connect();
                    OutputStream os = com.dynatrace.android.callback.Callback.getOutputStream(connection);
                    os.write(postBody);
                    os.close();
                }
            }
            else
            {
                connection.connect();
            }

            return connection;
        }

        /**
         * Make connection for.
         *
         * @param dataSpec the data spec
         * @return the http url connection
         * @throws IOException the io exception
         */
        private HttpURLConnection makeConnectionFor(DataSpec dataSpec) throws IOException {
            // The data source always uses a GET with no gzip and follows redirects, passing on the
            // DataSpec's start position and length.
            return makeConnection(new URL(dataSpec.uri.toString()),
                    null,
                    dataSpec.absolutePosition,
                    dataSpec.length,
                    false /* allowGzip */,
                    true /* followRedirects */);
        }

        /**
         * Close the connection
         */
        private void closeConnection() {
            // Disconnect errors are logged, not thrown, and the field is nulled, so calling this
            // again does nothing.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    CnCLogger.Log.log(CnCLogLevel.WARN, "Unexpected error while disconnecting", e);
                }
                connection = null;
            }
        }

        /**
         * The type Invalid response code exception.
         */
        private final class InvalidResponseCodeException extends HttpDataSourceException
        {

            /**
             * Instantiates a new Invalid response code exception.
             *
             * @param responseCode the response code
             * @param dataSpec the data spec
             */
            public InvalidResponseCodeException(final int responseCode, final DataSpec dataSpec)
            {
                // Only the response code goes into the message; the DataSpec is not kept.
                super("Response code: " + responseCode);
            }

        }

        /**
         * Thrown if an error is encountered when trying to read from a {@link HttpDataSource}.
         */
        public static class HttpDataSourceException extends IOException
        {

            /**
             * Instantiates a new Http data source exception.
             *
             * @param message the message
             */
            public HttpDataSourceException(String message)
            {
                super(message);
            }

            /**
             * Instantiates a new Http data source exception.
             *
             * @param cause the cause
             */
            public HttpDataSourceException(IOException cause)
            {
                super(cause);
            }

            /**
             * Instantiates a new Http data source exception.
             *
             * @param message the message
             * @param cause the cause
             */
            public HttpDataSourceException(String message, IOException cause)
            {
                super(message, cause);
            }

        }
    }

}
