/*
 * Supplies three sort choices, newest, most popular and A to Z, each labelled with text from the
 * StringCatalog subtitles. The constructor captures the container's root scope, and
 * ProviderLazyInit looks up the StringCatalog there only when the lazy value is first read.
 */
package app.sorting;

import collections.SetFactory;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import functional.Lazy;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import java.util.List;
import app.metrics.StringCatalog;
import app.movies.Sorting;
import app.di.scope.KoinScope;
import app.sort4.SolroLinSortModel;
import app.types.TypeKey;
import app.util2.AppUtils;

public final class DefaultSortOptionsProvider implements SortOptionsProvider, KoinComponent {
   public final Lazy sortService;

   public DefaultSortOptionsProvider() {
      // Only the root scope is taken here; the StringCatalog lookup itself is deferred.
      KoinScope rootScope = this.getKoin().rootScope;
      this.sortService = AppUtils.lazyValue(new ProviderLazyInit(rootScope, null, null));
   }

   @Override
   public List<SolroLinSortModel> getSortOptions() {
      StringCatalog.CatalogSubtitles subtitles = ((StringCatalog)this.sortService.getValue()).getSubtitles();
      // A new list is built on every call, and the labels are read from the subtitles each time.
      return SetFactory.of(new SolroLinSortModel[]{new SolroLinSortModel(Sorting.NEWEST, subtitles.getNewFilter()), new SolroLinSortModel(Sorting.MOST_POPULAR, subtitles.getMostPopularFilter()), new SolroLinSortModel(Sorting.A_Z, subtitles.getOnDemandSortAZ())});
   }

   @Override
   public KoinScopeManager getKoin() {
      return AppUtils.getKoinContext();
   }

   public static final class ProviderLazyInit extends KotlinLambda implements Function0 {
      public final KoinScope scope;

      public ProviderLazyInit(KoinScope scope, TypeKey qualifier, Function0 parameters) {
         super(0);
         this.scope = scope;
      }

      @Override
      public final Object invoke() {
         // Runs when the lazy value is first read, and looks up StringCatalog with no qualifier
         // and no parameters.
         return this.scope.get(Reflection.createClass(StringCatalog.class), null, null);
      }
   }
}
