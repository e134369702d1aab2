package app.playback;

import static org.junit.Assert.assertEquals;

import com.ralrevex.orionandroid.xcore.gson.response.ThumbnailsResponse;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * The seek-preview thumbnail track: a track whose body ends with a blank line more than the last
 * cue's separator still gives its cues.
 */
public class WebVttThumbnailParserTest {

    @Test
    public void trailingBlankLinesKeepTheCues() throws Exception {
        String track = "WEBVTT\n\n"
                + "00:00:00.000 --> 00:00:10.000\nseg1.jpg#bytes=0-999\n\n"
                + "00:00:10.000 --> 00:00:20.000\nseg1.jpg#bytes=1000-1999\n\n\n";
        ThumbnailsResponse response = WebVttThumbnailParser.parse(new ByteArrayInputStream(track.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, response.getThumbnails().size());
        assertEquals("00:00:10.000", response.getThumbnails().get(1).getLowerTimestamp());
    }
}
