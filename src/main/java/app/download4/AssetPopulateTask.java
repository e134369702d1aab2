package app.download4;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IManifestParserObserver;
import com.briridor.virtuososdk.client.ISegmentedAsset;
import com.briridor.virtuososdk.client.LanguageSettings;
import com.briridor.virtuososdk.client.ads.IVirtuosoAdUrlResolver;
import com.briridor.virtuososdk.client.builders.AssetParams;
import com.briridor.virtuososdk.client.drm.UUIDS;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download.api.AssetAdResolverSource;
import app.download.api.DownloadSettings;
import app.download.api.VirtuosoAssetManager;
import app.download3.ModelFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Task that populates an asset and reports the download requested event.
 */

@SuppressWarnings("all")
public abstract class AssetPopulateTask 
{
    /**
     * The fields up to manifestObserver stay null until init() runs. populateAsset's cleanup,
     * sendDownloadRequestedEvent and getPriority all read them, so init() must be called first.
     */
    public Context context;

    public String authority;

    public DownloadSettings clientConfig;

    public VirtuosoAssetManager assetStore;

    public AssetCreator taskListener;

    public IManifestParserObserver manifestObserver;

    public AssetAdResolverSource adResolverProvider;

	public IEngVSegmentedFile segmentedFile = null;

	public final AssetParams params;
    public final int bitrateIndex;
    public final int qualityLevel;
    public final String assetUrl;
    public final boolean isPushRequest;
    public final boolean isSubscription;

    /**
     * This stays null until mStartObserver's V() runs and createAsset returns without throwing.
     */
    public PermissionResult permissionResult = null;



	
	/**
	 * Only the request values are final here. The collaborators arrive later through init().
	 */
	public AssetPopulateTask(IEngVSegmentedFile asset, AssetParams params, String type, int bitrateIndex, int qualityLevel, String channelId, boolean isPushRequest, boolean isSubscription){
		this.segmentedFile = asset;
		this.params = params;
        this.bitrateIndex = bitrateIndex;
        this.qualityLevel = qualityLevel;
        this.assetUrl = channelId;
        this.isPushRequest = isPushRequest;
        this.isSubscription = isSubscription;
	}
	
	/**
	 * Populates the asset and cleans up when that fails.
	 @return true if the asset was created successfully.
	 */
	public boolean populateAsset(){
        // A null segmentedFile throws instead of returning false. A false result therefore always
        // means createAsset failed.
        if(null != segmentedFile) {
            boolean assetCreated = false;
            try {
                //Expected to handle the actual parsing and creation here
                createAsset();
                assetCreated = true;
            }
            catch(Exception e) {
                // AssetCreationFailedException is the expected failure and is not logged here. Any
                // other exception is logged with its stack trace. Both kinds then go through the
                // same cleanup.
                if(!(e instanceof AssetCreationFailedException))
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Unmanaged exception in populate task: "+e, new Object[0]);
                    e.printStackTrace();
                }
                try
                {
                    String uuid = segmentedFile.getUuid();
                    // The asset gets setState2(21) and goes to assetStore only when getState() is -1 or below.
                    // Otherwise it is left unchanged.
                    if(segmentedFile.getState() <= -1)
                    {
                        segmentedFile.setState2(21);
                        assetStore.isDownloadable(segmentedFile);
                    }
                    //Notify that parsing of this asset was cancelled.
                    Uri notificationUri = Uri.parse("content://" + authority + "/dq/cancelparse");
                    context.getContentResolver().notifyChange(notificationUri, null);
                    // The debug line is only built when r(D) returns true.
                    if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Cleaned up asset on creation error with uuid: "+uuid, new Object[0]);
                    }
                }
                catch(Exception ie)
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not clean up after asset creation failed for uuid: "+segmentedFile.getUuid()+" : "+ie.getMessage(), new Object[0]);
                }
            }
            // This is false whenever createAsset threw, whether or not cleanup succeeded.
            return assetCreated;
        }
        else {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Populate task started with null asset", new Object[0]);
            throw new IllegalArgumentException("Asset unavailable for population");
        }
	}

    /**
     * When V() is called, the listener starts the download and the handle is kept. Without a
     * listener nothing happens. On an exception, permissionResult keeps its previous value.
     */
    public ParserHost mStartObserver = new ParserHost();

    /**
     * The start observer; the segmented file also gets it as the segment callback (its parse tells it
     * onSegmentsReady once the first segments are stored) and reads the task from it.
     */
    public class ParserHost implements IEngVSegmentedFile.a, parser.ManifestParser.ParseCallback
    {
        public final AssetPopulateTask outer = AssetPopulateTask.this;

        @Override
        public void onSegmentsReady() {
            V();
        }

        @Override
        public void V() {
            if(null != taskListener)
            {
                try
                {
                    permissionResult = taskListener.createAsset(segmentedFile, params);
                }
                catch(Exception e)
                {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Issue in download start observer " + e.getMessage(), new Object[0]);
                }
            }
        }
    }

    /**
     * Sends the download requested event with the details of the asset.
     * @return the result of posting the event
     */
    public boolean sendDownloadRequestedEvent(IEngVAsset asset, AssetParams params) {
        HashMap<String, String> extraData = new HashMap<>();
        // clientConfig must already be set through init(). The language settings it returns are
        // read without a null check.
        final LanguageSettings langSettings = clientConfig.getLanguageSettings();
        VirtuosoEvent event = (VirtuosoEvent) ModelFactory.createSimpleEvent("download_requested");
        event.custom = true;
        event.assetId = asset.getAssetId();
        event.assetUuid = asset.getUuid();
        // The creation reason depends on params. If k is false it is "user". If k is true and l is
        // empty it is "push". Otherwise it is "subscription", and getStatusText() is added as the
        // subscription id.
        if(params.cacheEnabled)
        {
            if(TextUtils.isEmpty(params.extra))
            {
                extraData.put("asset_creation_reason", "push");
            }
            else
            {
                extraData.put("asset_creation_reason", "subscription");
                extraData.put("asset_subscription_id", asset.getStatusText());
            }
        }
        else
        {
            extraData.put("asset_creation_reason", "user");
        }
        // getRetries() of 0 is reported as "NO" and any other value as "YES". For segmented assets the same
        // getRetries() also selects ads_provider below.
        extraData.put("ads_required", asset.getRetries()==0 ? "NO" : "YES");
        String[] codecs = clientConfig.getAudioCodecs();
        // A null or empty codec list is reported as "All". Otherwise the codecs are comma-joined,
        // so {"aac","ac3"} becomes "aac,ac3".
        extraData.put("asset_audio_codecs", codecs != null && codecs.length > 0 ? TextUtils.join(",", codecs) : "All");
        String audioLanguages = "All";
        String ccLanguages = "All";
        if(langSettings.Z > 0)
        {
            ArrayList<String> audios = null;
            if(langSettings.Z > 0)
            {
                audios = new ArrayList<String>();
                for(LanguageSettings.a entry : langSettings.V.values())
                {
                    if(entry.I)
                    {
                        audios.add(entry.V);
                    }
                }
            }
            audioLanguages = TextUtils.join(",", audios);
        }
        extraData.put("asset_audio_languages", audioLanguages);
        if(langSettings.I > 0)
        {
            ArrayList<String> cc = null;
            if(langSettings.I > 0)
            {
                cc = new ArrayList<String>();
                for(LanguageSettings.a entry : langSettings.V.values())
                {
                    if(entry.Z)
                    {
                        cc.add(entry.V);
                    }
                }
            }
            ccLanguages = TextUtils.join(",", cc);
        }
        extraData.put("asset_cc_languages", ccLanguages);
        // Segmented assets report protection, bitrates and stream type. Every other asset gets
        // fixed placeholder values.
        if(asset instanceof IEngVSegmentedFile)
        {
            ISegmentedAsset ms = (IEngVSegmentedFile) asset;
            // ads_provider is only added when getRetries() is non-zero. For getRetries() of 2, adResolverProvider
            // must be set, and a missing resolver is reported as "Unknown".
            if(asset.getRetries() != 0) {
                if(asset.getRetries() == 1) {
                    extraData.put("ads_provider", "Google-ServerAds");
                } else if(asset.getRetries() == 2){
                    IVirtuosoAdUrlResolver resolver = this.adResolverProvider.resolverFor(asset);
                    extraData.put("ads_provider",
                            resolver != null ? resolver.getResolverName() : "Unknown");
                } else {
                    extraData.put("ads_provider", "Unknown");
                }
            }
            // The protection type comes from comparing a3() with the UUIDS strings. When h4() is
            // false or a3() is null, the result is "Passthrough".
            if(ms.h4())
            {
                if(ms.a3() != null)
                {
                    if(ms.a3().equals(UUIDS.V.toString()))
                    {
                        extraData.put("asset_protection_type", "Widevine");
                    }
                    else if(ms.a3().equals(UUIDS.Z.toString()))
                    {
                        extraData.put("asset_protection_type", "Clearkey");
                    }
                    else if(ms.a3().equals(UUIDS.I.toString()))
                    {
                        extraData.put("asset_protection_type", "PlayReady");
                    }
                    else
                    {
                        extraData.put("asset_protection_type", "Uknown");
                    }
                }
                else
                {
                    extraData.put("asset_protection_type", "Passthrough");
                }
            }
            else
            {
                extraData.put("asset_protection_type", "Passthrough");
            }
            // Requested bitrates come from params c and b, and selected ones from the asset. All
            // are written as decimal strings.
            extraData.put("asset_request_audio_bitrate", ""+ params.height);
            extraData.put("asset_request_video_bitrate", ""+ params.width);
            extraData.put("asset_selected_audio_bitrate", ""+ms.h1());
            extraData.put("asset_selected_video_bitrate", ""+ms.c1());
            switch (ms.getSubType())
            {
                case 6:
                    extraData.put("asset_type", "HLS");
                    extraData.put("asset_selected_audio_bitrate", ""+ms.c1());
                    break;
                case 7:
                    extraData.put("asset_type", "HSS");
                    break;
                case 8:
                    extraData.put("asset_type", "DASH");
                    break;
                default:
                    extraData.put("asset_type", "Unknown");
            }
        }
        else
        {
            // A non-segmented asset reports requested bitrates as 0 and selected ones as -1.
            extraData.put("asset_protection_type", "Passtrough");
            extraData.put("asset_request_audio_bitrate", "0");
            extraData.put("asset_request_video_bitrate", "0");
            extraData.put("asset_selected_audio_bitrate", "-1");
            extraData.put("asset_selected_video_bitrate", "-1");
            extraData.put("asset_type", "NonSegmented");
        }
        // Long.MAX_VALUE is written as "-1". Any other value is written as its decimal string.
        extraData.put("asset_expiryAfterDownload",
                asset.getEad() != Long.MAX_VALUE ? ""+ asset.getEad() : "-1");
        extraData.put("asset_expiryAfterPlay",
                asset.getEap() != Long.MAX_VALUE ? ""+ asset.getEap() : "-1");
        // Unlike the two expiries above, the expiry date key is left out entirely when C2() is
        // Long.MAX_VALUE.
        if(asset.getEndWindow() != Long.MAX_VALUE)
        {
            extraData.put("asset_expiryDate", ""+ asset.getEndWindow());
        }
        // The map is attached before posting. The result of checkPlaybackStart(context, authority) is what this
        // method returns.
        event.setExtraData(extraData);
        return event.checkPlaybackStart(context, authority);
    }

    /**
     * Returns the priority of the task from the client configuration.
     * @return
     */
    public int getPriority(){return clientConfig.z();}
	

    
    /**
     * Sets the objects that the task works with.
     */
    public void init(AssetAdResolverSource adResolverSource, Context context, String authority, DownloadSettings settings,
                     VirtuosoAssetManager assetStore, String pid, String humanReadableId,
                     AssetCreator listener, IManifestParserObserver manifestObserver){
	    // This must run before the task is used, because every non-final field read elsewhere is
	    // set here.
	    this.adResolverProvider = adResolverSource;
        this.context = context;
        this.authority = authority;
        this.clientConfig = settings;
        this.assetStore = assetStore;
        this.taskListener = listener;
        this.manifestObserver = manifestObserver;
	}

    /**
     * Creates the asset.
     *
     * Throws AssetCreationFailedException when the asset cannot be created.
     */
    public abstract void createAsset() throws AssetCreationFailedException;
}
