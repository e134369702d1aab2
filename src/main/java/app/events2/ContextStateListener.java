/*
 * Callback that receives a Context and a flag saying whether something is showing whenever a state
 * changes.
 */
package app.events2;

import android.content.Context;

public interface ContextStateListener {

    void onStateChanged(Context context, boolean showing);
}
