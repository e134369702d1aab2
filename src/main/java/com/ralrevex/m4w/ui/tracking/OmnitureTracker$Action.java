/*
 * Action names sent with player tracking events; play and stop carry M4W labels, the rest use
 * dotted video keys.
 */
package com.ralrevex.m4w.ui.tracking;

public interface OmnitureTracker$Action {
    public final static String VIEW = "M4W video play";

    public final static String STOP = "M4W video stop";

    public final static String PAUSE = "video.pause";

    public final static String ERROR = "video.error";

    public final static String SCRUB = "video.scrub";
}
