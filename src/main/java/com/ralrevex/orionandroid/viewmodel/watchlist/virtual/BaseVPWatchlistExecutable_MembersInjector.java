/*
 * Dagger members injector that assigns the watchlistMqttController field of a
 * BaseVPWatchlistExecutable. injectMembers calls get on the provider once per injected instance.
 * The static injectWatchlistMqttController method lets a caller assign a controller it already
 * holds.
 */
package com.ralrevex.orionandroid.viewmodel.watchlist.virtual;

import com.ralrevex.orionandroid.mqtt.IWatchlistMqttController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseVPWatchlistExecutable_MembersInjector<T> implements MembersInjector<BaseVPWatchlistExecutable<T>> {
  private final Provider<IWatchlistMqttController> watchlistMqttControllerProvider;

  public BaseVPWatchlistExecutable_MembersInjector(Provider<IWatchlistMqttController> watchlistMqttControllerProvider) {
    this.watchlistMqttControllerProvider = watchlistMqttControllerProvider;
  }

  public static <T> MembersInjector<BaseVPWatchlistExecutable<T>> create(Provider<IWatchlistMqttController> watchlistMqttControllerProvider) {
    return new BaseVPWatchlistExecutable_MembersInjector<T>(watchlistMqttControllerProvider);
  }

  @Override
  public final void injectMembers(BaseVPWatchlistExecutable<T> instance) {
    injectWatchlistMqttController(instance, watchlistMqttControllerProvider.get());
  }

  public static <T> void injectWatchlistMqttController(BaseVPWatchlistExecutable<T> instance,
      IWatchlistMqttController watchlistMqttController) {
    // Writes the field directly, so the field must stay visible from this package.
    instance.watchlistMqttController = watchlistMqttController;
  }
}
