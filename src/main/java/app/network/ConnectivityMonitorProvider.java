package app.network;

import android.content.Context;

import provider3.DependencyProvider;

/**
 * Each get() builds a new ConnectivityMonitor, resolving the context at that moment.
 */
public final class ConnectivityMonitorProvider implements DependencyProvider {
  public final DependencyProvider<Context> contextProvider;

  public ConnectivityMonitorProvider(DependencyProvider<Context> dependencyProvider) {
    this.contextProvider = dependencyProvider;
  }

  @Override
  public Object get() {
    return new ConnectivityMonitor(this.contextProvider.get());
  }
}
