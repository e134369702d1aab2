package com.ralrevex.orionandroid.viewmodel.ralritec.profile;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A failed profile request; FailType marks the personalization service's failure codes the error
 * dialogs tell apart (colour unavailable, profile limit reached, managed profile deleted).
 */
public interface ITeltaRelException {

    @IntDef({100412, 100413, 100211})
    @Retention(RetentionPolicy.SOURCE)
    @interface FailType {
    }
}
