package com.ralrevex.orionandroid.xcore.transformer;

/**
 * The legacy models' name for the same field conversion as com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer.
 */
public class ImageTransformer extends com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer {
}
