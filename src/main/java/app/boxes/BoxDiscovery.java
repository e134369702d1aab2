/*
 * Declares a boolean connect step that takes a context and two strings, and a getter that returns
 * box details as a list.
 */
package app.boxes;

import android.content.Context;

import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails;

import java.util.List;

public interface BoxDiscovery {
    boolean connect(Context context, String first, String second);

    List<HznBoxDetails> getBoxes();
}
