// The mediarouter library's MediaRouteControllerDialogFragment under the short name the app's cast
// dialog uses; H2 is show(FragmentTransaction, String), K2 onCreateControllerDialog.
package v2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

public class i_2 extends MediaRouteControllerDialogFragment {
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return H2(transaction, tag);
    }

    public int H2(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public MediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
        return K2(context, savedInstanceState);
    }

    public f K2(Context context, Bundle savedInstanceState) {
        return new f(context);
    }
}
