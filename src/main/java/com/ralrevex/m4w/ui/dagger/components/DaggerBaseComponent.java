/*
 * Implements BaseComponent by turning the builder's modules into a graph of providers. Each
 * provider is wrapped in DoubleCheck, so every binding is created once, lazily, and then shared
 * for this component instance. initialize assigns the providers in dependency order and then
 * builds one members injector per injectable type from them. Getters call get on the matching
 * provider and inject methods forward to the stored injector, so the first call may create a chain
 * of objects that later calls reuse.
 */
package com.ralrevex.m4w.ui.dagger.components;

import android.content.Context;

import com.ralrevex.m4w.ui.M4WContext;
import com.ralrevex.m4w.ui.api.IAnalytics;
import com.ralrevex.m4w.ui.dagger.modules.base.CiceroneModule_ProvideCiceroneFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.CiceroneModule_ProvideNavProxyRouterFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.CiceroneModule_ProvideNavRouterFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.CiceroneModule_ProvideNavigatorFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.CiceroneModule_ProvideRouterFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.ContextModule_ProvideContextFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.M4WContextModule_ProvideM4WContextFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.NavigationModule_ProvideNavigationManagerFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.OmnitureModule_ProvideAnalyticsFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.OmnitureModule_ProvideOmniturePathHolderFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.OmnitureModule_ProvideOmnitureTrackerFactory;
import com.ralrevex.m4w.ui.dagger.modules.base.ShareUtilModule_ProvideShareUtilFactory;
import com.ralrevex.m4w.ui.fragments.TitlecardFragment;
import com.ralrevex.m4w.ui.fragments.TitlecardFragment_MembersInjector;
import com.ralrevex.m4w.ui.fragments.grid.GridFragment;
import com.ralrevex.m4w.ui.fragments.grid.GridFragment_MembersInjector;
import com.ralrevex.m4w.ui.fragments.grid.picker.CategoryFilterPickerFragment;
import com.ralrevex.m4w.ui.fragments.grid.picker.CategoryFilterPickerFragment_MembersInjector;
import com.ralrevex.m4w.ui.fragments.grid.picker.LanguageFilterPickerFragment;
import com.ralrevex.m4w.ui.fragments.grid.picker.LanguageFilterPickerFragment_MembersInjector;
import com.ralrevex.m4w.ui.fragments.grid.picker.SortFilterPickerFragment;
import com.ralrevex.m4w.ui.fragments.grid.picker.SortFilterPickerFragment_MembersInjector;
import com.ralrevex.m4w.ui.fragments.onboarding.OnboardingCategoriesFragment;
import com.ralrevex.m4w.ui.fragments.onboarding.OnboardingCategoriesFragment_MembersInjector;
import com.ralrevex.m4w.ui.fragments.onboarding.OnboardingChannelsFragment;
import com.ralrevex.m4w.ui.fragments.onboarding.OnboardingChannelsFragment_MembersInjector;
import com.ralrevex.m4w.ui.fragments.search.SearchFragment;
import com.ralrevex.m4w.ui.fragments.search.SearchFragment_MembersInjector;
import com.ralrevex.m4w.ui.navigation.NavRouter;
import com.ralrevex.m4w.ui.navigation.NavRouterProxy;
import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.player.VideoPlayer;
import com.ralrevex.m4w.ui.player.VideoPlayer_MembersInjector;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;
import com.ralrevex.m4w.ui.tracking.IOmnitureTracker;
import com.ralrevex.m4w.ui.utils.ShareUtil;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Router;

public final class DaggerBaseComponent implements BaseComponent {

  /**
   * Each provider field is assigned once, in initialize.
   */
  private Provider<Context> context;
  private Provider<M4WContext> m4WContext;
  private Provider<ShareUtil> shareUtilProvider;
  private Provider<IAnalytics> analytics;
  private Provider<IOmniturePathHolder> omniturePathHolder;
  private Provider<IOmnitureTracker> omnitureTracker;
  private Provider<NavRouterProxy> navRouterProxy;
  private Provider<Cicerone<NavRouterProxy>> cicerone;
  private Provider<NavRouter> navRouter;
  private Provider<NavigationManager> navigationManager;
  private Provider<Navigator> navigator;

  /**
   * Members injectors hold providers, not instances, so building them creates nothing; objects
   * appear only when an injector runs.
   */
  private MembersInjector<CategoryFilterPickerFragment> categoryFilterPickerFragmentMembersInjector;
  private MembersInjector<SortFilterPickerFragment> sortFilterPickerFragmentMembersInjector;
  private MembersInjector<LanguageFilterPickerFragment> languageFilterPickerFragmentMembersInjector;
  private MembersInjector<SearchFragment> searchFragmentMembersInjector;
  private MembersInjector<GridFragment> gridFragmentMembersInjector;
  private MembersInjector<TitlecardFragment> titlecardFragmentMembersInjector;
  private MembersInjector<VideoPlayer> videoPlayerMembersInjector;
  private MembersInjector<OnboardingCategoriesFragment> onboardingCategoriesFragmentMembersInjector;
  /**
   * Declared among the injectors but used only to build the OnboardingChannelsFragment injector;
   * BaseComponent has no getter for it.
   */
  private Provider<Router> router;
  private MembersInjector<OnboardingChannelsFragment> onboardingChannelsFragmentMembersInjector;

  DaggerBaseComponent(DaggerBaseComponent$Builder builder) {
    // Evaluated only with assertions enabled; without them a null builder fails in initialize.
    assert builder != null;
    initialize(builder);
  }

  public static DaggerBaseComponent$Builder builder() {
    return new DaggerBaseComponent$Builder();
  }

  /**
   * Every create call receives provider objects read from fields, so a provider must be assigned
   * before any line that passes it. Moving omnitureTracker below navRouterProxy, for example,
   * would pass null to the proxy factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DaggerBaseComponent$Builder builder) {

    // Context and M4WContext come straight from the two mandatory modules and feed ShareUtil and
    // analytics below.
    this.context =
        DoubleCheck.provider(
            ContextModule_ProvideContextFactory.create(builder.contextModule));

    this.m4WContext =
        DoubleCheck.provider(
            M4WContextModule_ProvideM4WContextFactory.create(builder.m4WContextModule));

    // ShareUtil needs both contexts, so it is built after them; the same instance is then
    // reachable through getShareUtil and, through that getter, from AuthorizedComponent.
    this.shareUtilProvider =
        DoubleCheck.provider(
            ShareUtilModule_ProvideShareUtilFactory.create(builder.shareUtilModule, context, m4WContext));

    // OmnitureModule builds this IAnalytics binding from M4WContext, and only the omnitureTracker
    // factory consumes it.
    this.analytics =
        DoubleCheck.provider(
            OmnitureModule_ProvideAnalyticsFactory.create(builder.omnitureModule, m4WContext));

    // The path holder has no dependencies, but the tracker, the router proxy, the navigation
    // manager and the TitlecardFragment injector all take it, so they all see one instance.
    this.omniturePathHolder =
        DoubleCheck.provider(
            OmnitureModule_ProvideOmniturePathHolderFactory.create(builder.omnitureModule));

    this.omnitureTracker =
        DoubleCheck.provider(
            OmnitureModule_ProvideOmnitureTrackerFactory.create(builder.omnitureModule, analytics, omniturePathHolder));

    // Example of a first getRouter call: navRouter asks cicerone, which asks navRouterProxy, which
    // asks omnitureTracker and omniturePathHolder, and the tracker in turn asks analytics and
    // m4WContext. Each is created once and cached, so a later getNavigationManager reuses the same
    // proxy and path holder.
    this.navRouterProxy =
        DoubleCheck.provider(
            CiceroneModule_ProvideNavProxyRouterFactory.create(builder.ciceroneModule, omnitureTracker, omniturePathHolder));

    // Both navRouter and router are derived from this one Cicerone.
    this.cicerone =
        DoubleCheck.provider(
            CiceroneModule_ProvideCiceroneFactory.create(builder.ciceroneModule, navRouterProxy));

    this.navRouter =
        DoubleCheck.provider(
            CiceroneModule_ProvideNavRouterFactory.create(builder.ciceroneModule, cicerone));

    // NavigationManager takes the router proxy directly rather than through cicerone, but since
    // both are cached it gets the same proxy instance the Cicerone was built with.
    this.navigationManager =
        DoubleCheck.provider(
            NavigationModule_ProvideNavigationManagerFactory.create(builder.navigationModule, navRouterProxy, omniturePathHolder));

    // The Navigator factory takes only the module, so it does not depend on the Cicerone or the
    // router instances.
    this.navigator = DoubleCheck.provider(CiceroneModule_ProvideNavigatorFactory.create(builder.ciceroneModule));

    // Eight of the nine injectors take navigationManager, so these screens share one
    // NavigationManager; only OnboardingChannelsFragment gets the Router instead.
    this.categoryFilterPickerFragmentMembersInjector =
        CategoryFilterPickerFragment_MembersInjector.create(navigationManager);

    this.sortFilterPickerFragmentMembersInjector =
        SortFilterPickerFragment_MembersInjector.create(navigationManager);

    this.languageFilterPickerFragmentMembersInjector =
        LanguageFilterPickerFragment_MembersInjector.create(navigationManager);

    // SearchFragment also receives the tracker, and it is the only injector here that does.
    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(navigationManager, omnitureTracker);

    this.gridFragmentMembersInjector =
        GridFragment_MembersInjector.create(navigationManager);

    // The TitlecardFragment injector takes the path holder first and then the navigation manager.
    this.titlecardFragmentMembersInjector =
        TitlecardFragment_MembersInjector.create(omniturePathHolder, navigationManager);

    this.videoPlayerMembersInjector =
        VideoPlayer_MembersInjector.create(navigationManager);

    this.onboardingCategoriesFragmentMembersInjector =
        OnboardingCategoriesFragment_MembersInjector.create(navigationManager);

    // Built just before the injector that needs it. It shares the Cicerone behind getRouter but is
    // a separate Router binding with its own cache.
    this.router = DoubleCheck.provider(CiceroneModule_ProvideRouterFactory.create(builder.ciceroneModule, cicerone));

    this.onboardingChannelsFragmentMembersInjector =
        OnboardingChannelsFragment_MembersInjector.create(router);
  }

  @Override
  public ShareUtil getShareUtil() {
    // Returns the cached instance; the first call may build its whole dependency chain, as traced
    // in initialize.
    return shareUtilProvider.get();
  }

  @Override
  public IOmnitureTracker getOmnitureTracker() {
    return omnitureTracker.get();
  }

  @Override
  public IOmniturePathHolder getOmniturePathHolder() {
    return omniturePathHolder.get();
  }

  @Override
  public Cicerone<NavRouterProxy> getCicerone() {
    return cicerone.get();
  }

  @Override
  public NavRouter getRouter() {
    return navRouter.get();
  }

  @Override
  public NavigationManager getNavigationManager() {
    return navigationManager.get();
  }

  @Override
  public Navigator getNavigator() {
    return navigator.get();
  }

  @Override
  public void inject(CategoryFilterPickerFragment categoryFilterPickerFragment) {
    categoryFilterPickerFragmentMembersInjector.injectMembers(categoryFilterPickerFragment);
  }

  @Override
  public void inject(SortFilterPickerFragment sortFilterPickerFragment) {
    sortFilterPickerFragmentMembersInjector.injectMembers(sortFilterPickerFragment);
  }

  @Override
  public void inject(LanguageFilterPickerFragment languageFilterPickerFragment) {
    languageFilterPickerFragmentMembersInjector.injectMembers(languageFilterPickerFragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    searchFragmentMembersInjector.injectMembers(searchFragment);
  }

  @Override
  public void inject(GridFragment gridFragment) {
    gridFragmentMembersInjector.injectMembers(gridFragment);
  }

  @Override
  public void inject(TitlecardFragment m4WBaseUIFragment) {
    titlecardFragmentMembersInjector.injectMembers(m4WBaseUIFragment);
  }

  @Override
  public void inject(VideoPlayer videoPlayer) {
    videoPlayerMembersInjector.injectMembers(videoPlayer);
  }

  @Override
  public void inject(OnboardingCategoriesFragment onboardingCategoriesFragment) {
    onboardingCategoriesFragmentMembersInjector.injectMembers(onboardingCategoriesFragment);
  }

  @Override
  public void inject(OnboardingChannelsFragment onboardingChannelsFragment) {
    // Runs the injector built from the Router provider, while the other screens receive
    // NavigationManager.
    onboardingChannelsFragmentMembersInjector.injectMembers(onboardingChannelsFragment);
  }
}
