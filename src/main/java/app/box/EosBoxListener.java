/*
 * Declares a listener told when a list of EOS boxes has loaded and when one box is selected.
 */
package app.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import java.util.List;

public interface EosBoxListener {
	void notifyBoxesLoaded(List<EosBoxModel> boxes, EosBoxUpdateListener listener);

	void onBoxSelected(EosBoxModel box);
}
