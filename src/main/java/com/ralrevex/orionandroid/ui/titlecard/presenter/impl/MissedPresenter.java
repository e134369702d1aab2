/*
 * Presents catch-up media groups on the title card. It searches the catchup type and builds its
 * recommendations URL from the first missed feed id and the missed start date. Its details view
 * shows the time block and hides the recording and quality indicators. Rows are bound by
 * bindViewHolder. Series or show rows get a secondary-title fallback and a watched or continue
 * label; other rows go through MissedValues with a formatted latest broadcast date.
 * createRecyclerViewHolder supplies the MissedViewHolder that these rows are cast to.
 */
package com.ralrevex.orionandroid.ui.titlecard.presenter.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.helper.MissedHelper;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.MissedViewHolder;
import com.ralrevex.orionandroid.ui.titlecard.MissedViewHolder$MissedValues;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.presenter.MediaGroupPresenter;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class MissedPresenter extends MediaGroupPresenter {

	/**
	 * One formatter per presenter, reused for every row's broadcast date.
	 */
	private final FastDateFormat dateFormat = TimeFormatUtils.getBaseDateTimeFormat();

	public MissedPresenter(CommonTitleCardFragment fragment, Bundle b, TitleCardFactory.Type type) {
		super(fragment, b, type);
	}

	@Override
	public int getAdapterLayout() {
		return 2130903084;
	}

	@Override
	public int getSearchType() {
		// Depends on the declaration order of Api.SEARCH_TYPE. Reordering that enum changes the
		// value returned.
		return Api.SEARCH_TYPE.catchup.ordinal();
	}

	@Override
	public String getDate(ContentValues contentValues) {
		return "";
	}

	@Override
	public String getMenuTitle() {
		return getString(2131099899);
	}


	@Override
	public String getRecommendationsUrl() {
		List<FeedParams> feedList = HorizonConfig.getInstance().getCq5().getMissedAll();

		// Takes only the first feed's id. For example, feeds [A, B] give A's id, and a null or
		// empty list gives an empty rail.
		String rail = feedList != null && feedList.size() > 0 ? feedList.get(0).getFeedid() : "";
		// The start of the missed window, as epoch milliseconds, passed with the fixed arguments 1
		// and 6.
		long date = MissedHelper.getMissedStartDate().getDate().getTime();
		return Api.getRecommendationsMissedUrl(rail, date, 1, 6);
	}

	@Override
	public void bindDetails(View view, Cursor cursor) {
		super.bindDetails(view, cursor);

		// Assumes the details view contains timeBlock, recordingIndicatorMain and
		// qualityIndicatorMain.
		View timeBlock = view.findViewById(R.id.timeBlock);
		timeBlock.setVisibility(View.VISIBLE);

		View recordingIndicatorMain = view.findViewById(R.id.recordingIndicatorMain);
		recordingIndicatorMain.setVisibility(View.GONE);

		View qualityIndicatorMain = view.findViewById(R.id.qualityIndicatorMain);
		qualityIndicatorMain.setVisibility(View.GONE);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ContentValues contentValues, int position) {
		// Rows of the selected season get series binding when the card is a series or show. Other
		// rows only have their item background deselected.
		if (currentSeason == selectedSeason) {
            if (testFlag(TitleCardFactory.Flag.SERIES) || testFlag(TitleCardFactory.Flag.SHOW)) {
                bindSeries(viewHolder, contentValues, position);
            }
		} else {
			View background = viewHolder.itemView.findViewById(R.id.ui3_title_card_adapter_item_bg);
			if (background != null) {
				background.setSelected(false);
			}
		}

        // The cast relies on createRecyclerViewHolder building every holder as a MissedViewHolder.
        MissedViewHolder missedViewHolder = (MissedViewHolder)viewHolder;
        if (testFlag(TitleCardFactory.Flag.SERIES) || testFlag(TitleCardFactory.Flag.SHOW)) {
            // Prefers the secondary title and falls back to the plain title when it is empty.
            String mSecondaryTitle = contentValues.getAsString("secondaryTitle");
            if (StringUtil.isEmpty(mSecondaryTitle)) {
                missedViewHolder.title.setText(contentValues.getAsString("title"));
            } else {
                missedViewHolder.title.setText(mSecondaryTitle);
            }

            missedViewHolder.extText.setVisibility(View.VISIBLE);
            Long mWatchedOffset = contentValues.getAsLong("offset");

            // Watched is checked first, so a row that counts as both shows the watched label. Only
            // a row that is neither hides extText after it was made visible above.
            if (isWatched(mWatchedOffset, contentValues.getAsString("playState"))) {
                missedViewHolder.extText.setText(mWatched);
            } else if (isContinue(mWatchedOffset)) {
                missedViewHolder.extText.setText(mContinue);
            } else {
                missedViewHolder.extText.setVisibility(View.GONE);
            }

        } else {
            MissedViewHolder$MissedValues missedValues = new MissedViewHolder$MissedValues();
            String title = contentValues.getAsString("title");
            missedValues.setTitle(title);

            // Stored as epoch milliseconds. When absent, no date is set on missedValues.
            Long latestBroadcastStartTime = contentValues.getAsLong("latestBroadcastStartTime");
            if (latestBroadcastStartTime != null) {
                Date ldt = new Date(latestBroadcastStartTime);
                missedValues.setDate(dateFormat.format(ldt));
            }

            MissedViewHolder.bind(missedViewHolder, missedValues);
        }
	}

    /**
     * Builds a new formatter from the pattern on every call, then formats the millisecond time.
     */
    protected String getDateFormat(String format, long time){
        return TimeFormatUtils.createBaseDateFormat(format).format(time);
    }

    @Override
    public RecyclerView.ViewHolder createRecyclerViewHolder(View view) {
        return new MissedViewHolder(view);
    }
}
