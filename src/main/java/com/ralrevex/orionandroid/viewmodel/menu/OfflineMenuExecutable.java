package com.ralrevex.orionandroid.viewmodel.menu;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory$Impl;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import by.eltafen.android.xcore.ContextHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The menu in offline mode: the one page that holds the downloads layout, with that layout alone.
 */
public class OfflineMenuExecutable extends BaseExecutable<IMenuModel> {

    private final Map<String, Integer> iconResources;

    public OfflineMenuExecutable(Map<String, Integer> iconResources) {
        this.iconResources = new HashMap<>(iconResources);
    }

    @Override
    public IMenuModel execute() throws Exception {
        LayoutWrapper wrapper = CQUtil.findLayoutByCondition(CQFactory$Impl.get(ContextHolder.get()).getCQSync(),
                (page, layout) -> layout != null && "downloads".equals(layout.getLayoutType()));
        if (wrapper == null || wrapper.getPage() == null) {
            return null;
        }
        Page page = wrapper.getPage();
        page.setLayouts(Collections.singletonList(wrapper.getLayout()));
        IMenuModel.IMenuItem item = MenuItem.builder()
                .setPage(page)
                .setType(page.getPageType())
                .setTitle(CQUtil.getName(ContextHolder.get(), page))
                .setIconResource(iconResources.get(page.getIconId()))
                .build();
        return MenuModel.builder().setMenuItems(Collections.singletonList(item)).build();
    }
}
