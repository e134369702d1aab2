package app.watchtv2;

/**
 * Ignores the payload and only recomputes whether the more-options button is shown.
 */
public final class RefreshConsumer implements n2.u_2 {
    public final WatchTvSearchFragment controller;

    @Override
    public final void q2(Object obj) {
        WatchTvSearchFragment owner = this.controller;
        Void r2 = (Void) obj;
        owner.updateMoreOptionsVisibility();
    }

    public RefreshConsumer(WatchTvSearchFragment owner) {
        this.controller = owner;
    }
}
