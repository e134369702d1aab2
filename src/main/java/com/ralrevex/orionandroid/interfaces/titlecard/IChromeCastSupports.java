package com.ralrevex.orionandroid.interfaces.titlecard;

/**
 * Which kinds of playback of a title can be cast.
 */
public interface IChromeCastSupports {

    boolean isLinearSupported();

    boolean isReplaySupported();

    boolean isStartOverSupported();

    boolean isVodSupported();

    boolean isNdvrSupported();
}
