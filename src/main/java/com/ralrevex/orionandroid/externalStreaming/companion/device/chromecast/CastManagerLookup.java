package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import scope.DependencyScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import qualifier.ScopeQualifier;

import cast.remote.CastClient;

/**
 * Zero-argument function resolving CastClient from the given scope. The qualifier and function
 * arguments are ignored.
 */
public final class CastManagerLookup
  extends Lambda
  implements Function0
{
  public final DependencyScope scope;

  public CastManagerLookup(DependencyScope paramDependencyScope, ScopeQualifier paramScopeQualifier, Function0 paramFunction0)
  {
    super(0);
    scope = paramDependencyScope;
  }
  
  public final Object invoke()
  {
    return scope.get(Reflection.getOrCreateKotlinClass(CastClient.class), null, null);
  }
}
