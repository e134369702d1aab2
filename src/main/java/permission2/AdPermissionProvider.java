/*
 * Reports whether ads are allowed and supplies the permission model and the ad-with-permission
 * object.
 */
package permission2;

import com.ralrevex.orionandroid.model.boxes.eos.model.AdWithPermission;
import com.ralrevex.orionandroid.model.permission.PermissionModel;

public interface AdPermissionProvider {

    boolean isAdAllowed();

    PermissionModel getPermissionModel();

    AdWithPermission getAdWithPermission();
}
