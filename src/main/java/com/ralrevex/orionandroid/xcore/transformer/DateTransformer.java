package com.ralrevex.orionandroid.xcore.transformer;

/**
 * The legacy models' name for the same field conversion as com.ralrevex.orionandroid.dbentities.vp.transformer.DateTransformer.
 */
public class DateTransformer extends com.ralrevex.orionandroid.dbentities.vp.transformer.DateTransformer {
}
