package com.ralrevex.orionandroid.viewmodel.watchtv;

/** One programme in a channel's zapping strip. */
public interface IProgrammeTile {

    String getId();

    String getTitle();

    /** The programme's time as the strip shows it. */
    String getTimeIndication();
}
