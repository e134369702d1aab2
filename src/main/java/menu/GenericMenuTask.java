/*
 * Builds the menu for the generic case from every page in the CQ content. It keeps only the pages
 * that the PermissionChecker allows and drops generic pages that have no content. It turns each
 * remaining page into a MenuItem with a mapped icon resource or, when none is mapped, a state
 * drawable built from the page's fallback icon URLs. Only the first item added is marked to show
 * the logo.
 */
package menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.JcrContent;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cq.CqRepository;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.permission.PermissionChecker;
import app.query.util.StringUtils;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.util2.AppUtils;

public class GenericMenuTask extends ThrowingTask<MenuModel> {

    public final ff0.c_2<CqRepository> cqProvider = lh0.b_2.B(CqRepository.class, null, null, 6);
    public final Context context;
    public final PermissionChecker pageFilter;
    public final Map<String, Integer> iconIds;

    public GenericMenuTask(Context context, PermissionChecker pageFilter, Map<String, Integer> iconIds) {
        this.context = context;
        this.pageFilter = pageFilter;
        this.iconIds = new HashMap<>(iconIds);
    }

    /**
     * Loads the bitmap on the calling thread, skipping the memory cache and using the automatic
     * disk cache strategy; a null bitmap gives a null drawable, which is then added to the state
     * list as it is.
     */
    public final Drawable loadIcon(String url) {
        ImageLoader imageLoader = ImageLoader.from(context);
        imageLoader.load2(url);
        imageLoader.imageCache.skipMemoryCache = true;
        imageLoader.setCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Bitmap bmp = imageLoader.loadBitmapSync(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return bmp != null ? new BitmapDrawable(context.getResources(), bmp) : null;
    }

    /**
     * Treats a null collection the same as an empty one.
     */
    private static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    @Override
    public MenuModel executeChecked() throws Exception {
        List<MenuItem> menuItems = null;

        CQ cq = cqProvider.getValue().getCq();
        final SessionState state = SessionState.getInstance();
        // The flag is set on every call, before any check of the CQ data.
        state.pendingCheck = true;
        if (cq != null) {
            JcrContent jcrContent = cq.getJcrContent();
            if (jcrContent != null) {
                List<Page> allPages = jcrContent.getPages();
                // A missing or empty page list leaves menuItems null and returns null, while pages
                // that are all filtered out give a model with an empty list.
                if (allPages != null && !allPages.isEmpty()) {
                    List<Page> pages = new ArrayList<>();
                    for (Page page : allPages) {
                        if (pageFilter.checkPermission(page)) {
                            pages.add(page);
                        }
                    }
                    menuItems = new ArrayList<>(pages.size());
                    boolean skip;
                    int index = 0;
                    for (Page page : pages) {
                        skip = false;
                        // A generic page is skipped when none of its layouts has content.
                        if (page.getPageType().equals("generic")) {
                            skip = true;
                            Iterable<Layout> layouts = page.getLayouts();
                            if (layouts != null) {
                                for (Layout layout : layouts) {
                                    // A layout has content when it is non-null and either is not
                                    // of type "generic" or has an a-spot id or feeds; a generic
                                    // page whose only layout is of type "generic" with an empty
                                    // a-spot id and null feeds is skipped.
                                    if (layout != null
                                            && !("generic".equals(layout.getLayoutType())
                                            && StringUtils.isEmptyValue(layout.getASpotId())
                                            && isEmpty(layout.getFeeds()))) {
                                        skip = false;
                                        break;
                                    }
                                }
                            }
                        }

                        if (skip) {
                            continue;
                        }

                        Integer resId = iconIds.get(page.getIconId());
                        Page.Icons fallbackIcons;
                        StateListDrawable fallbackIcon = null;
                        // Fallback drawables are loaded only when the icon id maps to no resource.
                        // The states are added as selected, pressed, enabled, and
                        // StateListDrawable uses the first state that matches, so selected wins
                        // over pressed.
                        if (resId == null && (fallbackIcons = page.getFallbackIcons()) != null) {
                            fallbackIcon = new StateListDrawable();
                            Drawable d = loadIcon(fallbackIcons.getSelectedIcon());
                            fallbackIcon.addState(new int[]{android.R.attr.state_selected}, d);
                            d = loadIcon(fallbackIcons.getPressedIcon());
                            fallbackIcon.addState(new int[]{android.R.attr.state_pressed}, d);
                            d = loadIcon(fallbackIcons.getDefaultIcon());
                            fallbackIcon.addState(new int[]{android.R.attr.state_enabled}, d);
                        }
                        // index counts only the items added, so the logo goes to the first page
                        // that survives both filter and skip, and resId stays null when unmapped.
                        menuItems.add(new MenuItem(page, page.getPageType(), AppUtils.getLocalizedName(context, page), resId, fallbackIcon, index == 0));
                        index++;
                    }
                }
            }
        }
        return menuItems != null ? new MenuModel(menuItems) : null;
    }
}
