/*
 * Fills a segmented file from a Smooth Streaming manifest held in a SourceHolder. createAsset
 * builds the manifest with the base task's bitrate index, quality level and URL, adds paused
 * manifest population for subscriptions, then sends the download-requested event.
 */
package app.download4;

import com.briridor.virtuososdk.client.builders.HSSAssetBuilder;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

/**
 * HSS 资源创建任务
 */
public class HssAssetTask extends AssetPopulateTask
{
    public SourceHolder source;
    public HSSAssetBuilder.HSSAssetParams assetParams;

    /**
     * The subtitle slot is always null and the following flag always true for this task.
     */
    public HssAssetTask(HSSAssetBuilder.HSSAssetParams assetParams, IEngVSegmentedFile segmentedFile,
                        SourceHolder holder)
    {
        // The subscription flag comes straight from assetParams.hasAudio.
        super(segmentedFile, assetParams, assetParams.assetId, assetParams.width, assetParams.height, null,
                true, assetParams.hasAudio);
        this.source = holder;
        this.assetParams = assetParams;
    }

    @Override
    public void createAsset() throws AssetCreationFailedException
    {
        // This call always runs. setPaused (the fastplay flag) and populateManifest run only for subscriptions.
        this.segmentedFile.buildManifest(this.source, this.bitrateIndex, this.qualityLevel,
                this.assetUrl, this.mStartObserver);

        if (isSubscription)
        {
            this.segmentedFile.setPaused(true);
            this.segmentedFile.populateManifest(this.source, this.bitrateIndex,
                    this.qualityLevel, this.getPriority(), this.isPushRequest, this.mStartObserver);
        }

        // There is no done flag here, so every createAsset call sends the event again.
        sendDownloadRequestedEvent(segmentedFile, assetParams);
    }

}
