// The mediarouter library's MediaRouteControllerDialog under the short name the app's cast dialog
// uses; f(Bundle) is onCreateMediaControlView.
package v2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.mediarouter.app.MediaRouteControllerDialog;

public class f extends MediaRouteControllerDialog {
    public f(Context context) {
        super(context);
    }

    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        return f(savedInstanceState);
    }

    public View f(Bundle savedInstanceState) {
        return super.onCreateMediaControlView(savedInstanceState);
    }
}
