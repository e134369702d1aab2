/*
 * Holds the JSON field names that ChromeCastMessage reads through its getters and writes when
 * building outgoing messages, e.g. event, type and msg for an error, or contentId and key for a
 * key message.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({ChromeCastMessage$Key.EVENT, ChromeCastMessage$Key.TYPE, ChromeCastMessage$Key.MSG, ChromeCastMessage$Key.KEY,
        ChromeCastMessage$Key.CONTENT_ID, ChromeCastMessage$Key.CHALLENGE, ChromeCastMessage$Key.KEY_NAME, ChromeCastMessage$Key.KEY_VALUE})
public @interface ChromeCastMessage$Key {

    String EVENT = "event";
    String TYPE = "type";
    String MSG = "msg";
    String KEY = "key";
    String CONTENT_ID = "contentId";
    String CHALLENGE = "challenge";
    String KEY_NAME = "keyName";
    String KEY_VALUE = "keyValue";

}
