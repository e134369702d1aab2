package com.ralrevex.orionandroid.ui.epg;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.model.date.DateHolder;
import com.ralrevex.orionandroid.ui.epg.dialogs.EpgDayHelper;
import com.ralrevex.orionandroid.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The guide's day picker on its date button. showDatePicker lists the guide's days (EpgDayHelper)
 * under the button; a picked day is written on the button and handed to the listener.
 * preInitDatePicker only writes a day on the button. Guess: a plain list popup, each day labelled
 * as the tablet date filter labels it (today, tomorrow, ... or the formatted date).
 */
public class TvGuideDateFilter {

    /** Hears the day the user picked. */
    public interface IPickerFilterChanged {
        void onFilterSelected(Date date);
    }

    private final Context context;
    private final IPickerFilterChanged listener;
    private final View button;
    private ListPopupWindow popup;

    public TvGuideDateFilter(Context context, IPickerFilterChanged listener, View button) {
        this.context = context;
        this.listener = listener;
        this.button = button;
    }

    public void showDatePicker() {
        final List<DateHolder> dates = EpgDayHelper.getDates();
        List<String> labels = new ArrayList<>();
        for (DateHolder dateHolder : dates) {
            labels.add(getLabel(dateHolder));
        }
        popup = new ListPopupWindow(context);
        popup.setAnchorView(button);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            DateHolder picked = dates.get(position);
            setButtonText(getLabel(picked));
            popup.dismiss();
            listener.onFilterSelected(picked.getDate());
        });
        popup.show();
    }

    /** Writes the day of the given time on the button; a null time leaves it as it is. */
    public void preInitDatePicker(Long date) {
        if (date == null) {
            return;
        }
        for (DateHolder dateHolder : EpgDayHelper.getDates()) {
            if (dateHolder.getComparableDate().equals(new DateHolder(new Date(date), null).getComparableDate())) {
                setButtonText(getLabel(dateHolder));
                return;
            }
        }
    }

    /** The drawer covers the guide, so an open day list closes. */
    public void onDrawerOpened() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private String getLabel(DateHolder dateHolder) {
        String commonDate = DateHelper.getCommonDate(context, dateHolder.getDate().getTime());
        if (commonDate == null || commonDate.isEmpty()) {
            commonDate = dateHolder.toString().toLowerCase(Locale.getDefault());
        }
        return DateUtils.capitalizeEachWord(commonDate);
    }

    private void setButtonText(String text) {
        if (button instanceof TextView) {
            ((TextView) button).setText(text);
        }
    }
}
