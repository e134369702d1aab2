package com.ralrevex.orionandroid.xcore.transformer;

/**
 * The legacy models' name for the same field conversion as com.ralrevex.orionandroid.dbentities.mediagroup.transformer.SeriesAmountTransformer.
 */
public class SeriesAmountTransformer extends com.ralrevex.orionandroid.dbentities.mediagroup.transformer.SeriesAmountTransformer {
}
