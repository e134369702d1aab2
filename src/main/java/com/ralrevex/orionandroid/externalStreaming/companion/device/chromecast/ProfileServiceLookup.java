package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import scope.DependencyScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.profiles2.ProfileManager;
import qualifier.ScopeQualifier;

/**
 * Zero-argument function resolving ProfileManager from the given scope. The qualifier and function
 * arguments are ignored.
 */
public final class ProfileServiceLookup
  extends Lambda
  implements Function0
{
  public final DependencyScope scope;

  public ProfileServiceLookup(DependencyScope paramDependencyScope, ScopeQualifier paramScopeQualifier, Function0 paramFunction0)
  {
    super(0);
    scope = paramDependencyScope;
  }
  
  public final Object invoke()
  {
    return scope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
  }
}
