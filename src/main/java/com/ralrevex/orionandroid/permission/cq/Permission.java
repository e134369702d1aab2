/*
 * Source-only string-def annotation that lists the permission names PermissionResolver grants. The
 * constants are the literal strings stored in the permission manager, and the annotation lets lint
 * check that a String argument is one of them.
 */
package com.ralrevex.orionandroid.permission.cq;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({Permission.M4WEB, Permission.MY_SPORT, Permission.NDVR, Permission.NDH, Permission.NPVR, Permission.RENTED, Permission.OFFLINE, Permission.ONLINE, Permission.RENG, Permission.REPLAY, Permission.REPLAY_OPTED_IN, Permission.RECORDINGS, Permission.VOD, Permission.DOWNLOADS, Permission.ANONYMOUS, Permission.TRUE})
@Retention(RetentionPolicy.SOURCE)
public @interface Permission {

    String RENG = "reng";
    String REPLAY = "replay";
    String REPLAY_OPTED_IN = "replayOptedIn";
    String VOD = "vod";
    String M4WEB = "m4web";
    String NPVR = "npvr";
    String NDVR = "ndvr";
    String RECORDINGS = "recordings";
    String DOWNLOADS = "downloads";
    String NDH = "ndh";
    String MY_SPORT ="pelvezo";
    String RENTED = "rented";
    String ANONYMOUS = "anonymous";
    // Added first by fillPermissions on every run and never removed there.
    String TRUE = "true";
    String ONLINE = "online";
    String OFFLINE = "offline";


}
