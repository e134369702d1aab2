package com.ralrevex.m4w.ui.fragments.grid;

import com.ralrevex.m4w.coredi.utils.IRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a GridFragment's router; the subclasses' injectors set it through injectMRouter.
 */
public final class GridFragment_MembersInjector implements MembersInjector<GridFragment> {
  private final Provider<? extends IRouter> routerProvider;

  public GridFragment_MembersInjector(Provider<? extends IRouter> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<GridFragment> create(Provider<? extends IRouter> routerProvider) {
    return new GridFragment_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(GridFragment instance) {
    injectMRouter(instance, routerProvider.get());
  }

  public static void injectMRouter(GridFragment instance, IRouter mRouter) {
    instance.router = mRouter;
  }
}
