package com.ralrevex.orionandroid.xcore.transformer;

/**
 * The legacy Video's "assetTypes" transformer: the same conversion as the current one (both
 * Video tables store the matched profile under "assetType").
 */
public class AssetTypesTransformer extends com.ralrevex.orionandroid.dbentities.video.transformer.AssetTypesTransformer {
}
