package com.ralrevex.orionandroid.xcore.transformer;

/**
 * The legacy models' name for the same field conversion as com.ralrevex.orionandroid.dbentities.channel.transformer.IsBlurredImageTransformer.
 */
public class IsBlurredImageTransformer extends com.ralrevex.orionandroid.dbentities.channel.transformer.IsBlurredImageTransformer {
}
