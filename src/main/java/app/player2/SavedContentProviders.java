package app.player2;

import app.playback6.SectionLoader;

/** A media clock (ExoPlayer's MediaClock): its playback speed and the media time it has run. */
public interface SavedContentProviders {
    void setSpeed(SectionLoader speed);

    SectionLoader getSpeed();

    long getElapsed();
}
