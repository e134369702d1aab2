package app.listing;

import app.bookmarks.model.Bookmark;
import app.player.position.PlaybackProgressCalculator;
import app.util.text.StringHelper;

public class PlayOffsetFormatter {

    // Pads values below 10 with a leading zero and appends the suffix.
    public final String padTwoDigits(long v, String suffix) {
        return StringHelper
                .appendTwoStrings(new StringBuilder(), v < 10 ? StringHelper.concatLong("0", v)
                        : String.valueOf(v), suffix);
    }

    /**
     * Formats the start position of a bookmark as hours, minutes and seconds.
     *
     * @param bookmark  bookmark instance
     * @param offset    start offset, treated as 0 when null
     * @param maxOffset maximum offset
     * @return formatted offset, or an empty string when it is not positive
     */
    public String formatPlayOffset(Bookmark bookmark, Integer offset, Integer maxOffset) {
        PlaybackProgressCalculator progressCalculator = new PlaybackProgressCalculator();
        long startOffset = offset == null ? 0 : offset;
        long startOffsetSeconds = progressCalculator.createStartPosition(bookmark, startOffset, maxOffset)
                .getPlayOffsetMillis() / 1000;
        if (startOffsetSeconds > 0) {
            long hours = startOffsetSeconds / 3600;
            long minutes = startOffsetSeconds % 3600 / 60;
            long seconds = startOffsetSeconds % 3600 % 60;
            String hoursString = hours > 0 ? padTwoDigits(hours, "") : "";
            String minutesString = padTwoDigits(minutes, "");
            String secondsString = padTwoDigits(seconds, "");

            return StringHelper.concatThree(hoursString, minutesString, secondsString);
        } else {
            return "";
        }
    }
}
