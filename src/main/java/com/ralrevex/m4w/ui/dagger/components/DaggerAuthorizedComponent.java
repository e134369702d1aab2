/*
 * Implements AuthorizedComponent by building, once in the constructor, a cached FavoritesManager
 * provider and two providers backed by the base component, and then six per-type members injectors
 * that hold them. Each inject method forwards to its stored injector. Because the six injectors
 * and getFavoritesManager share one favoritesManagerProvider, every object injected through one
 * component instance sees the same FavoritesManager; a second instance builds its own.
 */
package com.ralrevex.m4w.ui.dagger.components;

import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.adapter.header.TitlecardAdapter;
import com.ralrevex.m4w.ui.adapter.header.TitlecardAdapter_MembersInjector;
import com.ralrevex.m4w.ui.dagger.modules.authorized.FavoritesManagerModule_ProvideFavoritesManagerFactory;
import com.ralrevex.m4w.ui.fragments.ContentLaneManager;
import com.ralrevex.m4w.ui.fragments.ContentLaneManager_MembersInjector;
import com.ralrevex.m4w.ui.fragments.DevelopmentFragment;
import com.ralrevex.m4w.ui.fragments.DevelopmentFragment_MembersInjector;
import com.ralrevex.m4w.ui.fragments.onboarding.OnboardingBehaviour;
import com.ralrevex.m4w.ui.fragments.onboarding.OnboardingBehaviour_MembersInjector;
import com.ralrevex.m4w.ui.manager.FavoritesManager;
import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.player.controls.PlayerControls;
import com.ralrevex.m4w.ui.player.controls.PlayerControls_MembersInjector;
import com.ralrevex.m4w.ui.utils.ShareUtil;
import com.ralrevex.m4w.ui.view.popup.PopupMenuController;
import com.ralrevex.m4w.ui.view.popup.PopupMenuController_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerAuthorizedComponent implements AuthorizedComponent {

  /**
   * Wrapped in DoubleCheck, so the module's provider method runs at most once for each component
   * instance.
   */
  private Provider<FavoritesManager> favoritesManagerProvider;
  private MembersInjector<PlayerControls> playerControlsMembersInjector;
  /**
   * Not wrapped in DoubleCheck here, so whether ShareUtil is reused depends on the base component
   * behind this provider.
   */
  private Provider<ShareUtil> shareUtilProvider;
  private MembersInjector<PopupMenuController> popupMenuControllerMembersInjector;
  private Provider<NavigationManager> navigationManagerProvider;
  private MembersInjector<TitlecardAdapter> titlecardAdapterMembersInjector;
  private MembersInjector<OnboardingBehaviour> onboardingBehaviourMembersInjector;
  private MembersInjector<ContentLaneManager> contentLaneManagerMembersInjector;
  private MembersInjector<DevelopmentFragment> developmentFragmentMembersInjector;

  DaggerAuthorizedComponent(DaggerAuthorizedComponent$Builder builder) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null builder fails
    // inside initialize.
    assert builder != null;
    initialize(builder);
  }

  public static DaggerAuthorizedComponent$Builder builder() {
    return new DaggerAuthorizedComponent$Builder();
  }

  /**
   * Order matters here. Each create call receives provider objects read from fields, so
   * favoritesManagerProvider, shareUtilProvider and navigationManagerProvider must be assigned
   * before the injectors that take them are built.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DaggerAuthorizedComponent$Builder builder) {

    this.favoritesManagerProvider =
        DoubleCheck.provider(
            FavoritesManagerModule_ProvideFavoritesManagerFactory.create(builder.favoritesManagerModule));

    // Built over builder.baseComponent, so ShareUtil comes from that component and not from a
    // module of this one.
    this.shareUtilProvider =
        new com_ralrevex_m4w_ui_dagger_components_BaseComponent_getShareUtil(builder.baseComponent);

    // TitlecardAdapter and PopupMenuController take the same two providers in the same order,
    // ShareUtil first and then FavoritesManager.
    this.titlecardAdapterMembersInjector =
        TitlecardAdapter_MembersInjector.create(shareUtilProvider, favoritesManagerProvider);

    this.navigationManagerProvider =
        new com_ralrevex_m4w_ui_dagger_components_BaseComponent_getNavigationManager(builder.baseComponent);

    // PlayerControls pairs the favorites provider with the NavigationManager taken from the base
    // component.
    this.playerControlsMembersInjector =
        PlayerControls_MembersInjector.create(favoritesManagerProvider, navigationManagerProvider);

    this.popupMenuControllerMembersInjector =
        PopupMenuController_MembersInjector.create(shareUtilProvider, favoritesManagerProvider);

    // The last three injectors need only FavoritesManager.
    this.onboardingBehaviourMembersInjector =
        OnboardingBehaviour_MembersInjector.create(favoritesManagerProvider);

    this.contentLaneManagerMembersInjector =
        ContentLaneManager_MembersInjector.create(favoritesManagerProvider);

    this.developmentFragmentMembersInjector = DevelopmentFragment_MembersInjector.create(favoritesManagerProvider);
  }

  @Override
  public FavoritesManager getFavoritesManager() {
    // The first call creates the FavoritesManager, and later calls return that same instance.
    return favoritesManagerProvider.get();
  }

  @Override
  public void inject(TitlecardAdapter adapter) {
    // Forwards to the injector built in initialize; the adapter must already exist.
    titlecardAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(PlayerControls controls) {
    playerControlsMembersInjector.injectMembers(controls);
  }

  @Override
  public void inject(PopupMenuController controller) {
    popupMenuControllerMembersInjector.injectMembers(controller);
  }

  @Override
  public void inject(OnboardingBehaviour onboardingBehaviour) {
    onboardingBehaviourMembersInjector.injectMembers(onboardingBehaviour);
  }

  @Override
  public void inject(ContentLaneManager contentLaneManager) {
    contentLaneManagerMembersInjector.injectMembers(contentLaneManager);
  }

  @Override
  public void inject(DevelopmentFragment developmentFragment) {
    developmentFragmentMembersInjector.injectMembers(developmentFragment);
  }

  @Override
  public void inject(M4WBaseUIFragment fragment) {
    // Uses Dagger's no-op injector, so this call leaves the fragment's fields unchanged.
    MembersInjectors.<M4WBaseUIFragment>noOp().injectMembers(fragment);
  }
}
