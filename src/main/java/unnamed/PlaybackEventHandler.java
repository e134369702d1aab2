/*
 * Passes a DrateRenProgramModel to DrateRenFragment.openTitleCard for the owner fragment and
 * returns Unit. Both variants do exactly the same thing.
 */
package unnamed;

import app.guide.ui.DrateRenFragment;
import velnelin.DrateRenProgramModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaybackEventHandler extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public PlaybackEventHandler(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                DrateRenProgramModel drateRenProgramModel = (DrateRenProgramModel) obj;
                rf0.Intrinsics.C(drateRenProgramModel, "it");
                // openTitleCard is called through the class name, so the fragment is passed in
                // explicitly as its first argument.
                DrateRenFragment.openTitleCard((DrateRenFragment) obj2, drateRenProgramModel);
                break;
            case 1:
                DrateRenProgramModel drateRenProgramModel2 = (DrateRenProgramModel) obj;
                rf0.Intrinsics.C(drateRenProgramModel2, "it");
                DrateRenFragment.openTitleCard((DrateRenFragment) obj2, drateRenProgramModel2);
                break;
            default:
                // Any variant other than 0 or 1 throws a NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
