/*
 * A contract for coachmark ads. It has lifecycle calls (init, prepare, warm-up, start, pause,
 * stop, hide, reset, release) and calls that fetch, request, load, preload or show an ad for a
 * CoachmarkType and zone id. It also has an enable switch and calls to set or add visibility
 * listeners; the interface itself enforces no call order.
 */
package playback.events;

import android.content.Context;

import coachmark2.CoachmarkAnchorModel;
import coachmark.CoachmarkVisibilityListener;

import coachmark.CoachmarkHost;
import coachmark2.CoachmarkType;

public interface AdController {
    boolean isReady();
    void init(Context pContext);
    void prepare(Context pContext);
    void warmUp(Context pContext);
    void reset();
    void fetchAd(Context pContext, CoachmarkType pType, String pZoneId, CoachmarkHost pCoachmarkHost);
    void start();

    /**
     * Unlike the other ad calls, this one takes the visibility listener wrapped in ff0.c_2 instead
     * of a host or an anchor model.
     */
    void requestAd(Context pContext, CoachmarkType pType, String pZoneId, ff0.c_2<? extends VisibilityListener> pAd);
    void loadAd(Context pContext, CoachmarkType pType, String pZoneId, CoachmarkAnchorModel pCoachmarkAnchor);
    void showAd(Context pContext, CoachmarkType pType, String pZoneId, CoachmarkAnchorModel pCoachmarkAnchor);

    void setEnabled(boolean pEnabled);
    void pause();
    void stop();
    void hide();
    void release();
    void setListener(CoachmarkVisibilityListener pListener);
    void addListener(CoachmarkVisibilityListener pListener);
    void preloadAd(Context pContext, CoachmarkType pCoachmarkType, String pZoneId, CoachmarkHost pCoachmarkHost);
    void attach(Context pContext, CoachmarkType pCoachmarkType);
}
