package com.ralrevex.orionandroid.xcore.transformer;

/**
 * The legacy models' name for the same field conversion as com.ralrevex.orionandroid.dbentities.channel.transformer.ArrayToBoolTransformer.
 */
public class ArrayToBoolTransformer extends com.ralrevex.orionandroid.dbentities.channel.transformer.ArrayToBoolTransformer {
}
