/*
 * No-argument function that fetches the CastClient from the stored Koin scope each time it is
 * invoked. ChromeCastCafControllerService wraps it in a Lazy, so the lookup happens when the
 * client is first read.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import app.di.scope.KoinScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

import cast.remote.CastClient;

public final class CastManagerLookup
  extends Lambda
  implements Function0
{
  public final KoinScope scope;

  /**
   * Only the scope is kept, and the qualifier and function arguments are ignored.
   */
  public CastManagerLookup(KoinScope paramDependencyScope, Qualifier paramScopeQualifier, Function0 paramFunction0)
  {
    super(0);
    scope = paramDependencyScope;
  }
  
  public final Object invoke()
  {
    return scope.get(Reflection.getOrCreateKotlinClass(CastClient.class), null, null);
  }
}
