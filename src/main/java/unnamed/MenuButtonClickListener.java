package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/** The menu button in the home screens' header: opens the sliding menu, or closes it when open. */
public final class MenuButtonClickListener implements View.OnClickListener {
    private final Fragment fragment;

    public MenuButtonClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object activity = fragment.getActivity();
        if (activity instanceof BaseMenuActivity) {
            ((BaseMenuActivity) activity).toggle();
        }
    }
}
