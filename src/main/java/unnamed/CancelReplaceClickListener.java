package unnamed;

import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesReplaceFragment;

/** The replace screen's cancel button: the replace screen is left (popped off the back stack). */
public final class CancelReplaceClickListener implements View.OnClickListener {

    private final MyDevicesReplaceFragment fragment;

    public CancelReplaceClickListener(MyDevicesReplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }
}
