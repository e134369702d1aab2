/*
 * Loads promos from a URI and returns the first whose asset type equals the most-watched row type,
 * or null. A failed load is swallowed and also gives null.
 */
package app.prilerix;

import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import java.util.Iterator;
import java.util.List;

import app.promo.PromoLoader;
import app.promo.PromoModel;
import app.query.util.StringUtils;
import app.rowtype.ContentRowType;
import app.task.ThrowingTask;

public class SelsaLiaPromoFinder extends ThrowingTask {

    public final String uri;

    public SelsaLiaPromoFinder(String promoUri) {
        uri = promoUri;
    }

    @Override
    public Object executeChecked() throws Exception {
        List<PromoCollectionModel> promos = null;
        try {
            // A null PromoModel throws here and is caught, so it too ends in a null result.
            promos = ((PromoModel) new PromoLoader(uri).execute()).promoItems;
        } catch (Exception e) {
            e.getMessage();
            e.fillInStackTrace();
        }
        if (promos != null) {
            Iterator<PromoCollectionModel> it = promos.iterator();
            PromoCollectionModel model;
            // Returns null as soon as the list runs out without a match.
            do {
                if (it.hasNext()) {
                    model = it.next();
                } else {
                    return null;
                }
            } while (!StringUtils.equalsNullSafe(model.getAssetType(), ContentRowType.MOST_WATCHED.getType()));
            return model;
        }
        return null;
    }
}
