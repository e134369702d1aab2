/*
 * Holds the TV guide date popup: a typed menu of dates, each labelled with a relative day name or
 * a formatted date, anchored to label. dateLabels stays null until DatesLoadRunnable fills it, and
 * TvGuideFilterFragment uses that null to decide whether to build the list. selectDate marks the
 * row whose label equals the label computed for a timestamp. refresh only dismisses the popup.
 */
package app.tvguide;

import android.content.Context;
import android.widget.TextView;

import app.format.DateTimeFormatting;
import app.metrics.StringCatalog;
import app.query.util.StringUtils;
import app.session5.AccountCapabilities;
import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.model.date.DateHolder;
import popup2.AnchoredPopup;
import popup4.TypedPopupMenu;
import reload.Reloadable;
import time.ClockService;
import util2.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateFilterPresenter implements Reloadable {
    /**
     * Date and display-text pairs; component2 is the text that selectDate compares against.
     */
    public List<functional.BroadcastSlot<Date, String>> dateLabels;
    public final ff0.c_2<ClockService> appConfig = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<StringCatalog> localization = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final TypedPopupMenu<Date> picker;
    public final ff0.c_2<AccountCapabilities> settings = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<DateTimeFormatting> timezoneProvider = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);
    public final TextView label;
    public final Listener listener;
    public final AnchoredPopup dialog;

    public interface Listener {
    }

    public DateFilterPresenter(Context context, Listener listener, TextView textView) {
        this.label = textView;
        this.listener = listener;
        this.picker = new TypedPopupMenu<>(context);
        this.dialog = new AnchoredPopup(context, this.picker);
    }

    /**
     * Returns the relative label when it is non-empty, otherwise the holder's own string
     * lower-cased with the default locale. Callers capitalize words afterwards, so both forms end
     * up word-capitalized.
     */
    public final String formatDate(DateHolder dateHolder, String str) {
        return StringUtils.isEmptyValue(str) ? dateHolder.toString().toLowerCase(Locale.getDefault()) : str;
    }

    /**
     * Rebuilds the label for l exactly as the list labels were built, then selects each row with
     * equal text. A null l, or no matching text, leaves the current selection as it was.
     * dateLabels must already be set, because it is iterated directly.
     */
    public final void selectDate(Long l) {
        if (l != null) {
            String relativeDayLabel = DateUtils.getRelativeDayLabel(this.localization.getValue(), this.appConfig.getValue(), l);
            String capitalizeWords = CommonExtensionsKt.capitalizeWords(formatDate(new DateHolder(new Date(l.longValue()), this.timezoneProvider.getValue().getDateOnlyFormat()), relativeDayLabel));
            // The loop does not stop at the first match, so with duplicate labels the last
            // matching row stays selected.
            for (int i = 0; i < this.dateLabels.size(); i++) {
                if (this.dateLabels.get(i).component2.equals(capitalizeWords)) {
                    this.picker.setSelected(i);
                }
            }
        }
    }

    @Override
    public void refresh() {
        AnchoredPopup anchoredPopup = this.dialog;
        if (anchoredPopup != null) {
            anchoredPopup.popupWindow.dismiss();
        }
    }
}
