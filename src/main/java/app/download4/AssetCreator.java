package app.download4;

import com.briridor.virtuososdk.client.builders.AssetParams;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;

/**
 * 创建下载资源的入口接口。
 */
public interface AssetCreator {
    /** 创建资源并返回权限结果 */
    PermissionResult createAsset(IEngVSegmentedFile assetFile, AssetParams assetParams);
}
