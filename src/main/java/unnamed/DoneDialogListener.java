package unnamed;

import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesReplaceFragment;

/** OK on the replace done dialog: the replace screen is left (popped off the back stack). */
public final class DoneDialogListener implements View.OnClickListener {

    private final MyDevicesReplaceFragment fragment;

    public DoneDialogListener(MyDevicesReplaceFragment fragment) {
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
