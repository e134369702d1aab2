/*
 * Lists values of a message's "event" field; ChromeCastMessage builds the inactive, keymessage and
 * hberror messages, while needkey and metadataupdate are not built there.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({ChromeCastMessage$Event.KEY_MESSAGE, ChromeCastMessage$Event.INACTIVE, ChromeCastMessage$Event.HBERROR,
        ChromeCastMessage$Event.METADATA_UPDATE, ChromeCastMessage$Event.NEED_KEY})
public @interface ChromeCastMessage$Event {

    String KEY_MESSAGE = "keymessage";
    String INACTIVE = "inactive";
    String HBERROR = "hberror";
    String METADATA_UPDATE = "metadataupdate";
    String NEED_KEY = "needkey";

}
