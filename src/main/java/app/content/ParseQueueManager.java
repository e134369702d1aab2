package app.content;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IQueue;
import com.briridor.virtuososdk.client.ISegmentedAsset;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;
import com.briridor.virtuososdk.client.builders.AssetParams;
import com.briridor.virtuososdk.client.builders.HLSAssetBuilder;
import com.briridor.virtuososdk.client.builders.HSSAssetBuilder;
import com.briridor.virtuososdk.client.builders.MPDAssetBuilder;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import app.download.api.AssetController;
import app.download.api.VirtuosoAssetManager;
import app.download4.ManifestLoader;
import app.download4.PlaylistSelector;

public class ParseQueueManager implements AssetController {

    // Service context
    public Context context;

    // Authority to access the assets database for this client
    public String authority;

    // Parse thread and its handler
    public HandlerThread parseThread;
    public ParseHandler parseHandler;

    // Thread and handler for incoming requests from clients
    public ClientMessageHandler clientHandler;
    public HandlerThread clientThread;

    // Parsing helper
    public ManifestLoader parser;

    // Messengers of clients who have subscribed for updates
    public ArrayList<Messenger> messengers = new ArrayList<>();

    // Observers for capturing events from the parser
    public ParserObserver parserObserver;
    public PermissionObserver permissionObserver;

    // Asset map used to look up the asset records of incoming params
    public VirtuosoAssetManager assetMap = null;

    // Set once the database has been checked for outstanding parsing items
    public boolean checkedOutstanding;

    // Items that we must handle permissions for
    public Set<String> pendingUuids;

    /**
     * Constructs a manager for parsing assets and communicating events regarding these items
     * to registered clients.
     *
     * @param context   - An Android context used to access the asset database
     * @param authority - An authority for accessing relevant content provider endpoints
     * @param parser    - The parser that populates the assets
     */
    public ParseQueueManager(Context context, String authority, ManifestLoader parser) {
        this.context = context;
        this.authority = authority;
        this.parser = parser;
        pendingUuids = Collections.synchronizedSet(new HashSet<String>());
        parserObserver = new ParserObserver(this);
        permissionObserver = new PermissionObserver(this);
        checkedOutstanding = false;
    }

    /**
     * Actually does the work of preparing an HLS asset for processing
     */
    public static void populateHls(final ParseQueueManager manager, final HLSAssetBuilder.HLSAssetParams params) {
        // Runs on the parse thread. An unknown uuid throws before the pending entry is removed, so
        // that uuid stays registered; ParseHandler catches the exception and reports code 6 to
        // clients.
        final IEngVSegmentedFile assetRecord = (IEngVSegmentedFile) manager.assetMap.get(params.uuid);
        if (assetRecord == null) {
            throw new IllegalArgumentException("Asset unavailable for population with uuid: " + params.uuid);
        }
        final int state = assetRecord.getState();
        // Parsing starts only when the state is -3 or -2. For any other value nothing is parsed, but the
        // uuid is still dropped from the pending set below.
        if (state == -3 || state == -2) {
            PlaylistSelector.SelectionState selectionState = new PlaylistSelector.SelectionState(
                    (HLSAssetBuilder.HLSAssetParams) manager.withObservers(params), null);
            manager.parser.startParse(assetRecord, selectionState, params.url, 2);
        }
        // Removal is one-shot: a later request for the same uuid gets no permission observer
        // unless the client registers it again.
        manager.pendingUuids.remove(params.uuid);

    }

    /**
     * Same flow as populateHls, but hands the rebuilt params to createMpdAsset instead of building
     * a selection state.
     */
    public static void populateMpd(final ParseQueueManager manager, final MPDAssetBuilder.MPDAssetParams params) {
        final IEngVSegmentedFile assetRecord = (IEngVSegmentedFile) manager.assetMap.get(params.uuid);
        if (assetRecord == null) {
            throw new IllegalArgumentException("Asset unavailable for population with uuid: " + params.uuid);
        }
        final int state = assetRecord.getState();
        if (state == -3 || state == -2) {
            manager.parser.createMpdAsset((MPDAssetBuilder.MPDAssetParams) manager.withObservers(params), assetRecord);
        }
        manager.pendingUuids.remove(params.uuid);
    }

    /**
     * Same flow as populateHls, but hands the rebuilt params to createHssAsset.
     */
    public static void populateHss(final ParseQueueManager manager, final HSSAssetBuilder.HSSAssetParams params) {
        final IEngVSegmentedFile assetRecord = (IEngVSegmentedFile) manager.assetMap.get(params.uuid);
        if (assetRecord == null) {
            throw new IllegalArgumentException("Asset unavailable for population with uuid: " + params.uuid);
        }
        final int state = assetRecord.getState();
        if (state == -3 || state == -2) {
            manager.parser.createHssAsset((HSSAssetBuilder.HSSAssetParams) manager.withObservers(params), assetRecord);
        }
        manager.pendingUuids.remove(params.uuid);
    }

    /**
     * Rebuilds the asset params with the parser observer and, where one was registered for the
     * uuid, the permission observer attached.
     *
     * @param params Asset parameters to rebuild
     * @return The rebuilt asset params, or the given ones for an unknown type.
     */
    public final AssetParams withObservers(final AssetParams params) {
        // Setup observers
        final String uuid = params.uuid;
        // This local shadows the field and stays null unless a client registered this uuid through
        // ClientMessageHandler message 3.
        final PermissionObserver permissionObserver;
        if (pendingUuids.contains(uuid)) {
            permissionObserver = this.permissionObserver;
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Registering a permission observer for " + uuid);
            }
        } else {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Not registering a permission observer for " + uuid);
            }
            permissionObserver = null;
        }

        final AssetParams built;

        // Each branch copies the same source fields into a fresh builder. HLS takes live from the
        // HLS-specific params, while MPD and HSS take height, so the cast below needs HLS-typed
        // params whenever the type is HLS.
        switch (params.type) {
            case HLS:
                final HLSAssetBuilder hlsBuilder = new HLSAssetBuilder();
                hlsBuilder.assetId = params.assetId;
                hlsBuilder.description = params.ownerId;
                hlsBuilder.groupId = params.title;
                hlsBuilder.encrypted = params.hasVideo;
                hlsBuilder.bitrate = params.width;
                hlsBuilder.live = ((HLSAssetBuilder.HLSAssetParams) params).live;
                hlsBuilder.url = params.url;
                hlsBuilder.cacheEnabled = params.hasAudio;
                // The parser observer is attached for every known type; the permission observer
                // may be null.
                hlsBuilder.parserObserver = parserObserver;
                hlsBuilder.permissionObserver = permissionObserver;
                built = hlsBuilder.build();
                break;
            case MPDASH:
                final MPDAssetBuilder mpdBuilder = new MPDAssetBuilder();
                mpdBuilder.assetId = params.assetId;
                mpdBuilder.description = params.ownerId;
                mpdBuilder.groupId = params.title;
                mpdBuilder.encrypted = params.hasVideo;
                mpdBuilder.bitrate = params.width;
                mpdBuilder.height = params.height;
                mpdBuilder.url = params.url;
                mpdBuilder.cacheEnabled = params.hasAudio;
                mpdBuilder.parserObserver = parserObserver;
                mpdBuilder.permissionObserver = permissionObserver;
                built = mpdBuilder.build();
                break;
            case HSS:
                final HSSAssetBuilder hssBuilder = new HSSAssetBuilder();
                hssBuilder.assetId = params.assetId;
                hssBuilder.description = params.ownerId;
                hssBuilder.groupId = params.title;
                hssBuilder.encrypted = params.hasVideo;
                hssBuilder.bitrate = params.width;
                hssBuilder.height = params.height;
                hssBuilder.url = params.url;
                hssBuilder.cacheEnabled = params.hasAudio;
                hssBuilder.parserObserver = parserObserver;
                hssBuilder.permissionObserver = permissionObserver;
                built = hssBuilder.build();
                break;
            default:
                // Unknown types pass through unchanged, so they carry neither observer.
                built = params;
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not add observers to asset params of type: " + params.type);
        }
        // The builders are given no uuid, so the original one is copied onto the result. The
        // populate methods look up and remove pending entries by this value.
        built.uuid = uuid;
        return built;
    }

    /**
     * Returns a running client thread for communicating with clients about the state of the service
     *
     * @return A handler for the caller to use when sending messages to this controlling thread
     */
    @Override
    public Handler getHandler() {
        // Created on the first call only; later calls return the same handler and thread.
        if (clientHandler == null) {
            clientThread = new HandlerThread("ClientMessageThread");
            try {
                clientThread.start();
            } catch (IllegalStateException e) {
                CnCLogger.Log.D(Level.SEVERE, "Failed to start parsing handler thread. Nothing will be parsed.");
            }
            clientHandler = new ClientMessageHandler(clientThread.getLooper(), this);
        }
        return clientHandler;
    }

    /**
     * Queues the given asset params for parsing on the parse thread
     *
     * @param params An incoming asset to parse
     */
    @Override
    public void handleParams(final AssetParams params) {
        // Fetched on the first request and kept. The populate methods and ParseHandler read it, so
        // it must be set before any message reaches the parse thread.
        if (assetMap == null) {
            assetMap = CommonUtil.d().F;
        }
        // Lazy initialise the parser thread
        if (parseHandler == null) {
            // After cleanup the handler is null, so the next request starts a fresh thread.
            parseThread = new HandlerThread("ParseThread");
            try {
                parseThread.start();
            } catch (IllegalStateException e) {
                CnCLogger.Log.D(Level.SEVERE, "Failed to start parsing handler thread. Nothing will be parsed.");
            }
            parseHandler = new ParseHandler(parseThread.getLooper(), this);
        }

        // Send off the request for processing
        if (!parseHandler.cancelled) {
            // What 1 is the only code ParseHandler parses. A cancelled handler drops the request
            // without reporting anything.
            parseHandler.sendMessage(parseHandler.obtainMessage(1, params));
        }
    }

    /**
     * Reschedules outstanding parse tasks recorded in the database. Once checked, the check is
     * only repeated when forced.
     *
     * @param enable If true the check runs even when it has already been done
     */
    @Override
    public void setEnabled(final boolean enable) {
        // The first call always scans; later calls scan again only when enable is true.
        if (checkedOutstanding && !enable) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Not checking outstanding parse tasks, already checked");
            }
        } else {
            // Set before the scan thread starts, so an unforced call made while it runs does not
            // start a second scan.
            checkedOutstanding = true;
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Checking outstanding parse tasks ");
            }
            // Query the database on a background thread
            final Thread internalThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the caller's thread. Each row found is pushed through handleParams,
                    // which posts it to the parse thread.
                    final ContentResolver resolver = context.getContentResolver();
                    final Uri infoUri = Uri.parse(
                            "content://" + authority + "/internal/queueParsing");
                    Cursor c = null;
                    try {
                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Checking for existing items to parse");
                        }
                        c = resolver.query(infoUri, null, null, null, null);
                        // A null or empty cursor queues nothing.
                        if (c != null && c.moveToFirst()) {
                            do {
                                final VirtuosoSegmentedFile file = new VirtuosoSegmentedFile(c);
                                final AssetParams params;
                                // 6: HLS, 7: HSS, 8: MPEG-DASH
                                switch (file.getSubType()) {
                                    case 6:
                                        final HLSAssetBuilder hlsBuilder = new HLSAssetBuilder();
                                        hlsBuilder.assetId = file.assetId;
                                        hlsBuilder.encrypted = file.deletable;
                                        hlsBuilder.bitrate = (int) file.bitrate;
                                        // HLS takes live from ready, while MPD and HSS take height from audioBitrate.
                                        hlsBuilder.live = file.ready;
                                        // new URL throws on a malformed assetUrl. That exception reaches
                                        // the outer catch and ends the scan, so later rows are not
                                        // queued in this pass.
                                        hlsBuilder.url = new URL(file.assetUrl);
                                        hlsBuilder.cacheEnabled = file.paused;
                                        params = hlsBuilder.build();
                                        break;
                                    case 8:
                                        final MPDAssetBuilder mpdBuilder = new MPDAssetBuilder();
                                        mpdBuilder.assetId = file.assetId;
                                        mpdBuilder.encrypted = file.deletable;
                                        mpdBuilder.bitrate = (int) file.bitrate;
                                        mpdBuilder.height = (int) file.audioBitrate;
                                        mpdBuilder.url = new URL(file.assetUrl);
                                        mpdBuilder.cacheEnabled = file.paused;
                                        params = mpdBuilder.build();
                                        break;
                                    case 7:
                                        final HSSAssetBuilder hssBuilder = new HSSAssetBuilder();
                                        hssBuilder.assetId = file.assetId;
                                        hssBuilder.encrypted = file.deletable;
                                        hssBuilder.bitrate = (int) file.bitrate;
                                        hssBuilder.height = (int) file.audioBitrate;
                                        hssBuilder.url = new URL(file.assetUrl);
                                        hssBuilder.cacheEnabled = file.paused;
                                        params = hssBuilder.build();
                                        break;
                                    default:
                                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not reschedule parse for unrecognised asset type: " + file.getSubType() + " with url " + file.assetUrl);
                                        params = null;
                                        break;
                                }
                                if (params != null) {
                                    // The uuid comes from the row's uuid; it is the key used for
                                    // assetMap and pendingUuids lookups.
                                    params.uuid = file.uuid;
                                    handleParams(params);
                                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Adding item with uuid: " + file.uuid);
                                    }
                                }
                            } while (c.moveToNext());
                        }
                    } catch (Exception e) {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Issue while checking for outstanding parsing tasks:" + e.getMessage());
                    } finally {
                        // Closed on every path, including an exit through the catch.
                        if (c != null) {
                            c.close();
                        }
                    }
                }
            });
            internalThread.start();
        }
    }

    /**
     * For shutting down the parser
     */
    @Override
    public void cleanup() {
        // Nothing to do if no request ever started the parse thread, or if cleanup already ran.
        if (parseHandler != null) {
            // The flag is set before queued messages are removed, so any message dispatched after
            // this returns at once.
            parseHandler.cancelled = true;
            parseHandler.removeMessages(1);
            parseThread.quit();
            // Cleared so that handleParams builds a new thread and handler on the next request.
            parseHandler = null;
            parseThread = null;
        }
    }

    /**
     * Handles parse requests on the parse thread
     */
    public static class ParseHandler extends Handler {

        public final ParseQueueManager owner;

        public boolean cancelled = false;

        public ParseHandler(final Looper looper, final ParseQueueManager owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message message) {
            // Requests that reach the handler after cleanup are dropped without any report to
            // clients.
            if (cancelled) {
                return;
            }
            switch (message.what) {
                case 1:
                    final AssetParams params = (AssetParams) message.obj;
                    try {
                        // Params whose type matches no case are consumed with no parse and no report.
                        switch (params.type) {
                            case HLS:
                                ParseQueueManager.populateHls(owner, (HLSAssetBuilder.HLSAssetParams) params);
                                break;
                            case MPDASH:
                                ParseQueueManager.populateMpd(owner, (MPDAssetBuilder.MPDAssetParams) params);
                                break;
                            case HSS:
                                ParseQueueManager.populateHss(owner, (HSSAssetBuilder.HSSAssetParams) params);
                                break;
                        }
                    } catch (Exception e) {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Issue parsing asset", e);
                        // Look up the asset and report a parse error to the clients
                        IEngVSegmentedFile file = null;
                        try {
                            file = (IEngVSegmentedFile) owner.assetMap.get(params.uuid);
                        } catch (Exception f) {
                            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Asset not found in generating error for observer");
                            }
                        }
                        // Reports code 6 with queued false. file is null when the uuid is unknown
                        // or the lookup failed.
                        owner.parserObserver.V(file, 6, false);
                    }
                    break;
                default:
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Parsing: Wrong message " + message.what);
                    // Look up the asset and report a parse error to the clients
                    IEngVSegmentedFile file = null;
                    try {
                        // obj may not be AssetParams. The cast failure is caught, and the error is
                        // still reported, with a null asset.
                        final AssetParams wrongParams = (AssetParams) message.obj;
                        file = (IEngVSegmentedFile) owner.assetMap.get(wrongParams.uuid);
                    } catch (Exception f) {
                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Asset not found in generating error for observer");
                        }
                    }
                    owner.parserObserver.V(file, 6, false);
                    break;
            }
        }
    }

    /**
     * Forwards queue permission events to the registered clients
     */
    public static class PermissionObserver implements IQueue.IQueuedAssetPermissionObserver {

        public final ParseQueueManager owner;

        public PermissionObserver(ParseQueueManager parser) {
            owner = parser;
        }

        /**
         * Sent as message what 3 to every subscriber, with keys "queued", "permitted", "code" and
         * "asset".
         */
        @Override
        public void Z(boolean playlist, boolean permission, IAsset asset, int reason) {
            final Bundle b = new Bundle();
            // The class loader is set so the parcelable asset can be unmarshalled.
            b.setClassLoader(PermissionObserver.class.getClassLoader());
            b.putBoolean("queued", playlist);
            b.putBoolean("permitted", permission);
            b.putInt("code", reason);
            b.putParcelable("asset", asset);
            // Walks backwards so that removing a dead messenger by index does not skip the next
            // one.
            synchronized (owner.messengers) {
                for (int i = owner.messengers.size() - 1; i >= 0; i--) {
                    try {
                        final Message msg = Message.obtain(null, 3);
                        // One Bundle is shared by every message sent in this pass.
                        msg.setData(b);
                        owner.messengers.get(i).send(msg);
                    } catch (RemoteException e) {
                        // Client contact lost, remove
                        owner.messengers.remove(i);
                    }
                }
            }
        }
    }

    public static class ParserObserver implements ISegmentedAssetFromParserObserver {

        public final ParseQueueManager owner;

        public ParserObserver(final ParseQueueManager parser) {
            owner = parser;
        }

        /**
         * Sent as message what 2, with keys "asset", "queued" and "code". The asset is null when
         * ParseHandler could not find it.
         */
        @Override
        public void V(final ISegmentedAsset createdAsset, final int errorCode, final boolean assetAvailable) {
            final Bundle b = new Bundle();
            b.setClassLoader(ParserObserver.class.getClassLoader());
            b.putParcelable("asset", createdAsset);
            b.putBoolean("queued", assetAvailable);
            b.putInt("code", errorCode);
            // Walks backwards for the same reason as in PermissionObserver: removal by index must
            // not skip a messenger.
            synchronized (owner.messengers) {
                for (int i = owner.messengers.size() - 1; i >= 0; i--) {
                    try {
                        final Message msg = Message.obtain(null, 2);
                        msg.setData(b);
                        owner.messengers.get(i).send(msg);
                    } catch (RemoteException e) {
                        // Client contact lost, remove
                        owner.messengers.remove(i);
                    }
                }
            }
        }
    }

    /**
     * The client message handler processes incoming messages from registered clients
     */
    public static class ClientMessageHandler extends Handler {

        public final ParseQueueManager owner;

        public ClientMessageHandler(Looper looper, ParseQueueManager manager) {
            super(looper);
            owner = manager;
        }

        /**
         * Code 1 subscribes replyTo, 2 unsubscribes it, and 3 registers a uuid for permission
         * events. Subscribing twice adds the messenger twice, so it gets each event twice; one
         * unsubscribe removes a single entry.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    synchronized (owner.messengers) {
                        owner.messengers.add(msg.replyTo);
                    }
                    break;
                case 2:
                    synchronized (owner.messengers) {
                        owner.messengers.remove(msg.replyTo);
                    }
                    break;
                case 3:
                    // Register to receive events about a particular uuid
                    final Bundle data = msg.getData();
                    data.setClassLoader(ClientMessageHandler.class.getClassLoader());
                    // A missing uuid is logged and ignored.
                    final String uuid = data.getString("uuid", null);
                    if (uuid != null) {
                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Registering a permission observer");
                        }
                        // Being a set, repeated registrations of one uuid collapse to one entry.
                        // That entry is cleared by the next population attempt that gets past the
                        // asset lookup.
                        owner.pendingUuids.add(uuid);
                    } else {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Register permission missing uuid");
                    }
                    break;
                default:
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Unhandled message in client message handler: " + msg.what);
            }
        }
    }
}
