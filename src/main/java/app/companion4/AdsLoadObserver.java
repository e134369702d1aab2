/*
 * Reacts to a Boolean result: on true it has the feature module show a dialog through the host
 * resolver, then it registers itself with the player module's observeStatus.
 */
package app.companion4;

import callbacks2.ResultListener;

public class AdsLoadObserver implements ResultListener {

    public final CompanionDependencies host;

    public AdsLoadObserver(CompanionDependencies host) {
        this.host = host;
    }

    @Override
    public void onResult(Object output) {
        var result = (Boolean) output;
        var deps = this.host;
        // Boolean.TRUE.equals treats null as false, so a null result skips the dialog but still
        // reaches the observe call.
        if (Boolean.TRUE.equals(result)) {
            deps.lazyFeatureModule.getValue().showDialog(deps.resolver, true, ConsumeBooleanFunction.INSTANCE, null);
        }
        host.lazyPlayerModule.getValue().observeStatus(this);
    }
}
