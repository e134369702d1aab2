// The mediarouter library's MediaRouteDialogFactory under the short name the app's cast dialog
// uses; V() is onCreateControllerDialogFragment.
package v2;

import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

public class j extends MediaRouteDialogFactory {
    @Override
    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return V();
    }

    public i_2 V() {
        return new i_2();
    }
}
