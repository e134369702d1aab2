/*
 * Contract to save state into a Bundle and restore it later.
 */
package app.tvguide;

import android.os.Bundle;

public interface StateProvider {
    Bundle saveState();

    void restoreState();
}
