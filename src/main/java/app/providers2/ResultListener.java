package app.providers2;

import app.ui.BaseDataFragment;

import n2.u_2;

public final class ResultListener implements u_2 {
    public final ProvidersFragment fragment;

    @Override
    public final void q2(Object obj) {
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
