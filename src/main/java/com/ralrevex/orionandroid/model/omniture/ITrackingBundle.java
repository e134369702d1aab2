package com.ralrevex.orionandroid.model.omniture;

/**
 * The page data an analytics event is sent with (station, program, box type ...); each kind of
 * bundle carries its own fields.
 */
public interface ITrackingBundle {
}
