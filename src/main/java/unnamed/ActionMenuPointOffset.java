/*
 * Moves a PointF in place by the distance between two children of an ActionMenuView, then returns
 * Unit. Variant 0 adds the header view's position minus the poster container's position. Variant 1
 * does the same with the metadata view. Positions come from getX and getY, which include any
 * translation.
 */
package unnamed;

import android.graphics.PointF;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionMenuPointOffset extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public ActionMenuPointOffset(int i, Object obj) {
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
                PointF pointF = (PointF) obj;
                rf0.Intrinsics.C(pointF, "point");
                // Example: with the header at (40, 200) and the poster container at (10, 50), a
                // point (5, 5) becomes (35, 155).
                pointF.offset(((ActionMenuView) obj2).findViewById(R.id.headerView).getX() - ((ActionMenuView) obj2).findViewById(R.id.posterContainerView).getX(), ((ActionMenuView) obj2).findViewById(R.id.headerView).getY() - ((ActionMenuView) obj2).findViewById(R.id.posterContainerView).getY());
                break;
            case 1:
                PointF pointF2 = (PointF) obj;
                rf0.Intrinsics.C(pointF2, "point");
                pointF2.offset(((ActionMenuView) obj2).findViewById(R.id.metadataView).getX() - ((ActionMenuView) obj2).findViewById(R.id.posterContainerView).getX(), ((ActionMenuView) obj2).findViewById(R.id.metadataView).getY() - ((ActionMenuView) obj2).findViewById(R.id.posterContainerView).getY());
                break;
            default:
                // Any variant other than 0 or 1 throws a NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
