/*
 * Fills an HLS segmented file from one chosen playlist entry. The constructor passes the params'
 * asset id and width to the AssetPopulateTask base. createAsset then copies the playlist's license
 * info, populates fragments for push requests and fast-play data for subscriptions, and finally
 * sends the download-requested event. The SelectionState is shared, so its done flag spans every
 * task built from the same state.
 */
package app.download4;

import android.text.TextUtils;

import com.briridor.virtuososdk.client.builders.HLSAssetBuilder;
import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

/**
 * HLS 资源创建任务。
 */
public class HlsAssetTask extends AssetPopulateTask {
	public HLSAssetBuilder.HLSAssetParams assetParams;
	public PlaylistEntry variant;
	public PlaylistSelector.SelectionState selection;

	public HlsAssetTask(HLSAssetBuilder.HLSAssetParams assetParams, IEngVSegmentedFile segmentedFile,
			PlaylistEntry variant, String subtitle, boolean isComplete, boolean isSubscription,
			PlaylistSelector.SelectionState selection) {
		super(segmentedFile, assetParams, assetParams.assetId, assetParams.width, 0, subtitle, isComplete,
				isSubscription);
		this.selection = selection;
		this.variant = variant;
		this.assetParams = assetParams;
	}

	@Override
	public void createAsset() throws AssetCreationFailedException {
		if (variant.url != null) {
			String decl = variant.url.toString();
			String selId = this.segmentedFile.getAssetUrl();
			decl.equalsIgnoreCase(selId);
		}
		if (variant.playlist != null) {
			String ext = variant.playlist.type;
			String cmd = variant.playlist.version;
			// License info is set only when both type and version are non-empty; otherwise the
			// file's license info is left unchanged.
			if (!TextUtils.isEmpty(ext) && !TextUtils.isEmpty(cmd)) {
				this.segmentedFile.setLicenseInfo(ext, cmd);
			}
		}

		// Fragment and fast-play population are separate checks, so a task that is both a push
		// request and a subscription runs both, in this order.
		if (isPushRequest) {
			this.segmentedFile.populateFragments(variant, this.bitrateIndex,
					this.assetUrl, this.mStartObserver, selection);
		}

		if (isSubscription) {
			this.segmentedFile.populateHlsFastPlay(variant,
					this.getPriority(), this.isPushRequest, this.mStartObserver);
		}

		// 下载请求事件只发送一次。
		if (!selection.done) {
			// done stays false while sendDownloadRequestedEvent returns false, so a later task
			// sharing this selection tries again.
			selection.done = sendDownloadRequestedEvent(segmentedFile, assetParams);
		}
	}

}
