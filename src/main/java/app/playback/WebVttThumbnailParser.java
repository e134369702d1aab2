/*
 * Parses a WebVTT thumbnail track into a ThumbnailsResponse. After checking the WEBVTT header and
 * skipping to the first blank line, it reads the body in fixed groups of three lines. Each group
 * holds a cue timing line, an image line and a separator line. The image line carries the URL
 * before '#' and a bytes=start-end range. A Thumbnail is added only when all five fields were
 * found, and incomplete groups are dropped without error.
 */
package app.playback;

import app.util.text.StringHelper;
import com.ralrevex.orionandroid.xcore.gson.response.Thumbnail;
import com.ralrevex.orionandroid.xcore.gson.response.ThumbnailsResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebVttThumbnailParser {

    /**
     * Captures the two sides of a timing line, so 00:00.000 --> 00:05.000 gives 00:00.000 and
     * 00:05.000. One whitespace character on each side of the arrow is consumed, and any extra
     * spaces stay in the captured times.
     */
    public static final Pattern CUE_TIMING_PATTERN = Pattern.compile("^(.*)\\s-->\\s(.*)$");
    /**
     * For thumbs.jpg#bytes=0-1023, FRAGMENT_PATTERN yields thumbs.jpg, the text before the first
     * '#'. BYTE_RANGE_PATTERN yields 0 and 1023 from the end of the line.
     */
    public static final Pattern FRAGMENT_PATTERN = Pattern.compile("^([\\w\\W]*?)#");
    public static final Pattern BYTE_RANGE_PATTERN = Pattern.compile("bytes=([\\d]+)-([\\d]+)$");

    public static ThumbnailsResponse parse(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        final ArrayList<Thumbnail> thumbnails = new ArrayList<>();

        // Read header, which should be "WEBVTT".
        String line = reader.readLine();
        // The first line must equal WEBVTT exactly; a header with trailing text or an empty stream
        // throws IllegalArgumentException.
        if (line == null || !"WEBVTT".equals(line)) {
            throw new IllegalArgumentException(StringHelper.concatStrings("Expected WEBVTT. Got ", line));
        }
        // Skip the rest of the header up to the first empty line.
        do {
            line = reader.readLine();
            if (line == null) {
                throw new IllegalArgumentException("Expected an empty line after WEBVTT header");
            }
        } while (!line.isEmpty());
        // Read body: each entry is a timing line, an image line and a separator line.
        while ((line = reader.readLine()) != null) {
            String startTime = null;
            String endTime = null;
            String imageUrl = null;
            String byteRangeStart = null;
            String byteRangeEnd = null;
            Matcher matcher = CUE_TIMING_PATTERN.matcher(line);
            if (matcher.find()) {
                startTime = matcher.group(1);
                endTime = matcher.group(2);
            }
            // If the stream ends right after a timing line, stop and keep the cues read so far.
            line = reader.readLine();
            if (line == null) {
                break;
            }
            matcher = FRAGMENT_PATTERN.matcher(line);
            if (matcher.find()) {
                imageUrl = matcher.group(1);
            }
            matcher = BYTE_RANGE_PATTERN.matcher(line);
            if (matcher.find()) {
                byteRangeStart = matcher.group(1);
                byteRangeEnd = matcher.group(2);
            }
            // The separator line is read and discarded whatever it contains, so a block with more
            // or fewer lines shifts every later group out of alignment.
            line = reader.readLine();
            if (startTime != null
                    && endTime != null
                    && imageUrl != null
                    && byteRangeStart != null
                    && byteRangeEnd != null) {
                Thumbnail thumbnail = new Thumbnail(
                        startTime,
                        endTime,
                        imageUrl,
                        byteRangeStart,
                        byteRangeEnd
                );
                thumbnails.add(thumbnail);
            }
        }

        return new ThumbnailsResponse(thumbnails);
    }
}
