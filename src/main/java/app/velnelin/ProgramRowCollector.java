/*
 * Maps the database row that a cursor currently points at into one of three lists owned by the
 * caller, and DrateRenLoader runs it once per row through CommonExtensionsKt.forEachRow. The row's
 * promo type picks the mapper: editorial rows go to DrateRenSimpleMapper, aspot rows to
 * DrateRenProgramMapper, and all others to DrateRenCardMapper. Each mapper gets the loader's
 * StringCatalog, its ActionMapper and a lookup that calls back into fetchChannel.
 */
package app.velnelin;

import android.database.Cursor;

import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramDbEntity;

import app.util.CommonExtensionsKt;
import app.metrics.ConfigProvider;
import app.drateren.mapper.DrateRenCardMapper;
import app.drateren.mapper.DrateRenProgramMapper;
import app.drateren.mapper.DrateRenSimpleMapper;
import velnelin.DrateRenProgramModel;
import app.tile.Tile;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgramRowCollector extends rf0.Lambda implements Function0 {
    /**
     * Shared with the caller; invoke reads only the row the cursor is on when it is called.
     */
    public final Cursor cursor;
    public final DrateRenLoader owner;
    public final List<DrateRenProgramModel> editorialItems;
    public final List<DrateRenProgramModel> aspotItems;
    public final List<Tile.DrateRenCatalog> defaultItems;

    @Override
    public Object invoke() {
        String promoType = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenProgramDbEntity.PROMO_TYPE);
        // A null promo type becomes noPromo, which matches neither named case and so sends the row
        // to the card list, as does any unrecognised value.
        if (promoType == null) {
            promoType = "noPromo";
        }

        // Each row goes to the list that matches its promo type.
        if (rf0.Intrinsics.areEqual(promoType, "editorial")) {
            DrateRenSimpleMapper editorialMapper = new DrateRenSimpleMapper(
                    owner.getProgramRepository(),
                    owner.cache,
                    new EditorialLookup(owner));
            DrateRenProgramModel result = editorialMapper.invoke(cursor);
            // A null mapper result drops the row, and the lists grow in cursor order.
            if (result != null) {
                editorialItems.add(result);
            }
        } else if (rf0.Intrinsics.areEqual(promoType, "aspot")) {
            DrateRenProgramMapper aspotMapper = new DrateRenProgramMapper(
                    owner.getProgramRepository(),
                    owner.cache,
                    new AspotLookup(owner));
            DrateRenProgramModel result = aspotMapper.invoke(cursor);
            if (result != null) {
                aspotItems.add(result);
            }
        } else {
            // Only card rows need the ConfigProvider, so providerRepository is read here alone; a
            // fresh mapper is built for every row.
            DrateRenCardMapper defaultMapper = new DrateRenCardMapper(
                    owner.getProgramRepository(),
                    (ConfigProvider) owner.providerRepository.getValue(),
                    owner.cache,
                    new DefaultLookup(owner));
            Tile.DrateRenCatalog result = defaultMapper.invoke(cursor);
            if (result != null) {
                defaultItems.add(result);
            }
        }

        return Unit.INSTANCE;
    }

    public ProgramRowCollector(Cursor cursor, DrateRenLoader owner, List<DrateRenProgramModel> editorialItems, List<DrateRenProgramModel> aspotItems, List<Tile.DrateRenCatalog> defaultItems) {
        super(0);
        this.cursor = cursor;
        this.owner = owner;
        this.editorialItems = editorialItems;
        this.aspotItems = aspotItems;
        this.defaultItems = defaultItems;
    }
}
