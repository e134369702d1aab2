package permission2;

import com.ralrevex.orionandroid.model.boxes.eos.model.AdWithPermission;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.permission.PermissionModelKt;

/**
 * The ad permission replacement of the app: nothing in the app configures one, so isAdAllowed is
 * false and callers judge every ad by its own restrictions and the stream's permissions. The other
 * two give the fully entitled values a replacement starts from.
 */
public final class AdPermissionReplacer implements AdPermissionProvider {

    @Override
    public boolean isAdAllowed() {
        return false;
    }

    @Override
    public PermissionModel getPermissionModel() {
        return PermissionModelKt.getPermissionEntitledModel();
    }

    @Override
    public AdWithPermission getAdWithPermission() {
        return new AdWithPermission(Range.closed(0L, 0L), true, null);
    }
}
