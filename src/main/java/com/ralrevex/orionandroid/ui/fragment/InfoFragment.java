/*
 * Shows the details of one listing in two stages. onViewCreated first fills the type, title, time,
 * start date, HD and replay labels and the poster straight from the fragment arguments.
 * onActivityCreated then starts an HTTP load of the full listing. Its data listener and success
 * callback live in separate classes and reach back into this fragment through the static accessors
 * below to fill the remaining views. The view fields stay null until onViewCreated assigns them.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.Core.ExecuteOperationBuilder;
import by.eltafen.android.xcore.Core.IExecuteOperation;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.titlecard.cursor.TitleCardDetailCursor;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.InfoDataListener;
import unnamed.InfoSuccessCallback;

public class InfoFragment extends AbstractFragment {

    private TextView typeView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView dateView;
    private TextView timeView;
    private TextView primaryView;
    /**
     * Assigned in onViewCreated from TimeFormatUtils and used only to format the start date.
     */
    private FastDateFormat dateFormat;
    private ImageView posterView;
    private View hdView;
    private View replayView;
    /**
     * Keys of the argument bundle passed to getInstance; the listing ids travel under the separate
     * "extra_listing_id" and "extra_listing_string_id" keys.
     */
    public static final String KEY_TYPE = "key:type";
    public static final String KEY_TITLE = "key:title";
    public static final String KEY_TIME = "key:time";
    public static final String KEY_IS_REPLAY = "key:is_replay";
    public static final String KEY_IS_HD = "key:is_hd";
    public static final String KEY_DATE = "key:date";
    public static final String KEY_END_TIME = "key:end_time";
    public static final String KEY_START_TIME = "key:start_time";

    // Accessors used by the data listener and success callback classes.
    public static TextView getDescriptionView(InfoFragment fragment) {
        return fragment.descriptionView;
    }

    /**
     * Delegates to AbstractFragment's responder lookup and returns whatever it yields for the
     * given class.
     */
    public static Object findResponder(InfoFragment fragment, Class clazz) {
        return fragment.findFirstResponderFor(clazz);
    }

    public static TextView getPrimaryView(InfoFragment fragment) {
        return fragment.primaryView;
    }

    public static View getReplayView(InfoFragment fragment) {
        return fragment.replayView;
    }

    /**
     * Arguments are attached with setArguments rather than passed to a constructor, so Android
     * keeps them when it recreates the fragment.
     */
    public static InfoFragment getInstance(Bundle args) {
        InfoFragment infoFragment = new InfoFragment();
        infoFragment.setArguments(args);
        return infoFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Nothing is loaded when the fragment is detached or has no arguments.
        if (activity != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The string id builds the request URL, while the numeric "extra_listing_id" below
                // selects the row for the result query.
                DataSourceRequest request = new DataSourceRequest(Api.getFullListingURI(arguments.getString("extra_listing_string_id")));
                request.setCacheable(true);
                request.setForceUpdateData(true);
                // Cached results expire after TimeUnit.HOURS.toMillis(1) = 3,600,000 ms.
                request.setCacheExpiration(TimeUnit.HOURS.toMillis(1));
                IExecuteOperation operation = new ExecuteOperationBuilder<>()
                        .setActivity(activity)
                        .setDataSourceKey("xcore:httpdatasource")
                        .setProcessorKey("xcore:fulllisting:object:processor")
                        .setDataSourceRequest(request)
                        .setDataSourceServiceListener(new InfoDataListener(this))
                        .setCursorModelCreator(TitleCardDetailCursor.CREATOR)
                        .setResultSqlQuery(String.format(TitleCardDetailCursor.SQL, arguments.getLong("extra_listing_id")))
                        .setSuccess(new InfoSuccessCallback(this, (byte) 0))
                        .build();
                Core.get(activity).execute(operation);
            }
        }
    }

    /**
     * Reads only the LISTING_IMAGE column of the Listing row whose _id equals listingId and hands
     * it to the image loader. Nothing happens until the poster view exists and the fragment is
     * attached.
     */
    public void showPoster(long listingId) {
        FragmentActivity activity = getActivity();
        if (posterView != null && activity != null) {

            ContentValues values = ContentUtils.getEntity(activity, Listing.class, listingId, "_id", "LISTING_IMAGE");
            // When no row is found, an empty URL is passed, with the same display options.
            String imageUrl = values != null ? values.getAsString("LISTING_IMAGE") : "";
            ImageLoader.getInstance().displayImage(imageUrl, posterView, BitmapDisplayOptions.IMAGE_OPTIONS_EMPTY_PH);

        }
    }

    @Override
    protected void onViewCreated(View view) {
        typeView = (TextView) view.findViewById(R.id.type);
        titleView = (TextView) view.findViewById(R.id.title);
        descriptionView = (TextView) view.findViewById(R.id.description);
        dateView = (TextView) view.findViewById(R.id.date);
        timeView = (TextView) view.findViewById(R.id.time);
        primaryView = (TextView) view.findViewById(R.id.primary);
        hdView = view.findViewById(R.id.hd_label);
        replayView = view.findViewById(R.id.replay);
        posterView = (ImageView) view.findViewById(R.id.poster);
        dateFormat = TimeFormatUtils.getBaseDateFormat();
        Bundle arguments = getArguments();
        if (arguments != null) {
            typeView.setText(arguments.getString(KEY_TYPE));
            titleView.setText(arguments.getString(KEY_TITLE));
            timeView.setText(arguments.getString(KEY_TIME));
            // The HD label is only ever made visible here, never hidden, so the layout's default
            // applies when the flag is false or missing.
            if (arguments.getBoolean(KEY_IS_HD, false)) {
                hdView.setVisibility(View.VISIBLE);
            }
            // The replay label needs both the app-wide VersionUtils switch and the per-listing
            // flag.
            if (VersionUtils.isShowReplay() && arguments.getBoolean(KEY_IS_REPLAY, false)) {
                replayView.setVisibility(View.VISIBLE);
            }
            // KEY_START_TIME is read as epoch milliseconds; a missing key yields 0, which formats
            // as the epoch itself.
            Date startDate = new Date(arguments.getLong(KEY_START_TIME));
            dateView.setText(dateFormat.format(startDate));
            showPoster(arguments.getLong("extra_listing_id"));
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_info;
    }

}
