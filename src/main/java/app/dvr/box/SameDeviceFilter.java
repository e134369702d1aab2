/*
 * Predicate that matches boxes by device id against a given model; onBoxAwake uses it to remove
 * every entry for a woken box from the pending list.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import kotlin.jvm.functions.Function1;

public final class SameDeviceFilter extends rf0.Lambda implements Function1 {
    public final EosBoxModel model;

    public SameDeviceFilter(EosBoxModel model) {
        super(1);
        this.model = model;
    }

    @Override
    public Object invoke(Object obj) {
        EosBoxModel it = (EosBoxModel) obj;
        rf0.Intrinsics.C(it, "it");
        return Boolean.valueOf(rf0.Intrinsics.areEqual(it.getDeviceId(), model.getDeviceId()));
    }
}
