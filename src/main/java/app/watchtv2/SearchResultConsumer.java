/*
 * Reacts to a selected order key. It marks the key in the fragment and finds the key's paired
 * value in orderOptions. It then applies both through applyOrderType, the same method the popup
 * path uses.
 */
package app.watchtv2;

import app.query.util.StringUtils;
import androidx.lifecycle.Observer;

public final class SearchResultConsumer implements Observer {
    public final WatchTvSearchFragment controller;

    @Override
    public final void onChanged(Object obj) {
        WatchTvSearchFragment owner = this.controller;
        String s = (String) obj;
        owner.selectOrderItem(s);
        String str = "";
        // The loop has no break, so the last pair whose F equals s supplies D. If nothing matches,
        // str stays "". For example, s = "Default" with no matching pair applies ("Default", "").
        for (int index = 0; index < owner.orderOptions.size(); index++) {
            functional.Pair slot = owner.orderOptions.get(index);
            if (StringUtils.equalsNullSafe((String) slot.F, s)) {
                str = (String) slot.D;
            }
        }
        owner.applyOrderType(s, str);
    }

    public SearchResultConsumer(WatchTvSearchFragment owner) {
        this.controller = owner;
    }
}
