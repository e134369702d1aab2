/*
 * Binds one grouped recording item into a recording item view in a sticky-header tablet list and
 * routes its taps. The constructor wires three listeners once. The select control always toggles
 * selection. Item and poster taps toggle selection while edit mode is active, which is asked of
 * the state holder at tap time, and otherwise pass the current item to the click or poster click
 * callback. onBind stores the item those listeners report and sets swipe, lock state, title, date
 * line, progress, icons, edit mode and selection. Callbacks may stay null; selection still toggles
 * in the view, but nothing is reported.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.daimajia.swipe.SwipeLayout;
import com.ralrevex.horizon.ui.base.recyclerview.adapter.BaseStickyHeaderTabletAdapter;
import com.ralrevex.horizon.ui.graphics.BitmapRendererView;
import com.ralrevex.horizon.ui.tiles.recording.IGroupedRecordingItemView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.extensions.common.IProcedure;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.network.util.DateUtil;
import com.ralrevex.orionandroid.ui.landing.EpisodeStillBinder;
import com.ralrevex.orionandroid.viewmodel.recording.IGroupedRecordingItem;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.IDvrRecordingItem;
import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.EpisodeIndicatorFormatter;

import java.util.Calendar;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class GroupedRecordingItemViewHolder<T extends IGroupedRecordingItem> extends BaseStickyHeaderTabletAdapter.ItemViewHolder {

    /**
     * Lets the holder ask about edit mode at tap time instead of relying on the value passed to
     * onBind.
     */
    public interface IEditModeStateHolder {
        boolean isEditModeActive();
    }

    private final Lazy<IResourceDependencies> mResourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);

    private final EpisodeStillBinder mEpisodeStillBinder;
    private final IEditModeStateHolder mEditModeChecker;
    private final IGroupedRecordingItemView mRecordingItemView;
    private final View mDeleteView;

    private IProcedure<T> mOnClickListener;
    private IProcedure<T> mOnPosterClickListener;
    /**
     * Set by the latest onBind and read by the listeners at tap time, so a tap before the first
     * bind would report null.
     */
    private T mItem;
    private SwipeLayout mSwipeLayout;
    /**
     * Both third-line models are built once in the constructor and swapped on each bind. The one
     * with no text set is for available items, and the one with the unsubscribed label is for all
     * others.
     */
    private ITileTextLine mAvailableLine;
    private ITileTextLine mUnsubscribedLine;
    private IProcedure<Pair<T, Boolean>> mOnSelectItemListener;

    public GroupedRecordingItemViewHolder(View itemView, @NonNull IEditModeStateHolder editModeChecker) {
        super(itemView);
        mEditModeChecker = editModeChecker;
        mEpisodeStillBinder = new EpisodeStillBinder();
        mRecordingItemView = itemView.findViewById(R.id.recordingItemView);
        // Flips the view's selected state and reports the new state with the item, so the listener
        // gets true when selecting and false when deselecting.
        mRecordingItemView.setOnSelectListener(view -> {
            if (mRecordingItemView.isSelected()) {
                mRecordingItemView.setSelected(false);
                if (mOnSelectItemListener != null) {
                    mOnSelectItemListener.apply(new Pair<>(mItem, false));
                }
            } else {
                mRecordingItemView.setSelected(true);
                if (mOnSelectItemListener != null) {
                    mOnSelectItemListener.apply(new Pair<>(mItem, true));
                }
            }
        });

        mRecordingItemView.setOnItemClickListener(view -> {
            // In edit mode a tap only toggles selection and returns early, so the click callback
            // is not called.
            if (mEditModeChecker.isEditModeActive()) {
                if (mRecordingItemView.isSelected()) {
                    mRecordingItemView.setSelected(false);
                    if (mOnSelectItemListener != null) {
                        mOnSelectItemListener.apply(new Pair<>(mItem, false));
                    }
                } else {
                    mRecordingItemView.setSelected(true);
                    if (mOnSelectItemListener != null) {
                        mOnSelectItemListener.apply(new Pair<>(mItem, true));
                    }
                }
                return;
            }

            if (mOnClickListener != null) {
                mOnClickListener.apply(mItem);
            }
        });

        mRecordingItemView.setOnPosterClickListener(view -> {
            // Follows the same edit mode rule as item taps, so while editing a poster tap selects
            // instead of reaching the poster callback.
            if (mEditModeChecker.isEditModeActive()) {
                if (mRecordingItemView.isSelected()) {
                    mRecordingItemView.setSelected(false);
                    if (mOnSelectItemListener != null) {
                        mOnSelectItemListener.apply(new Pair<>(mItem, false));
                    }
                } else {
                    mRecordingItemView.setSelected(true);
                    if (mOnSelectItemListener != null) {
                        mOnSelectItemListener.apply(new Pair<>(mItem, true));
                    }
                }
                return;
            }
            if (mOnPosterClickListener != null) {
                mOnPosterClickListener.apply(mItem);
            }
        });
        mDeleteView = itemView.findViewById(R.id.swipeMenuView);
        mSwipeLayout = itemView.findViewById(com.ralrevex.orionandroid.remotecontrol.R.id.swipeLayout);

        mAvailableLine = ITileTextLine.Impl.getBuilder().build();
        mUnsubscribedLine = ITileTextLine.Impl.getBuilder().setText(itemView.getContext().getString(R.string.RECORDING_POSTER_LABEL_UNSUBSCRIBED)).build();
    }

    /**
     * Must run before taps are handled, since it sets the item the listeners report. Every visual
     * state is set on each call so that a recycled holder keeps nothing from its previous row.
     */
    public void onBind(final T item, boolean isEditModeActive, boolean isSwipeAllowed, boolean isSelected) {
        mItem = item;
        BitmapRendererView posterView = mRecordingItemView.getEpisodeStill();
        final Context context = posterView.getContext();
        final Integer episodeNumber = item.getEpisodeNumber();
        EpisodeIndicatorFormatter episodeIndicatorFormatter = new EpisodeIndicatorFormatter(mResourceDependencies.getValue().getEpisodeSeasonShortFormat(), mResourceDependencies.getValue().getEpisodeShortFormat());

        // Swiping is enabled only when the caller allows it and edit mode is off.
        mSwipeLayout.setSwipeEnabled(isSwipeAllowed && !isEditModeActive);
        final String recordingState = item.getRecordingState();
        mRecordingItemView.setRecordingState(recordingState);
        if (item.isAvailable()) {
            posterView.unlock();
            mRecordingItemView.setThirdLine(mAvailableLine);
        } else {
            mRecordingItemView.setThirdLine(mUnsubscribedLine);
            posterView.lock();
        }

        // Only items that are both adult and pin-locked get the fallback still and the generic
        // title. In that case the still binder, the title formatting and the date line are all
        // skipped.
        if (item.isAdult() && item.isPinLocked()) {
            posterView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_fallback_adult));
            mRecordingItemView.setTitle(context.getString(R.string.TV_GUIDE_ADULT));
        } else {
            String title = item.getTitle();
            Integer curSeason = item.getSeasonNumber();
            // A null season or Integer.MAX_VALUE is passed to the formatter as season 0.
            String seasonEpisodeFormatted = episodeIndicatorFormatter.formatEpisodeIndicator(curSeason == null || curSeason == Integer.MAX_VALUE ? 0 : curSeason, episodeNumber, title);

            mRecordingItemView.setTitle(seasonEpisodeFormatted);

            mEpisodeStillBinder.bindEpisodeRecordingStill(mRecordingItemView, item);

            String recordingState1 = item.getRecordingState();

            Calendar expirationCalendar = DateUtil.obtainCalendar(item.getExpirationTime());
            Calendar nowCalendar = DateUtil.getCalendar();
            // Planned and ongoing recordings never show an expiry. Others show it when daysBetween
            // of expiration and now is under 14: 13 gives the expiry text, and 14 gives air date
            // and duration.
            final boolean isExpireSoon = !RecordingState.PLANNED.getStringKey().equals(recordingState1) && !RecordingState.ONGOING.getStringKey().equals(recordingState1) &&
                    DateUtil.daysBetween(expirationCalendar, nowCalendar) < 14;
            if (isExpireSoon) {
                mRecordingItemView.setExpirationDate(new ExpireTimeConverter(itemView.getResources()).convertExpireTime(item.getExpirationTime()));
            } else {
                mRecordingItemView.setAirDateAndDuration(item.getAiringDateFormatted(), item.getDurationFormatted(), recordingState);
            }
        }

        // Progress is 0 for ongoing recordings, for items that are not IDvrRecordingItem, and for
        // zero duration. Otherwise the duration is multiplied by 1000 (1800 becomes 1800000) and
        // passed with the bookmark to getProgress.
        int progress;
        if (RecordingState.ONGOING.getStringKey().equals(recordingState)) {
            progress = 0;
        } else {
            if (item instanceof IDvrRecordingItem) {
                long duration = ((IDvrRecordingItem) item).getDuration() * 1000L;
                if (duration != 0) {
                    progress = BookMarkKt.getProgress(((IDvrRecordingItem) item).getBookmark(), duration, 0L);
                } else {
                    progress = 0;
                }
            } else {
                progress = 0;
            }
        }
        mRecordingItemView.setProgress(progress);

        if (item.isPlaybackAvailable()) {
            mRecordingItemView.setPlayIconVisible(View.VISIBLE);
            mRecordingItemView.setEpisodeNumberVisibility(View.GONE);
        } else {
            mRecordingItemView.setPlayIconVisible(View.GONE);
        }

        String recordingState1 = item.getRecordingState();
        boolean isPlanned = RecordingState.PLANNED.getStringKey().equals(recordingState1);
        boolean isOngoing = RecordingState.ONGOING.getStringKey().equals(recordingState1);

        Integer serial = item.getEpisodeNumber();
        // The episode number badge shows only for a planned or ongoing recording that has an empty
        // background URL and a non-null, non-zero episode number, such as a planned episode 3 with
        // no background.
        final boolean isEpisodeNumberVisible = (isPlanned || isOngoing) && StringUtil.isEmpty(item.getBackgroundUrl()) && serial != null && serial != 0;
        if (isEpisodeNumberVisible) {
            mRecordingItemView.setEpisodeNumber(episodeIndicatorFormatter.formatEpisodeNumber(episodeNumber));
            mRecordingItemView.setEpisodeNumberVisibility(View.VISIBLE);
        } else {
            mRecordingItemView.setEpisodeNumberVisibility(View.GONE);
        }

        // Edit mode and selection are applied last, from the caller's values, so a recycled holder
        // does not keep a previous row's selection.
        mRecordingItemView.setEditMode(isEditModeActive);
        mRecordingItemView.setSelected(isSelected);
    }

    /**
     * The listener gets the item paired with its new selected state. If it is null, taps still
     * toggle the view but report nothing.
     */
    public void setOnSelectItemListener(IProcedure<Pair<T, Boolean>> listener) {
        mOnSelectItemListener = listener;
    }

    public void setOnClickListener(IProcedure<T> onClickListener) {
        mOnClickListener = onClickListener;
    }


    public void setOnPosterClickListener(IProcedure<T> onPosterClickListener) {
        mOnPosterClickListener = onPosterClickListener;
    }


    public IGroupedRecordingItemView getRecordingItemView() {
        return mRecordingItemView;
    }

    /**
     * Delete menu view looked up in the constructor; it is null if the layout has no such view.
     */
    public View getDeleteView() {
        return mDeleteView;
    }
}
