/*
 * Loads a recommendations list for a content id and wraps it, together with a title, into a
 * GeneralRecommendationModel. executeChecked picks a loader by the kind of arguments, and
 * recommendationType decides blending. The title comes from the StringCatalog, resolved lazily
 * through the Koin context that getKoin returns. A missing or empty list gives null instead of a
 * model.
 */
package app.recommendations2;

import com.ralrevex.orionandroid.model.recommendations.RecommendationsArguments;
import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel;

import java.util.List;

import app.kotlin.internal.Intrinsics;
import functional.Lazy;
import app.metrics.StringCatalog;
import app.recommendation.data.RecommendationType;
import app.recommendation.data.RecommendationsLoadTask;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import kotlin.NoWhenBranchMatchedException;

public final class RecommendationsFetchTask2 extends ThrowingTask implements KoinComponent {
  public final int recommendationType;
  public final String contentId;
  public final RecommendationsArguments arguments;
  public final int maxItems;
  public final Lazy modelLazy;

  /**
   * @param maxItems recommendation list size
   * @param defaultsMask flags of omitted arguments; bit 8 selects the default list size of 18
   */
  public RecommendationsFetchTask2(int recommendationType, String id, RecommendationsArguments arguments,
                                   int maxItems, int defaultsMask) {
    super();
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(arguments, "arguments");
    // Example: defaultsMask 8 or 12 has the 8 bit set, so maxItems becomes 18 whatever was passed;
    // defaultsMask 0 or 7 keeps the caller's maxItems.
    maxItems = (defaultsMask & 8) != 0 ? 18 : maxItems;
    this.arguments = arguments;
      this.contentId = id;
      this.maxItems = maxItems;
      this.recommendationType = recommendationType;
    // Built last in the constructor; getKoin is overridden below to return
    // AppUtils.getKoinContext, whose root scope serves the StringCatalog.
    this.modelLazy = AppUtils.lazy(new RecommendationsModelFactory(getKoin().rootScope, null, null));
  }

  public final StringCatalog getRecommendationConfig() {
    return (StringCatalog) this.modelLazy.getValue();
  }

  @Override
  public Object executeChecked() {
      List recommendations;
      final String featuredListName;
      RecommendationsArguments args = arguments;
      String id = contentId;
      boolean isBlending;
      if (args instanceof RecommendationsArguments.YouMayAlsoLike) {
          // Type 0 counts as blending, and the loader gets 1 for it; any other type passes 2, for
          // example type 3 gives 2.
          isBlending = recommendationType == 0;
          featuredListName = getRecommendationConfig().getYouMayAlsoLikeTitle();
          // The fully qualified name picks the app.recommendations2 loader, not the imported
          // app.recommendation.data.RecommendationsLoadTask used for MoreLikeThis.
          recommendations = (List) new app.recommendations2.RecommendationsLoadTask(id, maxItems, -1, 0, isBlending ? 1 : 2, false, java.util.Collections.emptyMap())
                  .execute();
      } else if (args instanceof RecommendationsArguments.MoreLikeThis) {
          final RecommendationsArguments.MoreLikeThis like = (RecommendationsArguments.MoreLikeThis) args;
          isBlending = recommendationType == 0;
          kotlin.Pair slot = (kotlin.Pair) new RecommendationsLoadTask(like.getResourceId(), like.getChannelId(), isBlending, like.isReplay(), like.isCollaborative(), maxItems, like.getResourceContentSourceId()).execute();
          // The loader returns a Pair whose first part, a RecommendationType, picks the title.
          // Ordinal 0 takes the recommendations header and ordinal 1 takes the you-may-also-like
          // title; any other ordinal throws.
          switch (((RecommendationType) slot.getFirst()).ordinal()) {
              case 0:
                  featuredListName = getRecommendationConfig().getRecommendationsHeader();
                  break;
              case 1:
                  featuredListName = getRecommendationConfig().getYouMayAlsoLikeTitle();
                  break;
              default:
                  throw new NoWhenBranchMatchedException();
          }
          recommendations = (List) slot.getSecond();
      } else throw new NoWhenBranchMatchedException();

      // A null or empty list yields null rather than a model with no items.
      return recommendations == null ||recommendations.isEmpty() ?
              null :
              new GeneralRecommendationModel(-1, featuredListName, false, recommendations);
  }

  @Override
  public KoinScopeManager getKoin() {
      return AppUtils.getKoinContext();
  }
}
