package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.deeplink.DeepLinkingManager;
import com.ralrevex.orionandroid.deeplink.IBaseDeeplinkNavigatorSupport;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;

import java.util.List;

/**
 * The AEM promo lines (promotional, editorial, tonight on TV): tiles of promo items under the AEM
 * lane's id. A tap opens the item's target link through deep linking, as the A-spot's promo
 * action does; the lines have no header and no show-all action.
 */
public abstract class AbstractPromoLine<VH extends RecyclerView.ViewHolder> extends AbstractTilesLine<VH, IPromoItemModel> {

    private final String id;

    public AbstractPromoLine(FragmentActivity fragmentActivity, String title, int positionOnScreen, List<IPromoItemModel> items, String id) {
        super(fragmentActivity, title, positionOnScreen, items);
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isHaveHeader() {
        return false;
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return true;
    }

    @Override
    public void onShowAllClicked() {
    }

    @Override
    protected void onItemClicked(int itemPosition, IPromoItemModel item) {
        FragmentActivity activity = getFragmentActivity();
        String targetLink = item.getTargetLink();
        if (StringUtil.isEmpty(targetLink) || activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(targetLink));
        DeepLinkingManager.handleDeepLinking(activity, intent, ((IBaseDeeplinkNavigatorSupport) activity).getDeeplinkNavigator());
    }
}
