/*
 * Callback passed by NetworkListTask to forEachRow: reads seven columns from the cursor's current
 * row and appends a DrateRenNetworkModel to the shared list when the id is non-empty, returning
 * Unit.INSTANCE.
 */
package app.velnelin;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.replaytvservice.data.entity.network.DrateRenNetworkDbEntity;

import java.util.List;

import replay.networks.DrateRenNetworkModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NetworkRowReader extends rf0.Lambda implements Function0 {

    public final NetworkListTask owner;
    public final Cursor cursor;
    public final List<DrateRenNetworkModel> networks;

    public NetworkRowReader(NetworkListTask owner, Cursor cursor, List<DrateRenNetworkModel> networks) {
        super(0);
        this.owner = owner;
        this.cursor = cursor;
        this.networks = networks;
    }

    @Override
    public Object invoke() {
        // Each value is read by column name, so every column read here must be in the projection
        // NetworkListTask sets.
        String id = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenNetworkDbEntity.ID);
        String name = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenNetworkDbEntity.NAME);
        String backgroundImage = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenNetworkDbEntity.BACKGROUND_IMAGE);
        String logo = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenNetworkDbEntity.LOGO);
        String dualBrandingLogo = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenNetworkDbEntity.DUAL_BRANDING_LOGO);
        String type = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenNetworkDbEntity.TYPE);
        Boolean goPlayableValue = CommonExtensionsKt.getNullableBooleanByName(cursor, DrateRenNetworkDbEntity.IS_GO_PLAYABLE);
        // A missing or NULL go-playable value counts as false rather than skipping the row.
        boolean isGoPlayable = goPlayableValue == null ? false : goPlayableValue.booleanValue();
        DrateRenNetworkModel forEachRow;
        // Only the id is required; name, images, logos and type pass through as null when absent,
        // so a row with id "12" and nothing else still yields a model.
        if (!(id == null || id.length() == 0)) {
            forEachRow = new DrateRenNetworkModel(id, name, backgroundImage, logo, dualBrandingLogo, type, isGoPlayable);
        } else {
            forEachRow = null;
        }
        if (forEachRow != null) {
            networks.add(forEachRow);
        }

        return Unit.INSTANCE;
    }
}
