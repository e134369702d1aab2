/*
 * Connects to VirtuosoService through Messengers to carry manifest-parsing results and
 * queue-permission results back to per-asset observers. onSegmentedFileReady drives the flow: it
 * creates the reply Messenger, binds the service once, records the observers from AssetParams
 * under the asset uuid, and starts the service to parse. After the connection is made, the client
 * registers its reply Messenger and sends the uuids of assets that have permission observers.
 * Replies arrive on the main looper in ParserMessageHandler, which calls V or Z on this client;
 * these look up the observer by uuid and forward the call.
 */
package ads.parser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IQueue;
import com.briridor.virtuososdk.client.ISegmentedAsset;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;
import com.briridor.virtuososdk.client.builders.AssetParams;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoIdentifier;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.HashMap;
import java.util.Map;

import app.download.api.SegmentedFileCallback;

/**
 * A client object that will connect to the Virtuoso service, and provide communication with the parser
 */
public class ParserServiceClient implements SegmentedFileCallback, ISegmentedAssetFromParserObserver, IQueue.IQueuedAssetPermissionObserver
{
    /**
     * Handler of incoming messages from the parser service.
     */
    public static class ParserMessageHandler extends Handler {

        /**
         * onSegmentedFileReady passes the client itself as both targets, and the client then
         * dispatches each call by asset uuid.
         */
        public final ISegmentedAssetFromParserObserver parserObserver;
        public final IQueue.IQueuedAssetPermissionObserver permissionObserver;

        public ParserMessageHandler(final Looper loop, final ISegmentedAssetFromParserObserver parserObserver, final IQueue.IQueuedAssetPermissionObserver permissionObserver)
        {
            super(loop);
            this.parserObserver = parserObserver;
            this.permissionObserver = permissionObserver;
        }

        @Override
        public void handleMessage (Message msg)
        {
            // Message type 2 carries a parser result and type 3 a permission result; any other
            // type is only logged.
            switch (msg.what)
            {
                case 2:
                {
                    Bundle b = msg.getData();
                    // Set before any reads, so the bundle can load the asset's Parcelable class
                    // through this app's class loader; without it, getParcelable may fail to
                    // unmarshal the asset.
                    b.setClassLoader(ParserMessageHandler.class.getClassLoader());
                    // -99 marks a missing code. A notification that lacks the code or the asset is
                    // logged and dropped rather than forwarded, and a missing queued flag reads as
                    // false.
                    final int result = b.getInt("code", -99);
                    final boolean modified = b.getBoolean("queued", false);
                    final ISegmentedAsset asset = b.getParcelable("asset");
                    if (asset != null && result != -99) {
                        parserObserver.V(asset, result, modified);
                    } else {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not marshall parser observer notification, missing values");
                    }
                    break;
                }
                case 3:
                {
                    Bundle b = msg.getData();
                    b.setClassLoader(ParserMessageHandler.class.getClassLoader());
                    final int result = b.getInt("code", -99);
                    final boolean modified = b.getBoolean("queued", false);
                    // Same checks as for type 2, plus a permitted flag that also defaults to
                    // false.
                    final boolean permitted = b.getBoolean("permitted", false);
                    final IAsset asset = b.getParcelable("asset");
                    if (asset != null && result != -99) {
                        permissionObserver.Z(modified, permitted, asset, result);
                    } else {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not marshall permission observer notification, missing values");
                    }
                    break;
                }
                default:
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Received message for unhandled type");
                    break;
                }
            }
        }
    }

    /**
     * Application context.
     */
    public Context context;
    /**
     * Service messenger queue for communicating with VirtuosoService.
     */
    public Messenger serviceMessenger = null;
    /**
     * Messenger queue for receiving messages from VirtuosoService.
     */
    public Messenger replyMessenger = null;
    /**
     * Listener for changes in service state.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Runs asynchronously at some point after bindService; from then on, sendAssetUuid can
            // reach the service.
            serviceMessenger = new Messenger(service);

            try
            {
                // Message type 1 gives the service replyMessenger so it can post results back.
                // onSegmentedFileReady creates replyMessenger before binding, so it is set by the
                // time this runs.
                Message msg = Message.obtain(null, 1);
                msg.replyTo = replyMessenger;
                serviceMessenger.send(msg);

                // A RemoteException during this flush ends it early, and the uuids not yet reached
                // are not sent.
                if (permissionObservers.size() > 0)
                {
                    // send out any permission observers set before service intialised
                    for (final String key : permissionObservers.keySet())
                    {
                        sendAssetUuid(key);
                    }
                }
            }
            catch (final RemoteException ex)
            {
                // ignored
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clears the messenger, so sendAssetUuid returns false until the service reconnects.
            // serviceBound stays true, so onSegmentedFileReady does not call bindService again.
            serviceMessenger = null;
        }
    };

    /**
     * Becomes true as soon as bindService is called, not when the connection completes.
     */
    public boolean serviceBound = false;
    /**
     * Keyed by asset uuid; registering again for the same uuid replaces the earlier observer.
     */
    public Map<String, IQueue.IQueuedAssetPermissionObserver> permissionObservers;
    public Map<String, ISegmentedAssetFromParserObserver> parserObservers;

    public ParserServiceClient(Context context)
    {
        this.context = context;
        parserObservers = new HashMap<>();
        permissionObservers = new HashMap<>();
    }

    @Override
    public void onSegmentedFileReady(final IEngVSegmentedFile file, final AssetParams params) {
        // Created before binding so onServiceConnected has a reply target. Its handler runs on the
        // main looper, so observer callbacks arrive on the main thread.
        if (replyMessenger == null)
        {
            replyMessenger = new Messenger(new ParserMessageHandler(Looper.getMainLooper(), this, this));
        }

        if (!serviceBound)
        {
            Intent parserService = new Intent("android.intent.action.OBSERVE_PARSER");
            parserService.setComponent(new ComponentName(context.getPackageName(), VirtuosoService.class.getName()));
            // Binding happens at most once per client; later files reuse the same connection.
            context.bindService(parserService, serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }

        // register the observers supplied with the asset params
        if (params.permissionObserver != null)
        {
            // The file must be a VirtuosoIdentifier or this cast throws. Its uuid is the key that
            // V and Z later match against asset.getUuid().
            permissionObservers.put(((VirtuosoIdentifier)file).uuid, params.permissionObserver);
            // Delivered now if the service is connected; otherwise the uuid waits in the map until
            // onServiceConnected sends it.
            sendAssetUuid(((VirtuosoIdentifier)file).uuid);
        }

        if (params.parserObserver != null)
        {
            parserObservers.put(((VirtuosoIdentifier)file).uuid, params.parserObserver);
        }

        // start the service to parse the manifest
        try
        {
            // Parsing runs in the service, started with the manifest_parsing flag and the params.
            // Results come back later as messages, not from this call.
            Intent service = new Intent("virtuoso.intent.action.START_SERVICE");
            Bundle b = new Bundle();
            b.putBoolean("manifest_parsing", true);
            b.putParcelable("asset_params", params);
            service.setComponent(new ComponentName(context.getPackageName(), VirtuosoService.class.getName()));
            service.putExtras(b);
            context.startService(service);
        }
        catch (final SecurityException ex)
        {
            // A failed start is only logged, and the observers registered above stay in their
            // maps.
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Service could not be started for parsing due to security exception. Parsing will not progress", ex);
        }
        catch (final IllegalStateException ex)
        {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Service could not be started for parsing as app not in foreground. Parsing will not progress", ex);
        }
    }

    @Override
    public void V(final ISegmentedAsset asset, final int errorCode, boolean queued)
    {
        // Only observers registered under the asset's uuid get results; unknown uuids are ignored.
        // Exceptions from an observer are swallowed and logged only when level L is enabled.
        if (parserObservers.containsKey(asset.getUuid()))
        {
            try
            {
                parserObservers.get(asset.getUuid()).V(asset, errorCode, queued);
            }
            catch (final Exception e)
            {
                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Caught and dropped exception in parser observer complete callback");
                }
            }
        }
    }

    @Override
    public void Z(final boolean result, boolean known, final IAsset asset, final int statusCode)
    {
        // Looks up and forwards the same way as V, but for permission results.
        if (permissionObservers.containsKey(asset.getUuid()))
        {
            try
            {
                permissionObservers.get(asset.getUuid()).Z(result, known, asset, statusCode);
            }
            catch (final Exception e)
            {
                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Caught and dropped exception in permission observer queuedPermission callback");
                }
            }
        }
    }

    /**
     * Sends message type 3 carrying the uuid. Returns true only when the send succeeded, and false
     * when the client is not connected or the send threw RemoteException.
     */
    public final boolean sendAssetUuid(final String assetUuid)
    {
        // before the service is connected, onServiceConnected sends the pending uuids
        if (serviceBound && serviceMessenger != null)
        {
            try
            {
                Message msg = Message.obtain(null, 3);
                Bundle b = new Bundle();
                b.putString("uuid", assetUuid);
                msg.setData(b);
                serviceMessenger.send(msg);
                return true;
            }
            catch (final RemoteException ex)
            {
                // ignored
            }
        }
        return false;
    }
}
