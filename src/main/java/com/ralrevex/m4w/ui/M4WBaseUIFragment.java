package com.ralrevex.m4w.ui;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.ui.dagger.components.AuthorizedComponent;
import com.ralrevex.m4w.ui.dagger.components.BaseComponent;
import com.ralrevex.m4w.ui.dagger.components.DaggerAuthorizedComponent;
import com.ralrevex.m4w.ui.dagger.components.DaggerBaseComponent;
import com.ralrevex.m4w.ui.dagger.modules.authorized.FavoritesManagerModule;
import com.ralrevex.m4w.ui.dagger.modules.base.CiceroneModule;
import com.ralrevex.m4w.ui.dagger.modules.base.ContextModule;
import com.ralrevex.m4w.ui.dagger.modules.base.M4WContextModule;
import com.ralrevex.m4w.ui.dagger.modules.base.NavigationModule;
import com.ralrevex.m4w.ui.fragments.BaseFragment;

/**
 * The Best of Web screen the host shows (M4WContext.getFragment): its pages stack on its child
 * fragment manager, so back steps through them before the host takes it. On attach it makes the
 * screens' graphs, which the pages reach through the static getters.
 */
public class M4WBaseUIFragment extends BaseFragment {
    static BaseComponent baseComponent;
    static AuthorizedComponent authorizedComponent;
    M4WContext m4wContext;

    /** The screens' graph of the Best of Web screen shown last. */
    public static BaseComponent getBaseComponent() {
        return baseComponent;
    }

    public static AuthorizedComponent getAuthorizedComponent() {
        return authorizedComponent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m4w_fragment_base;
    }

    @Override
    protected void injectDependencies() {
        baseComponent = DaggerBaseComponent.builder()
                .contextModule(new ContextModule(getActivity()))
                .m4WContextModule(new M4WContextModule(m4wContext))
                .ciceroneModule(new CiceroneModule(this))
                .navigationModule(new NavigationModule(this))
                .build();
        // FavoritesManager keeps no tracking of its own, so it is given no helper.
        authorizedComponent = DaggerAuthorizedComponent.builder()
                .favoritesManagerModule(new FavoritesManagerModule(null, M4WBaseCore.getInstance().getAppModule()))
                .baseComponent(baseComponent)
                .build();
        authorizedComponent.inject(this);
    }

    public boolean isBackStackHasEntry() {
        return getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    public void onBackPressed() {
        getChildFragmentManager().popBackStack();
    }
}
