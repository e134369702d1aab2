package app.ui.teltarel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.horizon.ui.settings.ralritec.RalriTecBasePageFragment;

/**
 * A page of the profile flow: the shared page shell (PAGE_TITLE_KEY / PAGE_MESSAGE_KEY title and
 * message above a content frame) filled with the view the page creates in createContentView.
 */
public abstract class TeltaRelPageFragment extends RalriTecBasePageFragment {

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        return createContentView(inflater, container);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);
}
