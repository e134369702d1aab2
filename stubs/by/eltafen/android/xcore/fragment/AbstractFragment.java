// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.utils.ResponderUtils;

/** A fragment that inflates getViewLayout() and hands the new view to onViewCreated(View). */
public abstract class AbstractFragment extends Fragment implements IBottomBarFragment, IToolbarFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getViewLayout(), container, false);
        onViewCreated(view);
        return view;
    }

    public void onViewCreated(View view) {
    }

    public abstract int getViewLayout();

    @Override
    public boolean needShowDownloadBar() {
        return true;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return true;
    }

    @Override
    public boolean isMenuItemsHidden() {
        return false;
    }

    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public <T> T findFirstResponderFor(Class<T> clazz) {
        return ResponderUtils.findFirstResponderFor(this, clazz);
    }
}
