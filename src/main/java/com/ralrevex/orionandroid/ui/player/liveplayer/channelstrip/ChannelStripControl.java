/*
 * Combines the horizontal ChannelStripView list with a title area for the channel's program.
 * setAdapter builds a ChannelStripAdapter from the first non-empty cursor and scrolls the strip to
 * the row of the given channel id; later cursors are swapped into the same adapter and the titles
 * refreshed. refreshTitles reads the row's station_id and starts a background thread, while text
 * and visibility updates are posted to a Handler on the main looper. Detaching from the window
 * runs onDestroy, which clears the listeners and the strip's adapter and removes the child views.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;

import unnamed.ChannelStripItemClickRelay;
import unnamed.OffsetItemsChangedRelay;
import unnamed.StripGalleryScrollRelay;
import unnamed.FetchStationTitlesTask;
import unnamed.ReplayBadgeUpdateTask;
import unnamed.PostShowTitlesTask;
import unnamed.SetTextViewTask;
import unnamed.PostRefreshTask;
import unnamed.RefreshTitlesTask;
import unnamed.AdapterSelectionClickRelay;

public class ChannelStripControl extends RelativeLayout {
	public static final int DEFAULT_CHANNEL_POSITION = -1;

	public final static long FADE_ANIMATION_DURATION = 1000L;

    private static final String[] projection = { "_id", "startTimeAsString",
            "endTime", "startTime", "title",
            "program_repeatable", "program_isAdult"};
	private Handler handler;
	public int currentPosition = 0;
	/**
	 * -1 means no start row has been chosen yet; setAdapter stores the row found for the initial
	 * channel id.
	 */
	private int startPosition = -1;
	/**
	 * Set by canShowTitles; it also gates postTitlesRefresh.
	 */
	private boolean titlesVisible;
	public TextView titleView;
	public TextView subtitleView;
    public ChannelStripAdapter adapter;
    public String currentTitle;
    public String emptyTitle;
    public Long startTime;
    public Long endTime;
    public boolean replayVisible;
    private View titlesContainer;
    private ChannelStripView stripView;
    public int selectedPosition;
    private ChannelStripControl.OnTitleChangedListener titleChangedListener;
    public ChannelStripControl.OnChangeChannelListener changeChannelListener;
    public ImageView logoView;
    public ChannelStripControl.OnInteractionListener interactionListener;

    public ChannelStripControl(final Context pContext) {
		super(pContext);
		init(pContext);
	}

    public ChannelStripControl(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
        init(pContext);
    }

    public ChannelStripControl(final Context pContext, final AttributeSet pAttrs, final int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
        init(pContext);
    }

    public void canShowTitles(final boolean pCanShow) {
        titlesVisible = pCanShow;
        if (titlesVisible) {
            titlesContainer.setVisibility(VISIBLE);
        } else {
            titlesContainer.setVisibility(GONE);
        }
	}

    public void setOnInteractionListener(final ChannelStripControl.OnInteractionListener pOnInteractionListener) {
        this.interactionListener = pOnInteractionListener;
    }

    public ChannelStripView getChannelStripView() {
        return stripView;
    }

	public void notifyDataSetChanged() {
	    if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
	}

    protected void init(final Context pContext) {
        // inflate attaches the layout to this control, so mRoot is this view and the lookups below
        // search its new children.
        final View mRoot = inflate(pContext, R.layout.control_channel_strip, this);

        logoView = (ImageView) mRoot.findViewById(R.id.titleImageView);
        // Bound to the main looper, so every posted task runs on the UI thread even when posted
        // from the title-fetch thread.
        handler = new Handler(Looper.getMainLooper());
        titleView = (TextView) mRoot.findViewById(R.id.titleTextView);
        subtitleView = (TextView) mRoot.findViewById(R.id.subtitleTextView);
        emptyTitle = pContext.getString(R.string.NO_PROGRAM);
        titlesContainer = mRoot.findViewById(R.id.titles);

        stripView = (ChannelStripView) mRoot.findViewById(android.R.id.list);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(pContext, LinearLayoutManager.HORIZONTAL, false);
        stripView.setLayoutManager(mLayoutManager);
        stripView.setOnItemClickListener(new ChannelStripItemClickRelay(this));
        stripView.setOnGalleryScrollListener(new StripGalleryScrollRelay(this));
    }

    public void updateReplayBadge(final boolean pVisible) {
        // The badge is updated only while the selection is still on the start row, or before any
        // start row exists.
        if (null != handler && (selectedPosition == startPosition || startPosition == -1)) {
            handler.post(new ReplayBadgeUpdateTask(this, pVisible));
        }
    }
    public void updateTitles() {
        refreshTitles(currentPosition);
    }

    private void refreshTitles(final int pPosition) {
        // currentPosition is stored before the adapter check, so updateTitles later reuses this
        // row even if no adapter exists yet.
        currentPosition = pPosition;
        if (null != adapter) {
            // pPosition is used directly as a cursor row, without the adapter's placeholder
            // offset.
            final Cursor mCursor = adapter.getItem(pPosition);
            final String mNow = String.valueOf(ServerTimeUtils.getServerTime());
            String mId = "";
            if (!CursorUtils.isClosed(mCursor) && !CursorUtils.isEmpty(mCursor)) {
                mId = CursorUtils.getString("station_id", mCursor);
            }
            if (!StringUtil.isEmpty(mId)) {
                // The fetch runs off the UI thread with the current server time as a string; a
                // closed, empty or id-less row starts no fetch.
                new Thread(new FetchStationTitlesTask(this, mId, mNow)).start();
            }
            if (null != titleChangedListener) {
                // Called at once with whatever currentTitle holds now, before the background fetch
                // finishes, together with the cursor positioned on the row.
                titleChangedListener.onTitleChanged(getCurrentTitle(), pPosition, mCursor);
            }
        }
    }

    public String getCurrentTitle() {
        return currentTitle;

    }

	public Long getStartTime() {
	    return startTime;
	}

    public Long getEndTime() {
        return endTime;
    }

    public void postText(@NonNull final TextView pItem, @NonNull final String pTitle) {
        if (null != handler) {
            handler.post(new SetTextViewTask(this, pItem, pTitle));
        }
    }

    public void setProgramText(final TextView pView, final String pTextKey, final String pPrefixKey, final ContentValues pValues) {
        final Context mContext = getContext();
        if (mContext != null && pView != null) {
            final Integer mIsAdult = pValues.getAsInteger("program_isAdult");
            final String mText;
            // Only an isAdult value of exactly 1 hides the program text; a missing value counts as
            // not adult.
            if (mIsAdult != null && mIsAdult == 1) {
                // text shown instead of the title for adult programs
                mText = mContext.getString(2131100371);
            } else {
                final String mValue = pValues.getAsString(pTextKey);
                final String mPrefix = pValues.getAsString(pPrefixKey);
                // Only subtitleView gets the prefix. For example, value "News" with prefix "20:00"
                // becomes "20:00 News" there, while titleView shows just "News". An empty value
                // falls back to NO_PROGRAM.
                mText = !StringUtil.isEmpty(mValue)
                        ? (pView.equals(subtitleView) ? mPrefix + " " : "") + mValue
                        : mContext.getString(R.string.NO_PROGRAM);
            }
            postText(pView, mText);
        }
    }

    private void postShowTitles(final boolean pShow) {
        if (null != handler) {
            handler.post(new PostShowTitlesTask(this, pShow));
        }
    }

    public void postTitlesRefresh() {
        if (null != handler && titlesVisible) {
            handler.post(new RefreshTitlesTask(this));
        }
    }

    private void postRefresh() {
        if (null != handler) {
            handler.post(new PostRefreshTask(this));
        }
    }

    public void onViewSelectionChanged(final int pPosition) {
        if (null != adapter) {
            adapter.setCurrentSelected(pPosition);
        }
    }

    public Cursor getCursor() {
        return null == adapter ? null : adapter.getCursor();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setAdapter(final Cursor pCursor, final long pChannelId, final ChannelStripControl.OnAdapterGetViewListener pListener) {
        // An empty cursor never creates an adapter, so the strip stays without one until a cursor
        // with rows arrives.
        if (CursorUtils.isEmpty(pCursor)) {
            if (null != adapter) {
                adapter.swapCursor(null);
            }
        } else {
            if (null == adapter) {
                // The first non-empty cursor creates the adapter, attaches it, and positions the
                // strip at the requested channel's row.
                adapter = new ChannelStripAdapter(pCursor, pListener);
                stripView.setAdapter(adapter);
                adapter.setOnClickListener(new AdapterSelectionClickRelay(this));
                stripView.setOnOffsetItemsChanged(new OffsetItemsChangedRelay(this));
                startPosition = findPositionById(pCursor, pChannelId);
                stripView.setStartPosition(startPosition);
            } else {
                adapter.swapCursor(pCursor);
                // Later cursors reuse the adapter, and titles are recomputed for selectedPosition
                // against the new data.
                refreshTitles(selectedPosition);
            }
        }
    }

    public void selectChannel(final Long pChannelId) {
        // Needs an adapter, so setAdapter must first have received a non-empty cursor. The found
        // row goes to the adapter, which adds the offset, and to the strip as a raw row.
        final int mCursorPosition = findPositionById(adapter.getCursor(), pChannelId);
        adapter.setCurrentSelected(mCursorPosition);
        stripView.setStartPosition(mCursorPosition);
    }

    private static int findPositionById(@NonNull final Cursor pCursor, final long pId) {

        // Rewinding to -1 makes the first moveToNext land on row 0. The cursor is left on the
        // match, or past the end when nothing matches.
        pCursor.moveToPosition(-1);
        // An id that is not found yields row 0, so the first channel is chosen.
        int mResult = 0;
        while (pCursor.moveToNext()) {
            final Long mCode = CursorUtils.getLong("_id", pCursor);
            if (mCode == pId) {
                mResult = pCursor.getPosition();
                break;
            }
        }
        return mResult;
    }

    public void setOnChangeChannelListener(final ChannelStripControl.OnChangeChannelListener pOnChangeChannelListener) {
        changeChannelListener = pOnChangeChannelListener;
	}

    public void setOnTitleChangedListener(final ChannelStripControl.OnTitleChangedListener pOnTitleChangedListener) {
        titleChangedListener = pOnTitleChangedListener;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy();
    }

    public void onDestroy() {
        setOnChangeChannelListener(null);
        setOnTitleChangedListener(null);
        // Listeners are detached before the adapter is removed and scrolling stopped, so no
        // callbacks reach this control while the strip winds down.
        stripView.setOnOffsetItemsChanged(null);
        stripView.setOnGalleryScrollListener(null);
        stripView.setOnItemClickListener(null);
        stripView.setAdapter(null);
        stripView.stopScroll();
        removeAllViews();
    }

    public interface OnInteractionListener {
        void onInteraction();
        void onLongInteraction();
    }

	public interface OnChangeChannelListener {
		void onChannelChanged(long channelId,Cursor cursor);
	}

    public interface OnAdapterGetViewListener {
        void onAdapterGetView(RecyclerView.Adapter pAdapter, int position, View view);
    }

    public interface OnTitleChangedListener {
        void onTitleChanged(String pTitle, int pPosition, Cursor pCursor);
    }
}
