// ExoPlayer's Subtitle (com.google.android.exoplayer2.text.Subtitle) under its short name (i8.f):
// B is getEventTime, C getEventTimeCount, I getNextEventTimeIndex and Z getCues.
package i8;

import java.util.List;

public interface f {
    long B(int index);

    int C();

    int I(long timeUs);

    List<c_2> Z(long timeUs);
}
