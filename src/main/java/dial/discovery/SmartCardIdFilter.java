/*
 * Predicate for removeBySmartCardId that returns true for a HznBoxDetails whose getSmartCardId
 * equals the stored id, compared with Intrinsics.areEqual; the Object argument is cast without a
 * type check.
 */
package dial.discovery;

import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails;

import app.functional2.Function1;

import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SmartCardIdFilter extends Lambda implements Function1 {
    public final String smartCardId;

    @Override
    public Object invoke(Object o) {
        HznBoxDetails details = (HznBoxDetails) o;
        return Intrinsics.areEqual(details.getSmartCardId(), smartCardId);
    }

    public SmartCardIdFilter(String smartCardId) {
        super(1);
        this.smartCardId = smartCardId;
    }
}
