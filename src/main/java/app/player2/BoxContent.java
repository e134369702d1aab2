package app.player2;

/**
 * The payload of an MP4 leaf box (mp4.box.Box.DataBox holds it); no reader of the payload stands
 * in the files.
 */
public final class BoxContent {
}
