/*
 * Day picker that builds its rows in memory from EpgDayHelper.getDates instead of loading them, so
 * FullScreenDialog creates the adapter straight from getCursor. Each row's display title is the
 * common date label when DateHelper gives one, else the holder's own text, with each word
 * capitalised.
 */
package com.ralrevex.orionandroid.ui.epg.dialogs;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.model.date.DateHolder;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenDialog;
import com.ralrevex.orionandroid.utils.DateUtils;

import java.util.List;

public class EpgDaySelectDialog extends FullScreenDialog {

    /**
     * Empty public constructor that the fragment framework uses when it recreates the dialog.
     */
    public EpgDaySelectDialog() {
    }

    public static EpgDaySelectDialog newInstance() {
        Bundle args = new Bundle();
        EpgDaySelectDialog fragment = new EpgDaySelectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Cursor getCursor() {
        // extra_title is what rows display; extra_value holds the day's epoch milliseconds and is
        // the default comparison column for the selection.
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id",
                "extra_title", "extra_value", "extra_key:date" });
        List<DateHolder> dates = EpgDayHelper.getDates();
        for (DateHolder date : dates) {
            String comboDate = DateHelper.getCommonDate(ContextHolder.get(), date.getDate().getTime());
            String fullDate;
            if (StringUtil.isEmpty(comboDate)) {
                fullDate = date.toString();
                comboDate = date.getComparableDate();
            } else {
                fullDate = comboDate;
            }
            // indexOf scans the list, so the row _id is the position of the first equal holder.
            cursor.addRow(new Object[] { dates.indexOf(date), DateUtils.capitalizeEachWord(fullDate),
                    date.getDate().getTime(), comboDate });
        }
        return cursor;
    }

    @Override
    public String getTitle() {
        return getString(R.string.SELECT_DATE);
    }

    @Override
    public String getUrl() {
        return null;
    }
}
