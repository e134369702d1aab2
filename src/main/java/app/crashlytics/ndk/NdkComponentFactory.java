/*
 * Builds the NDK crash component for the dependency container. On create it takes the app Context
 * from the container, places a hidden crash directory under the app's files directory, and wraps a
 * NativeCrashHandler made from the context, a JniNativeApi and a DirectoryHelper for that
 * directory in an NdkCrashComponent.
 */
package app.crashlytics.ndk;

import android.content.Context;

import com.google.firebase.crashlytics.ndk.CrashlyticsNdkRegistrar;
import com.google.firebase.crashlytics.ndk.JniNativeApi;

import java.io.File;
import java.util.Objects;

import dependencies.DependencyContainer;
import dependencies.DependencyFactory;

/**
 * Creates the NDK crash handling component, keeping its files below the app's files directory.
 */
public final class NdkComponentFactory implements DependencyFactory {

  public final CrashlyticsNdkRegistrar registrar;

  public NdkComponentFactory(CrashlyticsNdkRegistrar ndkRegistrar) {
    this.registrar = ndkRegistrar;
  }

  @Override
  public Object create(DependencyContainer container) {
    // Fails with a NullPointerException before any lookup when the factory was built without a
    // registrar.
    Objects.requireNonNull(registrar);
    Context appContext = container.get(Context.class);
    File crashDir = new File(appContext.getFilesDir(), ".com.google.firebase.crashlytics-ndk");
    NativeCrashHandler libraryHandle = new NativeCrashHandler(appContext, new JniNativeApi(appContext), new DirectoryHelper(crashDir));
    return new NdkCrashComponent(libraryHandle);
  }
}
