/*
 * Loads the promo list for the given id and returns its first most-watched item, or null when none
 * matches or loading fails.
 */
package com.ralrevex.orionandroid.viewmodel.aspot;

import app.rowtype.ContentRowType;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;
import com.ralrevex.orionandroid.viewmodel.promo.PromoExecutable;

import java.util.List;

public class PromoSelsaLiaExecutable extends BaseExecutable<IPromoItemModel> {

    private static final String TAG = PromoSelsaLiaExecutable.class.getSimpleName();

    private final String promoId;

    public PromoSelsaLiaExecutable(String promoId) {
        this.promoId = promoId;
    }

    @Override
    public IPromoItemModel execute() throws Exception {
        List<IPromoItemModel> promoItemModels = loadPromoItems();
        if (promoItemModels == null) {
            return null;
        }
        // Items are checked in list order, so only the first match is returned even if several
        // exist.
        for (IPromoItemModel promoItemModel : promoItemModels) {
            if (StringUtil.isEquals(promoItemModel.getAssetType(),
                    ContentRowType.MOST_WATCHED.getType())) {
                return promoItemModel;
            }
        }
        return null;
    }

    private List<IPromoItemModel> loadPromoItems() {
        try {
            // Any exception here, including one from a null promo model, is caught and turned into
            // a null list.
            return new PromoExecutable(promoId).execute().getPromoItems();
        } catch (Exception e) {
            e.getMessage();
            e.fillInStackTrace();
        }
        return null;
    }
}
