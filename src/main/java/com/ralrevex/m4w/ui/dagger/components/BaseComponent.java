/*
 * Root Dagger component for the @PerBase scope, assembled from six modules and with no component
 * dependencies, so everything it hands out starts in those modules. Its getters are provision
 * methods: they serve direct callers, and they are also the only bindings a dependent component
 * such as AuthorizedComponent can see. The inject methods fill the fields of fragments and a video
 * player that the caller already holds.
 */
package com.ralrevex.m4w.ui.dagger.components;

import com.ralrevex.m4w.ui.dagger.modules.base.CiceroneModule;
import com.ralrevex.m4w.ui.dagger.modules.base.ContextModule;
import com.ralrevex.m4w.ui.dagger.modules.base.M4WContextModule;
import com.ralrevex.m4w.ui.dagger.modules.base.NavigationModule;
import com.ralrevex.m4w.ui.dagger.modules.base.OmnitureModule;
import com.ralrevex.m4w.ui.dagger.modules.base.ShareUtilModule;
import com.ralrevex.m4w.ui.dagger.scope.PerBase;
import com.ralrevex.m4w.ui.fragments.TitlecardFragment;
import com.ralrevex.m4w.ui.fragments.grid.GridFragment;
import com.ralrevex.m4w.ui.fragments.grid.picker.CategoryFilterPickerFragment;
import com.ralrevex.m4w.ui.fragments.grid.picker.LanguageFilterPickerFragment;
import com.ralrevex.m4w.ui.fragments.grid.picker.SortFilterPickerFragment;
import com.ralrevex.m4w.ui.fragments.onboarding.OnboardingCategoriesFragment;
import com.ralrevex.m4w.ui.fragments.onboarding.OnboardingChannelsFragment;
import com.ralrevex.m4w.ui.fragments.search.SearchFragment;
import com.ralrevex.m4w.ui.navigation.NavRouter;
import com.ralrevex.m4w.ui.navigation.NavRouterProxy;
import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.player.VideoPlayer;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;
import com.ralrevex.m4w.ui.tracking.IOmnitureTracker;
import com.ralrevex.m4w.ui.utils.ShareUtil;

import dagger.Component;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Navigator;

@PerBase
@Component(modules = { ShareUtilModule.class, ContextModule.class, M4WContextModule.class, OmnitureModule.class, CiceroneModule.class, NavigationModule.class })
public interface BaseComponent {
  // DaggerAuthorizedComponent reads getShareUtil and getNavigationManager from this interface, so
  // removing or retyping either one breaks that component's injectors.
  ShareUtil getShareUtil();

  IOmnitureTracker getOmnitureTracker();

  IOmniturePathHolder getOmniturePathHolder();

  // The Cicerone is typed on NavRouterProxy, while getRouter hands out a NavRouter that the
  // implementation derives from that same Cicerone.
  Cicerone<NavRouterProxy> getCicerone();

  NavRouter getRouter();

  NavigationManager getNavigationManager();

  Navigator getNavigator();

  // Each inject call writes into the members of the object it is given; it does not create that
  // object.
  void inject(CategoryFilterPickerFragment categoryFilterPickerFragment);

  void inject(SortFilterPickerFragment sortFilterPickerFragment);

  void inject(LanguageFilterPickerFragment languageFilterPickerFragment);

  void inject(SearchFragment searchFragment);

  void inject(GridFragment gridFragment);

  void inject(TitlecardFragment m4WBaseUIFragment);

  void inject(VideoPlayer videoPlayer);

  void inject(OnboardingCategoriesFragment onboardingCategoriesFragment);

  void inject(OnboardingChannelsFragment onboardingChannelsFragment);
}
