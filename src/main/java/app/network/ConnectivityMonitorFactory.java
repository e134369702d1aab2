/*
 * Builds a new ConnectivityMonitor on each get(), taking the context from the injected provider at
 * that call.
 */
package app.network;

import android.content.Context;

import provider3.DependencyProvider;

public final class ConnectivityMonitorFactory implements DependencyProvider {
  public final DependencyProvider<Context> contextProvider;

  public ConnectivityMonitorFactory(DependencyProvider<Context> dependencyProvider) {
    this.contextProvider = dependencyProvider;
  }

  @Override
  public Object get() {
    return new ConnectivityMonitor(this.contextProvider.get());
  }
}
