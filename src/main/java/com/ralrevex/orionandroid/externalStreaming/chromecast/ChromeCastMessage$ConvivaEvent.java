/*
 * Lists the event names for the Conviva data exchange; ChromeCastMessage puts the saved and loaded
 * names in the "event" field of its replies sent over the cast data channel.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({ChromeCastMessage$ConvivaEvent.CONVIVA_DATA_SAVED, ChromeCastMessage$ConvivaEvent.CONVIVA_DATA_SAVE,
        ChromeCastMessage$ConvivaEvent.CONVIVA_DATA_LOADED, ChromeCastMessage$ConvivaEvent.CONVIVA_DATA_LOAD})
public @interface ChromeCastMessage$ConvivaEvent {

    String CONVIVA_DATA_SAVE = "convivaDataSave";
    String CONVIVA_DATA_LOAD = "convivaDataLoad";
    String CONVIVA_DATA_SAVED = "convivaDataSaved";
    String CONVIVA_DATA_LOADED = "convivaDataLoaded";

}
