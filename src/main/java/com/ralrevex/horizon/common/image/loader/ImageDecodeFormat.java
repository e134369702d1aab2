package com.ralrevex.horizon.common.image.loader;

/** Bitmap decode formats; GlideLoader maps each onto Glide's DecodeFormat of the same name. */
public enum ImageDecodeFormat {
    PREFER_ARGB_8888, PREFER_RGB_565
}
