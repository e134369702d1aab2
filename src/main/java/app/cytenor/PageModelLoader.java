/*
 * Turns one CQ page into a PageModel holding the layouts that the user may see. A page whose type
 * is not "generic" is returned at once, with no layouts. For a generic page, each layout must
 * first pass the permission checker. Generic layouts must then also have an a-spot id, or a feed
 * that matches an entry in the CQ lane feeds whose permissions pass. Each kept layout becomes a
 * LayoutModel with its matching ASpot and, if its id matches, the caller's arguments. When no
 * layout is kept, the result is null.
 */
package app.cytenor;

import static app.util.CommonExtensionsKt.isNullOrEmpty;

import cq.CqRepository;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.permission.PermissionChecker;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import kotlin.Lazy;

import com.ralrevex.orionandroid.xcore.gson.cq.ASpot;
import com.ralrevex.orionandroid.xcore.gson.cq.Aem;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.Feed;
import com.ralrevex.orionandroid.xcore.gson.cq.LaneFeed;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Native;
import com.ralrevex.orionandroid.xcore.gson.cq.OespMediagroup;
import com.ralrevex.orionandroid.xcore.gson.cq.OespReng;
import com.ralrevex.orionandroid.xcore.gson.cq.OespStation;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.layout.PageModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PageModelLoader extends ThrowingTask {

    public final PermissionChecker permissions;
    public final Page page;
    public final LayoutArguments arguments;
    /**
     * Read once per executeChecked through getValue, and only for generic pages.
     */
    public final Lazy<CqRepository> cqProvider = lh0.b_2.B(CqRepository.class, null, null, 6);

    public PageModelLoader(PermissionChecker permissions, Page page, LayoutArguments arguments) {
        this.permissions = permissions;
        this.arguments = arguments;
        this.page = page;
    }

    @Override
    public Object executeChecked() throws Exception {
        final String pageName = AppUtils.getLocalizedName(CursorUtils.getContext(), page);

        // A null page type throws NullPointerException here, because equals is called on it.
        if (!page.getPageType().equals("generic")) {
            return new PageModel(page.getId(),
                    pageName,
                    page.getPageType(),
                    CQUtil.getPageOmnitureName(page));
        }
        final List<Layout> layouts = page.getLayouts();
        final LayoutArguments arguments = this.arguments;
        final CQ cq = cqProvider.getValue().getCq();
        // With exactly one layout, that layout takes the page name instead of its own localized
        // name.
        final boolean isSingle = layouts != null && layouts.size() == 1;

        LinkedList<LayoutModel> result = new LinkedList<>();
        // Null layouts are treated as an empty list, so the loop adds nothing and the method
        // returns null.
        for (Layout layout : layouts != null ? layouts : Collections.<Layout>emptyList()) {
            // Without permission, isValidFeed stays false and the layout is dropped, whatever its
            // type or feeds.
            boolean havePermission = permissions.checkPermission(layout);
            final String layoutName = (isSingle ? pageName : AppUtils.getLocalizedName(CursorUtils.getContext(), layout));
            final List<Feed> feeds = layout.getFeeds();
            final String layoutType = layout.getLayoutType();
            final String layoutId = layout.getId();
            boolean isValidFeed = havePermission;
            if (isValidFeed) {
                // The lane feeds are fetched only for permitted layouts. All feed types below are
                // matched against this one LaneFeed.
                final LaneFeed laneFeed = cq.getJcrContent().getFeeds();
                // Layouts of any other type skip feed matching and are kept on permission alone.
                if ("generic".equals(layout.getLayoutType())) {
                    // A generic layout with no feeds is valid only when it names an a-spot. When
                    // it has both feeds and an a-spot id, neither branch runs and isValidFeed
                    // stays true.
                    if (isNullOrEmpty(feeds)) {
                        isValidFeed = StringUtils.hasLength(layout.getASpotId());
                    } else if (!StringUtils.hasLength(layout.getASpotId())) {
                        // The layout is kept only if one of its feeds is known to the CQ content;
                        // the first entry with a matching id decides by its permissions.
                        boolean isLayoutHaveValidFeeds = false;
                        for (Feed feed : feeds) {
                            final String feedId = feed.getId();
                            // A feed with a null type throws NullPointerException in this switch.
                            // Unknown types fall to default and leave the flag unchanged.
                            // oesp_stations and oesp_reng entries match on getFeedId, while
                            // native, oesp_jalnero and aem entries match on getId.
                            switch (feed.getType()) {
                                case "oesp_stations":
                                    List<OespStation> oespStations = laneFeed.getOespStations();
                                    if (isNullOrEmpty(oespStations)) {
                                        // This continue moves to the next feed and skips the check
                                        // at the loop's end. That is harmless, because the flag is
                                        // still false at this point; had it been true, the loop
                                        // would already have ended.
                                        continue;
                                    }
                                    for (OespStation oespStation : oespStations) {
                                        if (StringUtils.equalsNullSafe(oespStation.getFeedId(), feedId)) {
                                            isLayoutHaveValidFeeds = permissions.hasAllPermissions(oespStation.getPermissions(),
                                                    oespStation.getExcludePermissions());
                                            // This break leaves only the entry loop; the break
                                            // after it leaves the switch.
                                            break;
                                        }
                                    }
                                    break;
                                case "native":
                                    List<Native> nativeFeeds = laneFeed.getNative();
                                    if (isNullOrEmpty(nativeFeeds)) {
                                        continue;
                                    }
                                    for (Native aNative : nativeFeeds) {
                                        if (StringUtils.equalsNullSafe(aNative.getId(), feedId)) {
                                            isLayoutHaveValidFeeds = permissions.hasAllPermissions(aNative.getPermissions(),
                                                    aNative.getExcludePermissions());
                                            break;
                                        }
                                    }
                                    break;
                                case "oesp_reng":
                                    List<OespReng> oespReng = laneFeed.getOespReng();
                                    if (isNullOrEmpty(oespReng)) {
                                        continue;
                                    }
                                    for (OespReng reng : oespReng) {
                                        if (StringUtils.equalsNullSafe(reng.getFeedId(), feedId)) {
                                            isLayoutHaveValidFeeds = permissions.hasAllPermissions(reng.getPermissions(),
                                                    reng.getExcludePermissions());
                                            break;
                                        }
                                    }
                                    break;
                                case "oesp_jalnero":
                                    List<OespMediagroup> oespJalnero = laneFeed.getOespJalnero();
                                    if (isNullOrEmpty(oespJalnero)) {
                                        continue;
                                    }
                                    for (OespMediagroup oespMediagroup : oespJalnero) {
                                        if (StringUtils.equalsNullSafe(oespMediagroup.getId(), feedId)) {
                                            isLayoutHaveValidFeeds = permissions.hasAllPermissions(oespMediagroup.getPermissions(),
                                                    oespMediagroup.getExcludePermissions());
                                            break;
                                        }
                                    }
                                    break;
                                case "aem":
                                    List<Aem> aemList = laneFeed.getAem();
                                    if (isNullOrEmpty(aemList)) {
                                        continue;
                                    }
                                    for (Aem aem : aemList) {
                                        if (StringUtils.equalsNullSafe(aem.getId(), feedId)) {
                                            isLayoutHaveValidFeeds = permissions.hasAllPermissions(aem.getPermissions(),
                                                    aem.getExcludePermissions());
                                            break;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The search stops at the first feed that grants access. A feed whose
                            // matching entry fails the permission check leaves the flag false, and
                            // the search goes on. For example, with feeds [native "a", aem "b"],
                            // where "a" is denied and "b" is allowed, the result is true after the
                            // second feed.
                            if (isLayoutHaveValidFeeds) {
                                break;
                            }
                        }
                        isValidFeed = isLayoutHaveValidFeeds;
                    }
                }
            }
            // A non-generic layout passes on isValidFeed alone. A generic one also needs feeds or
            // an a-spot id. For example, a generic layout with an empty feed list and a-spot id
            // "x" gets isValidFeed = true from hasLength, then passes here on its a-spot id.
            if (isValidFeed && (!layoutType.equals("generic") || (feeds != null && !feeds.isEmpty())
                    || !StringUtils.isEmptyValue(layout.getASpotId()))) {
                ASpot aSpot = null;
                // Only generic layouts get an ASpot. It stays null when the CQ a-spot list is
                // empty or no id matches, and the first matching id wins.
                if ("generic".equals(layoutType)) {
                    final List<ASpot> aSpots = cq.getJcrContent().getASpots();
                    final String aSpotId = layout.getASpotId();
                    if (aSpots != null && !aSpots.isEmpty() && StringUtils.hasLength(aSpotId)) {
                        for (ASpot spot : aSpots) {
                            if (StringUtils.equalsNullSafe(aSpotId, spot.getId())) {
                                aSpot = spot;
                                break;
                            }
                        }
                    }
                }

                // The caller's arguments go only to the layout whose id equals
                // arguments.getLayoutId(); every other layout gets null. A null layout id throws
                // NullPointerException here.
                final LayoutArguments layoutArguments = arguments != null && layoutId.equals(arguments.getLayoutId()) ? arguments : null;
                // LinkedList add keeps the layouts in the page's order.
                result.add(new LayoutModel(layoutId, layoutName, page.getId(), layoutType, layoutArguments, layout, aSpot));
            }

        }

        // An empty result becomes null, so the check below returns null instead of a page with no
        // layouts; otherwise the list is wrapped as unmodifiable.
        result = result.isEmpty() ? null : result;
        return isNullOrEmpty(result) ? null : new PageModel(page.getId(),
                pageName,
                page.getPageType(),
                CQUtil.getPageOmnitureName(page),
                Collections.unmodifiableList(result));
    }

}
