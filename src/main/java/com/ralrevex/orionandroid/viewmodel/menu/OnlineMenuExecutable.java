/*
 * Produces the online menu from the CQ content tree. It fetches the tree, keeps the pages the
 * permission manager allows, and turns each page into a menu item, dropping generic pages that
 * have no layout content. An item gets a bundled icon resource when its icon id is in the icon
 * table. Otherwise it gets a state-list drawable built from three fallback icon URLs loaded
 * through the image loader. execute returns null when the CQ, its jcr content or its page list is
 * missing or empty, so callers must handle a null model.
 */
package com.ralrevex.orionandroid.viewmodel.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.JcrContent;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory$Impl;

public class OnlineMenuExecutable extends BaseExecutable<IMenuModel> {

    private final Context context;
    private final Map<String, Integer> iconResources;
    private final IPermissionManager permissionManager;
    private CQFactory cqFactory;

    public OnlineMenuExecutable(Context context, IPermissionManager permissionManager, Map<String, Integer> iconsMap) {
        this.context = context;
        this.permissionManager = permissionManager;
        iconResources = new HashMap<>(iconsMap);
        cqFactory = CQFactory$Impl.get(this.context);
    }

    @Override
    public IMenuModel execute() throws Exception {
        final CQ cq = cqFactory.getCQSync();
        // Runs before the null check, so the flag is set even when no CQ content was returned.
        HorizonConfig.getInstance().setFirstConfigUsed(true);
        if (cq != null) {
            JcrContent jcrContent = cq.getJcrContent();
            if (jcrContent != null) {
                List<Page> pages = jcrContent.getPages();
                if (pages != null && !pages.isEmpty()) {
                    List<Page> permittedPages = new ArrayList<>();
                    // Page order is kept, and so menu order follows CQ order.
                    for (Page page : pages) {
                        if (permissionManager.checkPermissions(page)) {
                            permittedPages.add(page);
                        }
                    }
                    // If every page is refused, the list is empty and the model has no items; this
                    // case does not return null.
                    List<IMenuModel.IMenuItem> menuItems = buildMenuItems(permittedPages);
                    return MenuModel.builder().setMenuItems(menuItems).build();
                }
            }
        }
        return null;
    }

    @NonNull
    private List<IMenuModel.IMenuItem> buildMenuItems(List<Page> pages) {
        List<IMenuModel.IMenuItem> menuItems = new ArrayList<>(pages.size());
        // Counts the items actually added, so only the first kept item shows the logo. Example:
        // for pages [onboarding, A, B], the onboarding page is skipped without a count, so A gets
        // the logo and B does not.
        int showLogo = 0;
        for (final Page page : pages) {
            // Generic pages with no meaningful layouts count as onboarding and get no menu entry;
            // pages of any other type are always kept.
            boolean isOnboarding = page.getPageType().equals("generic") && (hasNoLayoutContent(page.getLayouts()));
            if (!isOnboarding) {
                Integer iconResource = iconResources.get(page.getIconId());
                MenuItem.Builder menuItemBuilder = MenuItem.builder()
                        .setIsDisplayLogo(showLogo == 0)
                        .setTitle(CQUtil.getName(context, page))
                        .setIconResource(iconResource);
                StateListDrawable iconDrawable = null;
                // Fallback URLs are used only when the icon id has no bundled resource. A page
                // with neither ends up with a null resource and a null drawable.
                if (iconResource == null) {
                    Page.Icons icons = page.getFallbackIcons();
                    if (icons != null) {
                        iconDrawable = new StateListDrawable();
                        Drawable selectedIcon = loadIcon(icons.getSelectedIcon());
                        // A StateListDrawable uses the first state set that matches, in the order
                        // added. Selected therefore wins over pressed, and enabled acts as the
                        // default.
                        iconDrawable.addState(new int[]{android.R.attr.state_selected}, selectedIcon);
                        Drawable pressedIcon = loadIcon(icons.getPressedIcon());
                        iconDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedIcon);
                        Drawable defaultIcon = loadIcon(icons.getDefaultIcon());
                        iconDrawable.addState(new int[]{android.R.attr.state_enabled}, defaultIcon);
                    }
                }
                menuItemBuilder.setIconDrawable(iconDrawable);
                menuItemBuilder.setType(page.getPageType());
                menuItemBuilder.setPage(page);
                showLogo ++;
                menuItems.add(menuItemBuilder.build());
            }
        }
        return menuItems;
    }

    /**
     * Returns true for a null list, for a list of nulls, or when every layout is generic with an
     * empty aSpot id and no feeds. Any other layout returns false at once. Example: [generic, no
     * spot, no feeds; generic with spot "x"] gives false on the second entry.
     */
    private static boolean hasNoLayoutContent(Iterable<Layout> layouts) {
        if (layouts == null) {
            return true;
        }
        for (Layout layout : layouts) {
            if (layout == null) {
                continue;
            }
            if ("generic".equals(layout.getLayoutType())) {
                if (StringUtil.isEmpty(layout.getASpotId())) {
                    Collection<?> feeds = layout.getFeeds();
                    if (feeds == null || feeds.isEmpty()) {
                        continue;
                    }
                }
            }
            return false;
        }
        return true;
    }

    private Drawable loadIcon(String url) {
        Drawable drawable = null;
        // The bitmap is taken directly from get(), using the memory cache and the automatic disk
        // strategy. A null bitmap leaves the drawable null, and addState then receives null for
        // that state.
        Bitmap bitmap = ImageLoader.with(context).url(url).skipMemoryCache(false).diskCacheStrategy(StorageCacheStrategy.AUTOMATIC).get();
        if (bitmap != null) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        return drawable;
    }

}
