package com.ralrevex.orionandroid.xcore.transformer;

/**
 * The legacy models' name for the same field conversion as com.ralrevex.orionandroid.dbentities.listing.transformer.ArrayToStringTransformer.
 */
public class ArrayToStringTransformer extends com.ralrevex.orionandroid.dbentities.listing.transformer.ArrayToStringTransformer {
}
