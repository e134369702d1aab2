/*
 * Dagger component for the @PerAuthorized scope that combines bindings from FavoritesManagerModule
 * with what BaseComponent exposes through its provision methods. Callers either obtain the shared
 * FavoritesManager or pass an existing adapter, controller or fragment to an inject method so that
 * its fields are filled from those bindings.
 */
package com.ralrevex.m4w.ui.dagger.components;

import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.adapter.header.TitlecardAdapter;
import com.ralrevex.m4w.ui.dagger.modules.authorized.FavoritesManagerModule;
import com.ralrevex.m4w.ui.dagger.scope.PerAuthorized;
import com.ralrevex.m4w.ui.fragments.ContentLaneManager;
import com.ralrevex.m4w.ui.fragments.DevelopmentFragment;
import com.ralrevex.m4w.ui.fragments.onboarding.OnboardingBehaviour;
import com.ralrevex.m4w.ui.manager.FavoritesManager;
import com.ralrevex.m4w.ui.player.controls.PlayerControls;
import com.ralrevex.m4w.ui.view.popup.PopupMenuController;

import dagger.Component;

@PerAuthorized
@Component(modules = FavoritesManagerModule.class, dependencies = BaseComponent.class)
public interface AuthorizedComponent {
  FavoritesManager getFavoritesManager();

  void inject(TitlecardAdapter adapter);

  void inject(PlayerControls controls);

  void inject(PopupMenuController controller);

  void inject(OnboardingBehaviour onboardingBehaviour);

  void inject(ContentLaneManager contentLaneManager);

  void inject(DevelopmentFragment developmentFragment);

  void inject(M4WBaseUIFragment fragment);
}
