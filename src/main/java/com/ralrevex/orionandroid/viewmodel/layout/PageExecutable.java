/*
 * Turns a CQ page definition into a page model that keeps only the layouts the user is permitted
 * to see. Non-generic pages get just a name, title and type. For generic pages, each layout is
 * dropped if it fails the permission manager or has no content, and each remaining layout gets a
 * model with its A-spot and layout attached. For a generic layout, content means an A-spot id, or
 * at least one layout feed whose matching lane-feed entry in the CQ document, which is loaded
 * synchronously, passes its own permission check. When no layout remains, execute returns null
 * instead of a page.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.CollectionExtension;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.ASpot;
import com.ralrevex.orionandroid.xcore.gson.cq.Aem;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.Feed;
import com.ralrevex.orionandroid.xcore.gson.cq.LaneFeed;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.M4WFeed;
import com.ralrevex.orionandroid.xcore.gson.cq.Native;
import com.ralrevex.orionandroid.xcore.gson.cq.OespMediagroup;
import com.ralrevex.orionandroid.xcore.gson.cq.OespReng;
import com.ralrevex.orionandroid.xcore.gson.cq.OespStation;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.viewmodel.layout.IPageModel;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory$Impl;

public class PageExecutable extends BaseExecutable<IPageModel> {
    private final Page page;
    private final IPermissionManager permissionManager;
    /**
     * Supplies the CQ document whose jcr content holds the lane-feed catalogue and the A-spots.
     */
    private final CQFactory cqFactory;

    public PageExecutable(IPermissionManager permissionManager, Page page) {
        this.permissionManager = permissionManager;
        this.page = page;
        this.cqFactory = CQFactory$Impl.get(ContextHolder.get());
    }

    @MainThread
    @Nullable
    @Override
    public IPageModel execute() throws Exception {
        // The localized page name also serves as the layout title when the page has exactly one
        // layout.
        String name = CQUtil.getName(ContextHolder.get(), page);
        PageModel.Builder pageBuilder = PageModel.builder()
            .setName(CQUtil.getPageOmnitureName(page))
            .setTitle(name)
            .setPageType(page.getPageType());

        // Only generic pages carry layouts; any other page type returns at once without layout
        // models.
        if (!page.getPageType().equals("generic")) {
            return pageBuilder.build();
        }

        List<Layout> layouts = page.getLayouts();
        // Fetched once per execute and shared by all layouts of the page.
        CQ cqSync = cqFactory.getCQSync();
        // A single layout means no tabs, so it takes the page title; with two layouts, each uses
        // its own localized name.
        boolean withoutTabs = layouts != null && layouts.size() == 1;
        List<LayoutModel> layoutModels = new LinkedList<>();
        for (Layout layout : layouts) {
            // Name, feeds and type are read before the permission check, but a layout that fails
            // the check is skipped straight after.
            boolean hasPermission = permissionManager.checkPermissions(layout);
            String layoutName = withoutTabs ? name : CQUtil.getName(ContextHolder.get(), layout);
            List<Feed> feeds = layout.getFeeds();
            String layoutType = layout.getLayoutType();
            if (!hasPermission) {
                continue;
            }
            LaneFeed laneFeed = cqSync.getJcrContent().getFeeds();
            // Non-generic layouts always count as having content. A generic layout needs an A-spot
            // id, or, when it lists feeds, either an A-spot id or a permitted feed. For example, a
            // generic layout with no A-spot id and feeds [native "x"] is kept only if the native
            // list of LaneFeed has an entry with id "x" that passes its permissions.
            boolean hasFeed = !"generic".equals(layout.getLayoutType()) || (CollectionExtension.isEmpty(feeds)
                ? StringUtil.isNotEmpty(layout.getASpotId())
                : StringUtil.isNotEmpty(layout.getASpotId()) || hasPermittedFeed(laneFeed, feeds));
            if (!hasFeed) {
                continue;
            }
            if (layoutType.equals("generic") && (feeds == null || feeds.isEmpty()) && StringUtil.isEmpty(layout.getASpotId())) {
                continue;
            }
            LayoutModel.Builder layoutBuilder = LayoutModel.builder()
                .setId(layout.getId())
                .setTitle(layoutName)
                .setLayoutType(layoutType)
                .setPageId(page.getId());
            switch (layoutType) {
                case "generic":
                    // When the layout has an A-spot id and the CQ has A-spots, the first entry of
                    // the list is taken; otherwise the A-spot stays null.
                    List<ASpot> aSpots = cqSync.getJcrContent().getASpots();
                    ASpot aSpot = null;
                    if (StringUtil.isNotEmpty(layout.getASpotId()) && aSpots != null) {
                        for (ASpot spot : aSpots) {
                            aSpot = spot;
                            break;
                        }
                    }
                    layoutBuilder.setASpot(aSpot);
                    layoutBuilder.setLayout(layout);
                    break;
                default:
                    layoutBuilder.setLayout(layout);
                    break;
            }
            layoutModels.add(layoutBuilder.build());
        }
        // An empty result becomes null, so execute returns null instead of a page without layouts.
        if (layoutModels.isEmpty())
            layoutModels = null;
        if (CollectionExtension.isEmpty(layoutModels)) {
            return null;
        }
        // The list is wrapped as read-only before it is handed to the page model.
        pageBuilder.setLayoutModels(Collections.unmodifiableList(layoutModels));
        return pageBuilder.build();
    }

    /**
     * Returns true at the first layout feed whose id matches an entry in the lane-feed list for
     * its type, provided that entry passes the permission check with its include and exclude
     * permissions. Within each list only the first id match is checked: if it fails, the search
     * moves on to the next layout feed.
     */
    private boolean hasPermittedFeed(@NonNull LaneFeed feeds, @NonNull List<Feed> layoutFeeds) {
        for (Feed feed : layoutFeeds) {
            String feedId = feed.getId();
            // Entries of types native, oesp_jalnero, m4w and aem match on getId, while oesp_reng
            // and oesp_stations match on getFeedId.
            switch (feed.getType()) {
                case "native": {
                    List<Native> nativeSpots = feeds.getNative();
                    if (CollectionExtension.isEmpty(nativeSpots))
                        continue;
                    for (Native nativeSpot : nativeSpots) {
                        if (StringUtil.isEquals(nativeSpot.getId(), feedId)) {
                            if (permissionManager.checkPermissions(nativeSpot.getPermissions(), nativeSpot.getExcludePermissions())) {
                                return true;
                            }
                            break;
                        }
                    }
                    break;
                }
                case "oesp_reng": {
                    List<OespReng> oespRengSpots = feeds.getOespReng();
                    if (CollectionExtension.isEmpty(oespRengSpots))
                        continue;
                    for (OespReng oespRengSpot : oespRengSpots) {
                        if (StringUtil.isEquals(oespRengSpot.getFeedId(), feedId)) {
                            if (permissionManager.checkPermissions(oespRengSpot.getPermissions(), oespRengSpot.getExcludePermissions())) {
                                return true;
                            }
                            break;
                        }
                    }
                    break;
                }
                case "oesp_stations": {
                    List<OespStation> oespStationsSpots = feeds.getOespStations();
                    if (CollectionExtension.isEmpty(oespStationsSpots))
                        continue;
                    for (OespStation oespStationSpot : oespStationsSpots) {
                        if (StringUtil.isEquals(oespStationSpot.getFeedId(), feedId)) {
                            if (permissionManager.checkPermissions(oespStationSpot.getPermissions(), oespStationSpot.getExcludePermissions())) {
                                return true;
                            }
                            break;
                        }
                    }
                    break;
                }

                case "oesp_jalnero": {
                    List<OespMediagroup> oespJalneroSpots = feeds.getOespJalnero();
                    if (CollectionExtension.isEmpty(oespJalneroSpots))
                        continue;
                    for (OespMediagroup oespMediagroupSpot : oespJalneroSpots) {
                        if (StringUtil.isEquals(oespMediagroupSpot.getId(), feedId)) {
                            if (permissionManager.checkPermissions(oespMediagroupSpot.getPermissions(), oespMediagroupSpot.getExcludePermissions())) {
                                return true;
                            }
                            break;
                        }
                    }
                    break;
                }

                case "m4w": {
                    List<M4WFeed> m4wSpots = feeds.getM4w();
                    if (CollectionExtension.isEmpty(m4wSpots))
                        continue;
                    for (M4WFeed m4wSpot : m4wSpots) {
                        if (StringUtil.isEquals(m4wSpot.getId(), feedId)) {
                            if (permissionManager.checkPermissions(m4wSpot.getPermissions(), m4wSpot.getExcludePermissions())) {
                                return true;
                            }
                            break;
                        }
                    }
                    break;
                }

                case "aem": {
                    List<Aem> aemSpots = feeds.getAem();
                    if (CollectionExtension.isEmpty(aemSpots))
                        continue;
                    for (Aem aemSpot : aemSpots) {
                        if (StringUtil.isEquals(aemSpot.getId(), feedId)) {
                            if (permissionManager.checkPermissions(aemSpot.getPermissions(), aemSpot.getExcludePermissions())) {
                                return true;
                            }
                            break;
                        }
                    }
                    break;
                }
                // Unknown feed types are skipped instead of failing the whole check.
                default:
                    continue;
            }
        }
        return false;
    }

}
