/*
 * Declares the callback that receives each updated program item; LearnEventReporter implements it.
 */
package app.titlecard2;

import app.media.model.ProgramItem;

public interface ModelListener {

	void onModelUpdate(final ProgramItem model);
}
