package com.ralrevex.m4w.ui.dagger.components;

import com.ralrevex.m4w.ui.utils.ShareUtil;

import javax.inject.Provider;

/**
 * The authorized graph's ShareUtil: the base graph's.
 */
final class com_ralrevex_m4w_ui_dagger_components_BaseComponent_getShareUtil implements Provider<ShareUtil> {
    private final BaseComponent baseComponent;

    com_ralrevex_m4w_ui_dagger_components_BaseComponent_getShareUtil(BaseComponent baseComponent) {
        this.baseComponent = baseComponent;
    }

    @Override
    public ShareUtil get() {
        return baseComponent.getShareUtil();
    }
}
