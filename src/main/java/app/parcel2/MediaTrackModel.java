package app.parcel2;

/**
 * One image of a cast media item, as CastOptionsProvider's selector picks it.
 */
public class MediaTrackModel {
}
