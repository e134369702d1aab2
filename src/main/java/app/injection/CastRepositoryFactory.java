/*
 * Builds a PlaybackBookmarkSync with no dependencies; CastModuleDefinitions registers INSTANCE as
 * a Single for RecordingActions, so this runs at most once per container and later lookups reuse
 * its result.
 */
package app.injection;

import app.bookmarks2.PlaybackBookmarkSync;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CastRepositoryFactory extends Lambda<PlaybackBookmarkSync> implements Function2<Scope, DefinitionParameters, PlaybackBookmarkSync> {

   public static final CastRepositoryFactory INSTANCE = new CastRepositoryFactory();

   public CastRepositoryFactory() {
      super(2);
   }

   @Override
   public PlaybackBookmarkSync invoke(Scope $this$single, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return new PlaybackBookmarkSync();
   }
}
