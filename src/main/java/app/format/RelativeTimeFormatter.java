/*
 * Turns a remaining duration in seconds into a catalog label, choosing the label by range. The
 * label strings come from a StringCatalog that is fetched lazily from the Koin root scope on first
 * use.
 */
package app.format;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import functional.Lazy;
import app.metrics.StringCatalog;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class RelativeTimeFormatter implements KoinComponent {
    public final Lazy durationPlurals;

    public RelativeTimeFormatter() {
        final class DurationPluralsProvider extends KotlinLambda implements Function0 {
            @Override
            public Object invoke() {
                return ((StringCatalog) RelativeTimeFormatter.this.getKoin().rootScope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null)).getRemainingTimeStrings();
            }

            public DurationPluralsProvider() {
                super(0);
            }
        }
        durationPlurals = AppUtils.lazyValue(new DurationPluralsProvider());
    }

    public final StringCatalog.CatalogLabels getDurationPlurals() {
        return (StringCatalog.CatalogLabels) durationPlurals.getValue();
    }

    // Duration is given in seconds.
    public final String formatRelativeDuration(final int duration) {
        String label;
        // Below 30 seconds the seconds count itself is passed. Zero, negative values and anything
        // above 1209600 seconds (14 days) fall through to an empty string.
        if (1 <= duration && duration <= 29) {
            label = getDurationPlurals().getZeroMinutesLeftText(duration);
        } else if (30 <= duration && duration <= 89) {
            // 30 to 89 seconds shows the single-minute text, and 3570 to 5369 shows the
            // single-hour text.
            label = getDurationPlurals().getOneMinuteLeftText();
        } else if (90 <= duration && duration <= 3569) {
            // Minutes round down, so 150 seconds gives 2.
            label = getDurationPlurals().getMinutesLeftText(duration / 60);
        } else if (3570 <= duration && duration <= 5369) {
            label = getDurationPlurals().getHourLeftText();
        } else if (5370 <= duration && duration <= 174569) {
            // Hours round up, so 5400 seconds is 1.5 hours and gives 2.
            label = getDurationPlurals().getHoursLeftText((int) Math.ceil((double) duration / 3600));
        } else if (147570 <= duration && duration <= 1209600) {
            // Days round down through integer division by 86400.
            label = getDurationPlurals().getDaysLeftText(duration / 86400);
        } else {
            label = "";
        }
        return label;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
