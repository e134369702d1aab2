package com.ralrevex.orionandroid.permanentimageloader.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options GlideRequests keeps as its defaults, typed to this package.
 */
public final class GlideOptions extends RequestOptions {
}
