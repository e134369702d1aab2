/*
 * Provider that returns the same genres fragment instance on every get call, unlike the page
 * providers, which build a new fragment each time.
 */
package app.profile.delete;

import app.ui.teltarel.Provider2;

public final class GenresPresenterProvider implements Provider2 {
    public final GenresPresenterFactory host;

    @Override
    public final Object get() {
        return host;
    }

    public GenresPresenterProvider(GenresPresenterFactory host) {
        this.host = host;
    }
}
