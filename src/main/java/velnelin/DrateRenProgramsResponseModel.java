/*
 * Holds one response page of replay catalog tiles with its promo items, an optional page number
 * and a last-page flag, as an immutable value with field-wise equality, hashing and a readable
 * string. The promo model and the tile list are passed to j.C in the constructor, while page may
 * be null. Unlike the programs list, it has no Parcel methods.
 */
package velnelin;

import app.kotlin.internal.j;
import app.tile.Tile;
import app.util.text.StringHelper;

import java.util.List;

public final class DrateRenProgramsResponseModel {
    public final boolean isLastPage;
    /**
     * May be null; hashCode then counts it as 0.
     */
    public final Integer page;
    public final List<Tile.DrateRenCatalog> replayPrograms;
    public final DrateRenPromoModel drateRenPromoItems;

    public DrateRenProgramsResponseModel(DrateRenPromoModel drateRenPromoModel, List<Tile.DrateRenCatalog> list, Integer num, boolean z) {
        j.C(drateRenPromoModel, "drateRenPromoItems");
        j.C(list, "replayPrograms");
        this.drateRenPromoItems = drateRenPromoModel;
        this.replayPrograms = list;
        this.page = num;
        this.isLastPage = z;
    }

    public boolean equals(Object obj) {
        boolean z;
        if (this != obj) {
            if (obj instanceof DrateRenProgramsResponseModel) {
                DrateRenProgramsResponseModel other = (DrateRenProgramsResponseModel) obj;
                // Same instance first; otherwise promo items, tiles and page go through j.V and
                // the flags must match.
                if (j.V(this.drateRenPromoItems, other.drateRenPromoItems) && j.V(this.replayPrograms, other.replayPrograms) && j.V(this.page, other.page) && this.isLastPage == other.isLastPage) {
                    z = true;
                    return z;
                }
            }
            z = false;
            return z;
        }
        return true;
    }

    public int hashCode() {
        int i;
        // The program list, the promo hash times 31 and the multiplier 31 go to
        // StringHelper.hashListScaled; the page hash (0 when null) and the flag (1 or 0) follow,
        // the page step again multiplied by 31.
        int combined = StringHelper.hashListScaled(this.replayPrograms, this.drateRenPromoItems.hashCode() * 31, 31);
        Integer num = this.page;
        if (num == null) {
            i = 0;
        } else {
            i = num.hashCode();
        }
        int i2 = (combined + i) * 31;
        boolean z = this.isLastPage;
        int i3 = 0;
        if (z) {
            i3 = 1;
        }
        return i2 + i3;
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("DrateRenProgramsResponseModel(drateRenPromoItems=");
        builder.append(this.drateRenPromoItems);
        builder.append(", replayPrograms=");
        builder.append(this.replayPrograms);
        builder.append(", page=");
        builder.append(this.page);
        builder.append(", isLastPage=");
        return StringHelper.appendBooleanChar(builder, this.isLastPage, ')');
    }
}
