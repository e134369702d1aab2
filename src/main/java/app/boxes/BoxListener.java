/*
 * Callback that receives a set of box details each time an update is reported.
 */
package app.boxes;

import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails;

import java.util.Set;

public interface BoxListener {
    void onBoxesUpdated(Set<HznBoxDetails> set);
}
