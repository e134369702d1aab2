/*
 * Produces a VideoModel for a VideoParams by running ExecuteCheckedCoroutine inside runBlocking,
 * which blocks the calling thread until the coroutine returns. Four fields hold lookups of
 * RemoteBoxService, DeviceFeatures, Provider2 and MqttSession in the dependency scope, read
 * through the typed getters. extractTranscoderId pulls the word after "transcoder/" out of a URL.
 */
package app.playback8;

import app.box.RemoteBoxService;
import app.task.ThrowingTask;

import capabilities.DeviceFeatures;

import provider2.Provider2;

import session.MqttSession;

import java.util.regex.Matcher;
import kotlin.text.Regex;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function0;

public final class TranscoderUrlResolver extends ThrowingTask implements zg0.d_2 {
  public final ff0.c_2 configLazy;
  public final ff0.c_2 settingsLazy;
  public final ff0.c_2 serviceLazy;
  public final ff0.c_2 userLazy;
  public final VideoParams videoParams;
  /**
   * Group 1 captures the word characters right after "transcoder/"; the surrounding .* lets that
   * text sit anywhere, but matches() still needs the whole string to fit, and . does not match
   * line breaks.
   */
  public final static Regex transcoderPattern =
      new Regex(".*transcoder/([\\w]+).*");

  public TranscoderUrlResolver(final VideoParams params) {
    rf0.Intrinsics.C(params, "videoParams");

    videoParams = params;
    final ih0.a configScope = nc0.a.E0().I;
    // Each of the four fields wraps a Function0 that looks up one class in the scope.
    configLazy = nc0.a.k1(new Function0() {
      @Override
      public Object invoke() {
        return configScope.Z(rf0.Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null);
      }
    });
    final ih0.a settingsScope = nc0.a.E0().I;
    settingsLazy = nc0.a.k1(new Function0() {
      @Override
      public Object invoke() {
        return settingsScope.Z(rf0.Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null);
      }
    });
    final ih0.a serviceScope = nc0.a.E0().I;
    serviceLazy = nc0.a.k1(new Function0() {
      @Override
      public Object invoke() {
        return serviceScope.Z(rf0.Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
      }
    });
    final ih0.a userScope = nc0.a.E0().I;
    userLazy = nc0.a.k1(new Function0() {
      @Override
      public Object invoke() {
        return userScope.Z(rf0.Reflection.getOrCreateKotlinClass(MqttSession.class), null, null);
      }
    });
  }

  public static final String extractTranscoderId(TranscoderUrlResolver resolver, String url) {
    // The whole url has to match the pattern.
    final Matcher matcher = transcoderPattern.toPattern().matcher(url);
    final yf0.f result = matcher.matches() ? new yf0.f(matcher, url) : null;
    // Example: "a/transcoder/ab12/m" matches with "ab12" in group 1; a URL that does not match
    // returns "" rather than null.
    final String transcoderId =
        result != null
            ? result.Z().size() > 1 ? result.Z().get(1) : ""
            : "";
    return transcoderId;
  }

  @Override
  public Object executeChecked() throws InterruptedException {
    // Blocks until the coroutine completes and returns its VideoModel; runBlocking throws
    // InterruptedException when the waiting thread is interrupted.
    return BuildersKt.<VideoModel>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ExecuteCheckedCoroutine(this).executeChecked(scope, continuation));
  }

  /**
   * Each getter casts its field's getValue() to the concrete type; which class is looked up is set
   * by the matching Function0 in the constructor.
   */
  public final RemoteBoxService getConfig() {
    return (RemoteBoxService) configLazy.getValue();
  }

  public final DeviceFeatures getSettings() {
    return (DeviceFeatures) settingsLazy.getValue();
  }

  public final Provider2 getService() {
    return (Provider2) serviceLazy.getValue();
  }

  public final MqttSession getUser() {
    return (MqttSession) userLazy.getValue();
  }

  @Override
  public zg0.a getKoin() {
    return nc0.a.E0();
  }
}
