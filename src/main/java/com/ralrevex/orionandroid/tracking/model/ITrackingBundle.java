package com.ralrevex.orionandroid.tracking.model;

import recording.input.PlaybackRequest;

/**
 * A linear or VOD tracking bundle as the G1 player hands it to the tracker's player-error calls
 * (the omniture bundle under its player name).
 */
public interface ITrackingBundle extends PlaybackRequest, com.ralrevex.orionandroid.model.omniture.ITrackingBundle {
}
