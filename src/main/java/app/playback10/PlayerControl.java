/*
 * Player control surface: transport commands, live and playing queries, and the seekable range for
 * a stream type.
 */
package app.playback10;

import com.ralrevex.orionandroid.model.common.Range;

public interface PlayerControl {

    void pause();

    Range<Long> getSeekRange(String streamType);

    void start();

    void prepare();

    void seekTo(long position);

    void stop();

    void reset();

    boolean isLive();

    boolean isPlaying();
}
