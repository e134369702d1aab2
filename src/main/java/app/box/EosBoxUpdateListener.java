/*
 * Declares a single callback that receives an updated EOS box model.
 */
package app.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

public interface EosBoxUpdateListener 
{
	void onBoxUpdated(EosBoxModel box);
}
