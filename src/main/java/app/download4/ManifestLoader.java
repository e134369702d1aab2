/*
 * Declares the contract for manifest loaders: starting a parse of a manifest URL into a segmented
 * file with a shared SelectionState, creating MPD and HSS assets from builder params, dispatching
 * loads through a ManifestResolver, and codec and group checks.
 */
package app.download4;

import com.briridor.virtuososdk.client.builders.HSSAssetBuilder;
import com.briridor.virtuososdk.client.builders.MPDAssetBuilder;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

import app.hls.resolver.ManifestResolver;

import java.net.URL;

/**
 * 加载器接口，定义清单加载的契约。
 */
public interface ManifestLoader {

	/** 开始解析清单*/
	void startParse(IEngVSegmentedFile segmentedFile, PlaylistSelector.SelectionState state, URL url, int queueMode);

	void createMpdAsset(MPDAssetBuilder.MPDAssetParams assetParams, IEngVSegmentedFile segmentedFile);
	void createHssAsset(HSSAssetBuilder.HSSAssetParams assetParams, IEngVSegmentedFile segmentedFile);

	boolean isSupportedCodec(String codecString);

	void dispatchLoad(ManifestResolver parser, URL url, int queueMode, String instream, Object extra);

	boolean matchesGroup(String requiredGroupId, boolean isEnabled);
}
