package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;

import java.io.Serializable;

import app.listing2.ChromecastSupportDetails;

/**
 * Which kinds of playback of a title can be cast, as its channel or provider allows.
 */
public final class ChromeCastSupports implements IChromeCastSupports, Serializable {
    private final boolean linearSupported;
    private final boolean replaySupported;
    private final boolean startOverSupported;
    private final boolean vodSupported;
    private final boolean ndvrSupported;

    private ChromeCastSupports(boolean linearSupported, boolean replaySupported, boolean startOverSupported,
                               boolean vodSupported, boolean ndvrSupported) {
        this.linearSupported = linearSupported;
        this.replaySupported = replaySupported;
        this.startOverSupported = startOverSupported;
        this.vodSupported = vodSupported;
        this.ndvrSupported = ndvrSupported;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static IChromeCastSupports fromDetails(ChromecastSupportDetails details) {
        return new ChromeCastSupports(details.supportsLinear, details.supportsReplay, details.supportsStartover,
                details.supportsVod, details.supportsNdvr);
    }

    @Override
    public boolean isLinearSupported() {
        return linearSupported;
    }

    @Override
    public boolean isReplaySupported() {
        return replaySupported;
    }

    @Override
    public boolean isStartOverSupported() {
        return startOverSupported;
    }

    @Override
    public boolean isVodSupported() {
        return vodSupported;
    }

    @Override
    public boolean isNdvrSupported() {
        return ndvrSupported;
    }

    /** Builds a model that supports no kind of casting. */
    public static final class Builder {
        public ChromeCastSupports build() {
            return new ChromeCastSupports(false, false, false, false, false);
        }
    }
}
