/*
 * Connect callback that accepts a box and does nothing; notifyBoxChanged passes it so a woken box
 * leads only to state reports and dialog changes.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoreConnectCallback extends rf0.Lambda implements Function1 {
    public static final IgnoreConnectCallback INSTANCE = new IgnoreConnectCallback();

    public IgnoreConnectCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        rf0.Intrinsics.C((EosBoxModel) obj, "it");
        return Unit.INSTANCE;
    }
}
