package com.ralrevex.orionandroid.utils;

import android.content.Context;
import android.text.format.DateFormat;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.xcore.impl.outage.IOutage;

/**
 * The outage dialog's text, as the later app builds it (app.errors.text.AppUtils.getOutageMessage):
 * a maintenance outage names its end time, any other outage gets the generic text, and the
 * outage's own message follows on a new line.
 */
public final class Messages {

    private Messages() {
    }

    public static String getOutage(IOutage outage) {
        Context context = ContextHolder.get();
        String text;
        if ("maintenance".equals(outage.getType())) {
            text = context.getString(R.string.MAINTENANCE_TEXT_TEMPLATE,
                    DateFormat.getTimeFormat(context).format(outage.getEndTime()));
        } else {
            text = context.getString(R.string.OUTAGE_TEXT_TEMPLATE);
        }
        String message = outage.getMessage();
        return StringUtil.isEmpty(message) ? text : text + "\n" + message;
    }
}
