package com.ralrevex.orionandroid.xcore.transformer;

/**
 * The legacy models' name for the same field conversion as com.ralrevex.orionandroid.dbentities.mediaitem.transformer.MediaItemSubtitlesTransformer.
 */
public class MediaItemSubtitlesTransformer extends com.ralrevex.orionandroid.dbentities.mediaitem.transformer.MediaItemSubtitlesTransformer {
}
