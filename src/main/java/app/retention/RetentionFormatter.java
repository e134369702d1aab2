/*
 * Turns a retention period in days into text: formatRetention gives a fixed English phrase, and
 * getRetentionLabel gives a label from the lazily resolved StringCatalog. Both use the same order:
 * 0 and -1 first, then whole years of 365 days, months of 30, weeks of 7, and finally plain days.
 */
package app.retention;

import functional.Lazy;
import app.metrics.StringCatalog;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class RetentionFormatter
    implements KoinComponent {
  /**
   * Construction reads getKoin().rootScope, so AppUtils.getKoinContext must already return a
   * context. The catalog itself is requested later by the lambda.
   */
  public final Lazy<StringCatalog> settings = AppUtils.lazy(
      new RetentionFormatterLambda(
          getKoin().rootScope,
          null,
          null));

  @Override
  public KoinScopeManager getKoin() {
    return AppUtils.getKoinContext();
  }

  public final String formatRetention(Integer retentionInDays) {
    String text;
    if (retentionInDays == null) {
      text = null;
    } else if (retentionInDays == 0) {
      text = "until i delete";
    } else if (retentionInDays == -1) {
      text = "until space is needed";
    } else if (retentionInDays % 365 == 0) {
      int years = retentionInDays / 365;
      text = years == 1 ? "1 year" : StringHelper.formatCopy(new Object[]{years}, 1, "%s years", "java.lang.String.format(this, *args)");
    } else if (retentionInDays % 30 == 0) {
      int months = retentionInDays / 30;
      text = months == 1 ? "1 month" : StringHelper.formatCopy(new Object[]{months}, 1, "%s months", "java.lang.String.format(this, *args)");
    } else if (retentionInDays % 7 == 0) {
      int weeks = retentionInDays / 7;
      text = weeks == 1 ? "1 week" : StringHelper.formatCopy(new Object[]{weeks}, 1, "%s weeks", "java.lang.String.format(this, *args)");
    } else {
      text = retentionInDays == 1 ? "1 day" : StringHelper.formatCopy(new Object[]{retentionInDays}, 1, "%s days", "java.lang.String.format(this, *args)");
    }
    return text;
  }

  /**
   * Takes an int, so there is no null case. Each catalog method receives the quotient; 730 passes
   * 2 to getYearsRetentionSetting.
   */
  public final String getRetentionLabel(int retentionInDays) {
    StringCatalog.CatalogMessages s = settings.getValue().getMessages();
    String label;
    if (retentionInDays == 0) {
      label = s.getRetentionNeverLabel();
    } else if (retentionInDays == -1) {
      label = s.getRetentionSpaceLabel();
    } else if (retentionInDays % 365 == 0) {
      label = s.getYearsRetentionSetting(retentionInDays / 365);
    } else if (retentionInDays % 30 == 0) {
      label = s.getMonthsRetentionText(retentionInDays / 30);
    } else if (retentionInDays % 7 == 0) {
      label = s.getWeeksRetentionText(retentionInDays / 7);
    } else {
      label = s.getDaysRetentionText(retentionInDays);
    }
    return label;
  }
}
