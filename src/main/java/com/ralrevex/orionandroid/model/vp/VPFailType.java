package com.ralrevex.orionandroid.model.vp;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Virtual profile fail types: 0 for any unlisted failure, otherwise the backend error code
 * (100211 profile deleted, 100412 colour unavailable, 100413 profile limit reached).
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 100211, 100412, 100413})
public @interface VPFailType {
}
