/*
 * Lists the error types that ChromeCastMessage.sendErrorMessage accepts and writes into the "type"
 * field of the error message it sends to the receiver: device registration limits, adult and
 * parental PIN checks, concurrency and a general case.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means lint checks these values, but the annotation is gone at run time.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({ChromeCastMessage$ErrorType.DEVICE_UNREGISTERED, ChromeCastMessage$ErrorType.DEVICE_ACTION_LIMIT_REACHED, ChromeCastMessage$ErrorType.DEVICE_LIMIT_REACHED, ChromeCastMessage$ErrorType.ADULT_PIN, ChromeCastMessage$ErrorType.PARENTAL_PIN, ChromeCastMessage$ErrorType.CONCURRENCY, ChromeCastMessage$ErrorType.GENERAL})
public @interface ChromeCastMessage$ErrorType {

    String DEVICE_UNREGISTERED = "deviceUnregistered";
    String DEVICE_ACTION_LIMIT_REACHED = "deviceUnregisteredActionLimitReached";
    String DEVICE_LIMIT_REACHED = "deviceUnregisteredDeviceLimitReached";
    String ADULT_PIN = "adultCredentialVerification";
    String PARENTAL_PIN = "parentalCredentialVerification";
    String CONCURRENCY = "concurrency";
    String GENERAL = "general";

}
