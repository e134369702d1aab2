package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import app.di.scope.KoinScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.profiles2.ProfileManager;
import org.koin.core.qualifier.Qualifier;

/**
 * Zero-argument function resolving ProfileManager from the given scope. The qualifier and function
 * arguments are ignored.
 */
public final class ProfileServiceLookup
  extends Lambda
  implements Function0
{
  public final KoinScope scope;

  public ProfileServiceLookup(KoinScope paramDependencyScope, Qualifier paramScopeQualifier, Function0 paramFunction0)
  {
    super(0);
    scope = paramDependencyScope;
  }
  
  public final Object invoke()
  {
    return scope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
  }
}
