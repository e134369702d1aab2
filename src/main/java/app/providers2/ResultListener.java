/*
 * Observer for ProviderViewModel.eventStream. A Reset makes the fragment call hideContentView;
 * onDone posts one when the id is unchanged and a state already exists. All other events are
 * ignored.
 */
package app.providers2;

import app.ui.BaseDataFragment;
import androidx.lifecycle.Observer;

public final class ResultListener implements Observer {
    public final ProvidersFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        BaseDataFragment target = this.fragment;
        ProviderEvent it = (ProviderEvent) obj;
        if (it instanceof ProviderEvent.Reset) {
            target.hideContentView();
        }
    }

    public ResultListener(ProvidersFragment fragment) {
        this.fragment = fragment;
    }
}
