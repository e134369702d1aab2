/*
 * Glide module built on the OkHttp integration, which uses OkHttp for network loads. It sets the
 * default request options to decode PREFER_ARGB_8888, so requests without their own format get
 * 32-bit bitmaps.
 */
package com.ralrevex.horizon.common.image.loader.impl.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;

public class HorizonOkHttpGlideModule extends OkHttpGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
    }
}
