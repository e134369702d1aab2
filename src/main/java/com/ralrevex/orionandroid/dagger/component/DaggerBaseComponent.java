/*
 * Wires four singleton services, a cache, a loader and two MQTT controllers, into the objects that
 * need them. The Builder collects one instance of each of four modules, and build() refuses to
 * continue until all four are set. The constructor then wraps each module's factory in
 * DoubleCheck. As a result, each provider creates its object on the first get() and returns that
 * same object on every later call. The getters and all inject methods read from these four
 * providers, so every object injected through one component shares the same instances, while
 * components built separately hold their own.
 */
package com.ralrevex.orionandroid.dagger.component;

import com.ralrevex.orionandroid.dagger.module.FentaTiaModule;
import com.ralrevex.orionandroid.dagger.module.FentaTiaModule_ProvideFactory;
import com.ralrevex.orionandroid.dagger.module.CQLoaderModule;
import com.ralrevex.orionandroid.dagger.module.CQLoaderModule_ProvideFactory;
import com.ralrevex.orionandroid.dagger.module.TeltaRelMqttControllerModule;
import com.ralrevex.orionandroid.dagger.module.TeltaRelMqttControllerModule_ProvideFactory;
import com.ralrevex.orionandroid.dagger.module.WatchlistMqttControllerModule;
import com.ralrevex.orionandroid.dagger.module.WatchlistMqttControllerModule_ProvideFactory;
import com.ralrevex.orionandroid.mqtt.ITeltaRelMqttController;
import com.ralrevex.orionandroid.mqtt.IWatchlistMqttController;
import com.ralrevex.orionandroid.viewmodel.cq.layout.CQExecutable;
import com.ralrevex.orionandroid.viewmodel.cq.layout.CQExecutable_MembersInjector;
import com.ralrevex.orionandroid.viewmodel.cq.layout.CQFactory;
import com.ralrevex.orionandroid.viewmodel.cq.layout.CQFactory_CQFactoryImpl_MembersInjector;
import com.ralrevex.orionandroid.viewmodel.cq.ICQCache;
import com.ralrevex.orionandroid.viewmodel.cq.ICQLoader;
import com.ralrevex.orionandroid.viewmodel.ralritec.MqttProfileEventSubscription;
import com.ralrevex.orionandroid.viewmodel.ralritec.MqttProfileEventSubscription_MembersInjector;
import com.ralrevex.orionandroid.viewmodel.watchlist.virtual.BaseVPWatchlistExecutable_MembersInjector;
import com.ralrevex.orionandroid.viewmodel.watchlist.virtual.VPWatchlistExecutable;
import com.ralrevex.orionandroid.viewmodel.yourstuff.SavedVPWatchlistItemExecutable;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBaseComponent implements BaseComponent {
  /**
   * Assigned once in initialize() and never reassigned, so each provider keeps one memoized object
   * for the life of the component.
   */
  private Provider<ICQCache>  cacheProvider;
  private Provider<ICQLoader> loaderProvider;
  private Provider<ITeltaRelMqttController>  teltaRelControllerProvider;
  private Provider<IWatchlistMqttController>  watchlistControllerProvider;
  
  /**
   * Private, so the only way in is Builder.build(), which has already rejected any missing module.
   */
  private DaggerBaseComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * Wrapping a factory does not create the service, so building the component creates none; each
   * object is made on the first get() of its provider, whether through a getter or an inject call.
   */
  private void initialize(final Builder builder) {  
      this.cacheProvider = DoubleCheck.provider(FentaTiaModule_ProvideFactory.create(builder.cacheModule));
      this.loaderProvider = DoubleCheck.provider(CQLoaderModule_ProvideFactory.create(builder.loaderModule));
      this.teltaRelControllerProvider = DoubleCheck.provider(TeltaRelMqttControllerModule_ProvideFactory.create(builder.teltaRelControllerModule));
      this.watchlistControllerProvider = DoubleCheck.provider(WatchlistMqttControllerModule_ProvideFactory.create(builder.watchlistControllerModule));
    
  }
  
        /**
         * Returns the same cache object that the inject methods give to CQExecutable and
         * CQFactoryImpl.
         */
        @Override
  public ICQCache getCache() {
    return cacheProvider.get();
  }
  
        @Override
  public ICQLoader getLoader() {
    return loaderProvider.get();
  }
  
                                                    /**
                                                     * Sets the loader before the cache; either get() may
                                                     * be the call that first creates that object.
                                                     */
                                                    @Override
  public void inject(final CQExecutable cQExecutable) {
    CQExecutable_MembersInjector.injectMLoader(cQExecutable, loaderProvider.get());
    CQExecutable_MembersInjector.injectMCache(cQExecutable, cacheProvider.get());
  }
  
                                                    /**
                                                     * Receives only the cache, never the loader.
                                                     */
                                                    @Override
  public void inject(final CQFactory.CQFactoryImpl cQFactory) {
    CQFactory_CQFactoryImpl_MembersInjector.injectMCache(cQFactory, cacheProvider.get());
  }
  
                                                    @Override
  public void inject(final MqttProfileEventSubscription mqttProfileEventSubscription) {
    MqttProfileEventSubscription_MembersInjector.injectMqttController(mqttProfileEventSubscription, teltaRelControllerProvider.get());
  }
  
                                                    /**
                                                     * Uses the BaseVPWatchlistExecutable injector, so
                                                     * this executable and SavedVPWatchlistItemExecutable
                                                     * receive one shared watchlist controller.
                                                     */
                                                    @Override
  public void inject(final VPWatchlistExecutable vPWatchlistExecutable) {
    BaseVPWatchlistExecutable_MembersInjector.injectWatchlistMqttController(vPWatchlistExecutable, watchlistControllerProvider.get());
  }
  
                                                    @Override
  public void inject(final SavedVPWatchlistItemExecutable savedVPWatchlistItemExecutable) {
    BaseVPWatchlistExecutable_MembersInjector.injectWatchlistMqttController(savedVPWatchlistItemExecutable, watchlistControllerProvider.get());
  }
  
    /**
     * Each setter rejects null through Preconditions.checkNotNull and returns this for chaining;
     * calling a setter again replaces the earlier module.
     */
    public static final class Builder {
    
    private FentaTiaModule cacheModule;
  
    private CQLoaderModule loaderModule;
  
    private TeltaRelMqttControllerModule teltaRelControllerModule;
  
    private WatchlistMqttControllerModule watchlistControllerModule;
  
    private Builder() {  
    }
  
    /**
     * Checks run in a fixed order and stop at the first gap. For example, with both cache and
     * loader modules missing, the message names only FentaTiaModule. Each call builds a new
     * component, so reusing one Builder yields components with separate singletons.
     */
    public BaseComponent build() {  
      if (cacheModule == null) {  
        throw new IllegalStateException(FentaTiaModule.class.getCanonicalName() + " must be set");
      }
      if (loaderModule == null) {  
        throw new IllegalStateException(CQLoaderModule.class.getCanonicalName() + " must be set");
      }
      if (teltaRelControllerModule == null) {  
        throw new IllegalStateException(TeltaRelMqttControllerModule.class.getCanonicalName() + " must be set");
      }
      if (watchlistControllerModule == null) {  
        throw new IllegalStateException(WatchlistMqttControllerModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseComponent(this);
    }
  
    public Builder fentaTiaModule(final FentaTiaModule fentaTiaModule) {
      this.cacheModule = Preconditions.checkNotNull(fentaTiaModule);
      return this;
    }
  
    public Builder cQLoaderModule(final CQLoaderModule cQLoaderModule) {
      this.loaderModule = Preconditions.checkNotNull(cQLoaderModule);
      return this;
    }
  
    public Builder teltaRelMqttControllerModule(final TeltaRelMqttControllerModule teltaRelMqttControllerModule) {
      this.teltaRelControllerModule = Preconditions.checkNotNull(teltaRelMqttControllerModule);
      return this;
    }
  
    public Builder watchlistMqttControllerModule(final WatchlistMqttControllerModule watchlistMqttControllerModule) {
      this.watchlistControllerModule = Preconditions.checkNotNull(watchlistMqttControllerModule);
      return this;
    }
  }
}
