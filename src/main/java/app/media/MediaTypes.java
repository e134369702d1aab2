package app.media;

import okhttp3.MediaType;

/**
 * Constants for media types.
 */
public interface MediaTypes {

    /**
     * MediaType.parse returns null on a malformed string, so this literal must stay valid.
     */
    MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
}
