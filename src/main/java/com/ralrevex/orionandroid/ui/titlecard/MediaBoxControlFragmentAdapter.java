/*
 * Binds one media box per cursor row. Each row shows the box's name and a colour and icon that
 * mark whether it is the local box or the current one; for DAWN boxes it also shows a status line
 * or a spinner. Rows are read by column name, so a cursor must carry the columns the fragments
 * build. Subclasses change the row layout through getAdapterView and the per-row decoration
 * through setupButton, while setCurrentBox rebinds every visible row.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

public class MediaBoxControlFragmentAdapter extends CursorAdapter {

    private int defaultColor;
    private int selectedColor;
    private String currentBox;

    public MediaBoxControlFragmentAdapter(Context context,
                                          Cursor cursor) {
        // The false flag turns off automatic requery; the owning fragments replace data by
        // swapping cursors.
        super(context, cursor, false);
        // If resources are missing, both colours stay 0.
        if (context.getResources() != null) {
            defaultColor = ContextCompat.getColor(context, R.color.watchlist_button);
            selectedColor = ContextCompat.getColor(context, R.color.watchlist_background);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with a null parent means the root's layout params are not resolved against a
        // parent.
        return View.inflate(context, getAdapterView(), null);
    }

    protected int getAdapterView() {
        return R.layout.item_media_box;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView cardName = (TextView) view.findViewById(R.id.customerDefinedName);
        cardName.setText(cursor.getString(cursor.getColumnIndex("customerDefinedName")));
        setupButton(view, cursor);
    }

    protected void setupButton(View view, Cursor cursor) {
        TextView cardName = (TextView) view.findViewById(R.id.customerDefinedName);
        int textColor = defaultColor;
        String boxIp = CursorUtils.getString("current_box_ip", cursor);
        boolean isLocal = false;
        String stbType = CursorUtils.getString("boxType", cursor);
        String boxId = CursorUtils.getString("smartCardIdAsString", cursor);
        // A box counts as local when it is of type HZN or DAWN and has no IP; for example, a DAWN
        // box with an empty IP gets the selected colour.
        if ((BoxType.HZN.value().equals(stbType) || BoxType.DAWN.value().equals(stbType))
                && StringUtil.isEmpty(boxIp)) {
            textColor = selectedColor;
            isLocal = true;
        }

        ImageView script = (ImageView) view.findViewById(R.id.btnButtonDrawable);
        int iconRes = 0;
        boolean current = !StringUtil.isEmpty(boxId) && boxId.equals(currentBox);
        if (current) {
            iconRes = R.drawable.ic_box_checked;
        }
        // Runs after the current check, so a local box that is also the current one shows
        // ic_box_here, not ic_box_checked.
        if (isLocal) {
            iconRes = R.drawable.ic_box_here;
        }

        cardName.setTextColor(textColor);
        if (script != null) {
            // With no icon chosen, the image is made INVISIBLE, so it still takes its space in the
            // row.
            if (iconRes == 0) {
                UiUtil.setVisibility(script, View.INVISIBLE);
            } else {
                script.setImageResource(iconRes);
                UiUtil.setVisibility(script, View.VISIBLE);
            }
        }

        String status = CursorUtils.getString("status", cursor);
        TextView statusTextView = (TextView) view.findViewById(R.id.txtStatus);
        View loadingStatus = view.findViewById(R.id.progressBar);

        if (statusTextView != null && loadingStatus != null) {
            // Only non-local DAWN boxes show status: an empty status shows the spinner, and any
            // other value is shown as text.
            if (!BoxType.DAWN.value().equals(stbType)) {
                UiUtil.setVisibility(loadingStatus, View.GONE);
                UiUtil.setVisibility(statusTextView, View.GONE);
            } else {
                if (isLocal) {
                    UiUtil.setVisibility(loadingStatus, View.GONE);
                    UiUtil.setVisibility(statusTextView, View.GONE);
                } else if (StringUtil.isEmpty(status)) {
                    UiUtil.setVisibility(loadingStatus, View.VISIBLE);
                    UiUtil.setVisibility(statusTextView, View.INVISIBLE);
                } else {
                    statusTextView.setText(status);
                    UiUtil.setVisibility(statusTextView, View.VISIBLE);
                    UiUtil.setVisibility(loadingStatus, View.GONE);
                }
            }
        }
    }

    public void setCurrentBox(String currentBox) {
        this.currentBox = currentBox;
        // Forces every visible row to rebind so the icons follow the new current box.
        notifyDataSetChanged();
    }
}
