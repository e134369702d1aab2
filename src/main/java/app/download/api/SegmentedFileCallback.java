/*
 * A single-method callback that receives a segmented engine file along with AssetParams.
 */
package app.download.api;

import com.briridor.virtuososdk.client.builders.AssetParams;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

public interface SegmentedFileCallback {
    void onSegmentedFileReady(IEngVSegmentedFile iEngVSegmentedFile, AssetParams assetParams);
}
