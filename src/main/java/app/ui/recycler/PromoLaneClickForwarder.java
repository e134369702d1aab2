/*
 * Function object that the promo lane gives each inner promo delegate as its click callback;
 * invoke passes the clicked program straight to the lane delegate's onClickListener and returns
 * Unit.
 */
package app.ui.recycler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import velnelin.DrateRenProgramModel;

public final class PromoLaneClickForwarder extends Lambda<Unit> implements Function1<DrateRenProgramModel, Unit> {

    public final DrateRenPromoLaneAdapterDelegate owner;

    public PromoLaneClickForwarder(DrateRenPromoLaneAdapterDelegate delegate) {
        // The 1 passed to Lambda is the function's arity, matching Function1's single argument.
        super(1);
        owner = delegate;
    }

    @Override
    public Unit invoke(DrateRenProgramModel drateRenProgramModel) {
        DrateRenProgramModel it = drateRenProgramModel;
        rf0.Intrinsics.C(it, "it");
        owner.onClickListener.invoke(it);
        return Unit.INSTANCE;
    }
}
