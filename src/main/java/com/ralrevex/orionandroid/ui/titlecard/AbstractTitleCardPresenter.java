/*
 * Drives a title-card screen: it loads the main item through the data source and a cursor loader,
 * turns the resulting cursor into a bitmask of Flag values, and uses those flags to pick which
 * views, toasts, dialogs and player actions to show. The usual path runs createView, then
 * onActivityCreated (network load plus loader start), then onLoadFinished, which stores the cursor
 * and calls bindFlags, handleFlagCondition, the bind* methods and possibly startPlayer. The flags
 * field, the cursor, selectedPosition and the main-thread handler are shared by every step.
 * Subclasses supply the player fragment, the remote box type and playback-info updates.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import com.ralrevex.orionandroid.ui.BaseActivity$IAddSearchInterface;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$IPlayerControlListener;
import com.ralrevex.orionandroid.ui.titlecard.other.TitleCardDialogHelper$TitleCardDialogType;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.BaseActivity;
import com.ralrevex.orionandroid.ui.dialogs.ErrorDialogHelper2;
import com.ralrevex.orionandroid.ui.helper.EntitledInfoHelper;
import com.ralrevex.orionandroid.ui.helper.MediaBoxesHelper;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper$OnSendToTVListener;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$IOmnitureEventListener;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.TitleCardArguments;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Type;
import com.ralrevex.orionandroid.ui.titlecard.adapter.IRecyclerViewClickListener;
import com.ralrevex.orionandroid.ui.titlecard.adapter.IRecyclerViewHeader;
import com.ralrevex.orionandroid.ui.titlecard.adapter.RecyclerViewAdapter;
import com.ralrevex.orionandroid.ui.titlecard.adapter.RecyclerViewHeader;
import com.ralrevex.orionandroid.ui.titlecard.adapter.TitleCardHeaderMessage;
import com.ralrevex.orionandroid.ui.titlecard.cursor.IDetailsCursor;
import com.ralrevex.orionandroid.ui.titlecard.cursor.IEntitledInfoCursor;
import com.ralrevex.orionandroid.ui.titlecard.cursor.IPlayBackInfo;
import com.ralrevex.orionandroid.ui.titlecard.cursor.IRelatedCollectionCursor;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ISeriesCursor;
import com.ralrevex.orionandroid.ui.titlecard.cursor.MediaGroupTitleCardCursor;
import com.ralrevex.orionandroid.ui.titlecard.other.TitleCardDialogHelper;
import com.ralrevex.orionandroid.ui.view.TitleCardToast;
import com.ralrevex.orionandroid.ui.view.UnderlineTextView;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;
import com.ralrevex.orionandroid.utils.NetworkTypeUtils;
import com.ralrevex.orionandroid.utils.RootUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.utils.ViewUtils;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.FlagCheckRunnable;
import unnamed.ShareClickListener2;
import unnamed.ScrollToPositionRunnable;
import unnamed.BackClickListener7;
import unnamed.SeriesUpdateCallback;
import unnamed.StartPlaybackRunnable;
import unnamed.StreamingAcceptListener;
import unnamed.StreamingDeclineListener;
import unnamed.EllipsizeCallback;
import unnamed.PlayClickListener;
import unnamed.CollectionRecyclerAdapter;
import unnamed.BoxesLoadedCallback;
import unnamed.NoPlayRunnable;
import unnamed.PlayRunnable2;

/**
 * Shared state lives in the fields below; views such as recyclerView, adapter and detailsView stay
 * null until createView has run, so the bind methods that reach them need createView first.
 */
public abstract class AbstractTitleCardPresenter<ParamBundle extends TitleCardArguments> implements PushToTVHelper$OnSendToTVListener, CommonPlayerContainerFragment$IOmnitureEventListener, IPresenter, IStrategy, IRecyclerViewClickListener {
    private final PlayRunnable2 playRunnable = new PlayRunnable2(this);
    private final NoPlayRunnable noPlayRunnable = new NoPlayRunnable(this);
    /**
     * Every delayed action (playback start, flag re-check, scroll) is posted on this main-looper
     * handler, so the teardown methods can cancel pending work by removing callbacks here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CommonTitleCardFragment fragment;
    private final Type type;
    private final TitleCardHeaderMessage headerMessage;
    /**
     * Bitmask of Flag values; addFlag ORs bits in, removeFlag masks them out and testFlag requires
     * every bit of the given flag to be set.
     */
    private Long flags = 0L;
    private final Runnable flagCheckRunnable = new FlagCheckRunnable(this);
    private RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    private View detailsView;
    private View secondaryProgressView;
    private View selectedSeriesView;
    private IRecyclerViewHeader detailsHeader;
    private IRecyclerViewHeader progressHeader;
    private Cursor cursor;
    private PushToTVHelper pushToTvHelper;
    /**
     * Index of the selected episode in a series cursor; -1 until a series cursor or an item click
     * supplies one.
     */
    private int selectedPosition = -1;
    private Tooltip tooltip;
    private boolean alreadyLoaded;
    private ParamBundle item;
    /**
     * Set once bindFlags has seen an IEntitledInfoCursor; onBoxesLoaded treats a card without
     * entitlement info as replay content.
     */
    private boolean hasEntitledInfo;
    private String currentPlayingItemId;
    private Runnable scrollRunnable;
    /**
     * Set through setServiceWork; when a load returns an empty or closed cursor while this is
     * true, onLoadFinished leaves the progress and poster state untouched.
     */
    private boolean serviceWork;

    /**
     * The argument bundle must hold a serializable entry under "extra_title_card_args"; it is cast
     * unchecked to ParamBundle, so an entry of another type fails only where the item is first
     * used as ParamBundle.
     */
    public AbstractTitleCardPresenter(final CommonTitleCardFragment fragment, final Bundle bundle, final Type type) {
        this.item = (ParamBundle) bundle.getSerializable("extra_title_card_args");
        this.fragment = fragment;
        this.type = type;
        headerMessage = new TitleCardHeaderMessage();
    }

    /**
     * Hands the cursor and selected position to another presenter, then drops this presenter's
     * view, adapter, cursor and helper references and resets flags. Because the cursor field is
     * cleared, this presenter's own teardown methods no longer refer to the cursor it passed on.
     */
    public void init(AbstractTitleCardPresenter<ParamBundle> titleCardPresenter) {
        titleCardPresenter.cursor = cursor;
        titleCardPresenter.selectedPosition = selectedPosition;

        recyclerView = null;
        adapter = null;
        detailsView = null;
        secondaryProgressView = null;
        selectedSeriesView = null;
        detailsHeader = null;
        progressHeader = null;
        cursor = null;
        pushToTvHelper = null;
        tooltip = null;
        flags = Flag.NONE.getFlag();
    }

    public ParamBundle getItem() {
        return item;
    }

    /**
     * Replacing the item with one whose hash code differs destroys the current loader, so the next
     * loader start for this id builds a fresh one instead of delivering the cached cursor of the
     * previous item.
     */
    public void setItem(final ParamBundle item) {
        if (this.item != null && this.item.hashCode() != item.hashCode()) {
            getSupportLoaderManager().destroyLoader(getLoaderId());
        }
        this.item = item;
    }

    /**
     * The loader id is the fragment's hash code, giving each fragment instance its own loader slot
     * in the fragment's LoaderManager.
     */
    @Override
    public int getLoaderId() {
        return fragment.hashCode();
    }

    @Override
    public Activity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public String[] getProjection() {
        return new String[0];
    }

    @Override
    public String getSelection() {
        return null;
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[0];
    }

    @Override
    public String getOrder() {
        return null;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public LoaderManager getSupportLoaderManager() {
        return fragment.getLoaderManager();
    }

    public Type getType() {
        return type;
    }

    public void showToast(final String message, final long duration) {
        final View view = fragment.getView();
        if (view != null) {
            final TitleCardToast titleToastView = (TitleCardToast) view.findViewById(R.id.tcToastView);
            titleToastView.showToast(message, duration);
        }
    }

    /**
     * A player that is still preparing counts as not playing, even if it reports playing; with no
     * player fragment the result is false.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isPlayerPlaying() {
        boolean isPlayerPlaying = false;
        final CommonPlayerContainerFragment fragment = getPlayerContainerFragment();
        if (fragment != null && !fragment.isPreparing() && fragment.isPlaying()) {
            isPlayerPlaying = true;
        }
        return isPlayerPlaying;
    }

    /**
     * The player container is looked up in the fragment's child fragment manager under the
     * pdPlayer id and may be null when no player has been added.
     */
    public CommonPlayerContainerFragment getPlayerContainerFragment() {
        final FragmentManager fragmentManager = fragment.getChildFragmentManager();
        return fragmentManager == null ? null : (CommonPlayerContainerFragment) fragmentManager.findFragmentById(R.id.pdPlayer);
    }

    /**
     * Series data is refreshed only when the activity is attached and the current cursor is open
     * and implements ISeriesCursor; the callback receives the result on the shared handler.
     */
    public void updateSeries() {
        final Activity activity = getActivity();
        final Cursor cursor = getCursor();
        if (!CursorUtils.isClosed(cursor) && activity != null && cursor instanceof ISeriesCursor) {
            ((ISeriesCursor) cursor).updateSeries(activity, handler, new SeriesUpdateCallback(this));
        }
    }

    public void updateAdapter(final Collection<ContentValues> items) {
        if (adapter != null) {
            adapter.updateItems(items);
        }
    }


    @Override
    public boolean isLocked() {
        return testFlag(Flag.PUSH_TV_LOCKED);
    }

    /**
     * Showing or hiding a tooltip clears the player controls timeout, so the controls do not
     * auto-hide while the tooltip changes state; the tooltip is kept so hideTooltip can dismiss it
     * later.
     */
    @Override
    public void onShowTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
        ControlFragment controlsFragment = getControlFragment();
        if (controlsFragment != null) {
            controlsFragment.clearTimeout();
        }
    }

    /**
     * Returns null unless the player container exists and its control fragment is a
     * ControlFragment; the instanceof test also rejects a null control fragment.
     */
    public ControlFragment getControlFragment() {
        CommonPlayerContainerFragment playerContainerFragment = getPlayerContainerFragment();
        ControlFragment fragment = null;
        if (playerContainerFragment != null) {
            Fragment controlFragment = playerContainerFragment.getControlFragment();
            if (controlFragment != null && controlFragment instanceof ControlFragment) {
                fragment = (ControlFragment) controlFragment;
            }
        }
        return fragment;
    }

    @Override
    public void onHideTooltip() {
        ControlFragment controlsFragment = getControlFragment();
        if (controlsFragment != null) {
            controlsFragment.clearTimeout();
        }
    }

    /**
     * Example: flags 0b0110 and a flag of 0b0100 gives 0b0100, so the test passes; a flag of
     * 0b1100 fails because bit 3 is missing.
     */
    public boolean testFlag(Flag flag) {
        return (flags & flag.getFlag()) == flag.getFlag();
    }

    public void hideTooltip() {
        if (tooltip != null) {
            tooltip.hide();
        }
    }

    /**
     * Clicks act only on series or show cards. Start over is allowed only when values exist, the
     * replay feature is enabled, REPLAY_TV_AVAILABLE equals 1, video_id is non-null and non-zero,
     * and server time lies inside START_TIME to END_TIME inclusive. Example: start 1000, end 2000,
     * now 2000 gives true; now 2001 gives false. The episode starts either way.
     */
    @Override
    public void onItemClickListener(View v, int position, ContentValues values) {
        if (testFlag(Flag.SERIES) || testFlag(Flag.SHOW)) {
            // start over is offered only for a running listing with replay and a video stream
            boolean canStartOver = false;
            if (values == null) {
                Log.d("ANDROID-1417", "values null");
            } else {
                Log.d("ANDROID-1417", "values " + values.toString());
                Log.d("ANDROID-1417", "id " + values.get("_id"));
                if (!HorizonConfig.getInstance().isDrateRenAvailable()) {
                    Log.d("ANDROID-1417", "isDrateRenAvailable false");
                } else {
                    final Integer drateRenAvailable = values.getAsInteger("REPLAY_TV_AVAILABLE");
                    if (drateRenAvailable == null || drateRenAvailable != 1) {
                        Log.d("ANDROID-1417", "isListingDrateRenAvailable false");
                    } else {
                        final Long videoId = values.getAsLong("video_id");
                        if (videoId == null || videoId == 0L) {
                            Log.d("ANDROID-1417", "isHasVideoStream false");
                        } else {
                            final Long startTime = values.getAsLong("START_TIME");
                            Log.d("ANDROID-1417", "startTime " + startTime);
                            final Long endTime = values.getAsLong("END_TIME");
                            Log.d("ANDROID-1417", "startTime " + endTime);
                            final Long currentTime = ServerTimeUtils.getServerTime();
                            Log.d("ANDROID-1417", "currentTime " + currentTime);
                            if (startTime != null && endTime != null && currentTime >= startTime && currentTime <= endTime) {
                                Log.d("ANDROID-1417", "canStartOver true");
                                canStartOver = true;
                            } else {
                                Log.d("ANDROID-1417", "isLive false");
                            }
                        }
                    }
                }
            }
            startEpisode(position, canStartOver);
        }
    }

    protected void setCursor(final Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * A null position advances to the episode after the current selection; this overload always
     * permits start over.
     */
    public void startEpisode(Integer position) {
        startEpisode(position, true);
    }

    /**
     * Clears the per-episode flags, picks the target index and, only when it is below the cursor
     * count, selects it, rebinds flags, schedules playback 100 ms later and rebinds details,
     * poster and actions. Example: selection 4 in a six-row cursor with a null position gives 5
     * and proceeds; selection 5 gives 6, which fails the check, so nothing is rebound or played.
     */
    public void startEpisode(Integer position, boolean canStartOver) {
        removeFlag(Flag.MORE_CLICKED);
        removeFlag(Flag.PIN_INVALID);
        removeFlag(Flag.START_OVER);
        removeFlag(Flag.NO_ENTITLED_REASON_NO_REPLAY_ENTITLEMENT);
        removeFlag(Flag.NO_ENTITLED_REASON_NO_STATION_ENTITLEMENT);
        removeFlag(Flag.NO_ENTITLED_REASON_REPLAY_TV_LISTING_BEFORE_OPT_IN);
        final Cursor cursor = this.cursor;
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && cursor instanceof ISeriesCursor) {
            if (position == null) {
                selectedPosition = ((ISeriesCursor) cursor).getSelectedPosition() + 1;
            } else {
                selectedPosition = position;
            }
            if (selectedPosition < cursor.getCount()) {
                ((ISeriesCursor) cursor).setSelectedPosition(selectedPosition);
                hideToast();
                bindFlags(cursor);
                // Playback is posted after bindFlags so the runnable sees the flags for the newly
                // selected episode.
                handler.postDelayed(new StartPlaybackRunnable(this, canStartOver), 100);
                if (!testFlag(Flag.CAN_PLAY)) {
                    // When the episode cannot play, the reason is shown right away, while the
                    // posted playback runnable still runs 100 ms later.
                    handleFlagCondition(cursor);
                }
                final View detailsView = getDetailsView();
                bindDetails(detailsView, cursor);
                bindPoster(detailsView, cursor);
                bindActions(detailsView, cursor);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Example: flags 0b1011 with a flag of 0b0010 leaves 0b1001.
     */
    public void removeFlag(Flag flag) {
        // the mask also clears the sign bit
        flags &= Long.MAX_VALUE ^ flag.getFlag();
    }

    /**
     * Recomputes playability from the cursor and environment. canPlay starts from the current
     * CAN_PLAY bit and every later check can only turn it false, so this method keeps or clears
     * CAN_PLAY but never sets it when it was clear. Side flags (rooted, mobile network, geo,
     * entitlement reasons) are added along the way for handleFlagCondition and bindPlayButton to
     * read.
     */
    public void bindFlags(final Cursor cursor) {
        boolean canPlay = testFlag(Flag.CAN_PLAY);

        if (RootUtils.isRooted(ContextHolder.get())) {
            addFlag(Flag.IS_ROOTED);
            canPlay = false;
        }

        if (testFlag(Flag.ADULT)) {
            canPlay = false;
        }

        // Logged-out users still get a play button even though playback is blocked, so tapping it
        // can lead to the not-available message.
        if (!HorizonConfig.getInstance().isLoggedIn()) {
            addFlag(Flag.HAS_PLAY_BUTTON);
            canPlay = false;
        }

        // Network type 0 is handled as the mobile case here: it adds MOBILE_NETWORK, and the
        // session's 3G permission and the stored canStream3g preference decide what happens next.
        // The mobile case is skipped for logged-out users.
        if (NetworkTypeUtils.getType(getActivity()) == 0 && HorizonConfig.getInstance().isLoggedIn()) {
            addFlag(Flag.MOBILE_NETWORK);
            boolean is3gAllowed = HorizonConfig.getInstance().getSession().isCanStream3G();
            boolean streamingPreference = PreferenceHelper.getBoolean("canStream3g", false);

            // The play button is recorded only if nothing checked so far has blocked playback.
            if (canPlay) {
                addFlag(Flag.HAS_PLAY_BUTTON);
            }

            boolean isOutOfCountryEnable = false;
            if (!CursorUtils.isEmpty(cursor) && !CursorUtils.isClosed(cursor) && cursor instanceof IDetailsCursor) {
                isOutOfCountryEnable = ((IDetailsCursor) cursor).isOutOfCountryEnable();
            }

            // The session permission is checked first. When the session allows 3G and the user
            // opted in, only the geo check can still block playback, unless the item allows
            // out-of-country viewing. When the session allows 3G but the user has not opted in,
            // MOBILE_PLAY_DIALOG is set so a streaming-settings dialog can ask. When the session
            // forbids 3G, playback and the play button are removed.
            if (is3gAllowed) {
                if (streamingPreference) {
                    removeFlag(Flag.MOBILE_PLAY_NOT_ALLOWED);
                    if (!isOutOfCountryEnable && !NetworkTypeUtils.isUserInOwnCountry3G(getActivity())) {
                        addFlag(Flag.GEO_LOCATION_ERROR);
                        canPlay = false;
                    }
                } else {
                    if (!testFlag(Flag.MOBILE_PLAY_DIALOG)) {
                        addFlag(Flag.MOBILE_PLAY_DIALOG);
                        canPlay = false;
                    }
                }
            } else {
                addFlag(Flag.MOBILE_PLAY_NOT_ALLOWED);
                removeFlag(Flag.HAS_PLAY_BUTTON);
                canPlay = false;
            }

            // Mobile-network dialogs are raised here only for live cards, after a 3G accept
            // (NEED_HANDLE_MOBILE_NETWORK) or for start over; the one-shot NEED_HANDLE flag is
            // then cleared so the next bind does not repeat the dialog.
            if (TitleCardFactory.Type.LIVE == getType() || testFlag(Flag.NEED_HANDLE_MOBILE_NETWORK) || testFlag(Flag.START_OVER)) {
                handlePlayFlagCondition();
                removeFlag(Flag.NEED_HANDLE_MOBILE_NETWORK);
            }

        } else {
            removeFlag(Flag.MOBILE_NETWORK);
        }


        // Entitlement reasons apply only to replay items. A missing entitlement record sets
        // NO_ENTITLED_REASON; otherwise the first matching error among the three codes checked
        // sets its own flag, and a record with none of them leaves playback unaffected.
        if (!CursorUtils.isEmpty(cursor)) {
            if (!CursorUtils.isClosed(cursor) && cursor instanceof IEntitledInfoCursor) {
                final IEntitledInfoCursor entitledCursor = (IEntitledInfoCursor) cursor;
                hasEntitledInfo = true;
                if (VersionUtils.isShowReplay() && entitledCursor.isReplay()) {
                    addFlag(Flag.REPLAY);
                } else {
                    removeFlag(Flag.REPLAY);
                }

                if (entitledCursor.isReplay()) {
                    final ContentValues entitledInfo = entitledCursor.getEntitledInfo();
                    if (entitledInfo == null) {
                        addFlag(Flag.NO_ENTITLED_REASON);
                        canPlay = false;
                    } else if (EntitledInfoHelper.testEntitledError(entitledInfo, "noReplayEntitlement")) {
                        addFlag(Flag.NO_ENTITLED_REASON_NO_REPLAY_ENTITLEMENT);
                        canPlay = false;
                    } else if (EntitledInfoHelper.testEntitledError(entitledInfo, "drateRenListingBeforeOptIn")) {
                        addFlag(Flag.NO_ENTITLED_REASON_REPLAY_TV_LISTING_BEFORE_OPT_IN);
                        canPlay = false;
                    } else if (EntitledInfoHelper.testEntitledError(entitledInfo, "noStationEntitlement")) {
                        addFlag(Flag.NO_ENTITLED_REASON_NO_STATION_ENTITLEMENT);
                        canPlay = false;
                    }
                }
            }
        }

        // A pending streaming-settings question blocks playback even on the later binds where the
        // dialog flag was already present.
        if (testFlag(Flag.MOBILE_PLAY_DIALOG)) {
            canPlay = false;
        }

        if (canPlay) {
            addFlag(Flag.CAN_PLAY);
        } else {
            // When playback is blocked, auto-play is cancelled as well, and the flag check is
            // rescheduled 500 ms later; the earlier pending copy is removed first so only one is
            // queued.
            removeFlag(Flag.AUTO_PLAY);
            removeFlag(Flag.CAN_PLAY);
            handler.removeCallbacks(flagCheckRunnable);
            handler.postDelayed(flagCheckRunnable, 500);
        }

        // For logged-in users a non-zero error code on the fragment overrides everything above:
        // CAN_PLAY is cleared and the error is passed to the fragment.
        if(HorizonConfig.getInstance().isLoggedIn()){
            final Integer errorCode = fragment.getErrorCode();
            if (errorCode != null && errorCode != 0) {
                removeFlag(Flag.CAN_PLAY);
                getFragment().onError(errorCode, null);
            }
        }
    }

    /**
     * Shows at most one blocking message, chosen by the first matching condition in this chain, so
     * the order sets priority: rooted device, logged out, replay suspended, Chromecast not
     * entitled, opt-in, station, adult, missing stream, TVOD, SVOD, not purchased, Wi-Fi only,
     * pre-replay. When none matches, any visible toast is hidden.
     */
    public void handleFlagCondition(Cursor cursor) {
        if (testFlag(Flag.IS_ROOTED)) {
            TitleCardDialogHelper.showDialog(TitleCardDialogHelper$TitleCardDialogType.ROOTED, getActivity());
        } else if (!HorizonConfig.getInstance().isLoggedIn()) {
            showToast(R.string.PLL_GENERAL_STATION_NOT_AVAILABLE, -1);
            bindPlayButton();
        } else if (testFlag(Flag.NO_ENTITLED_REASON_NO_REPLAY_ENTITLEMENT)) {
            showToast(R.string.TITLE_CARD_REPLAY_SUSPENDED, -1);
        } else if (!CursorUtils.isEmpty(cursor) && !testFlag(Flag.HAS_CHROME_CAST_BUTTON) && ChromeCastHelper.isChromeCastActive()) {
            showToast(getChromecastNotEntitledMessage(), -1);
            bindPlayButton();
        } else if (testFlag(Flag.NO_ENTITLED_REASON_REPLAY_TV_LISTING_BEFORE_OPT_IN)) {
            showToast(R.string.REPLAY_TV_LISTING_BEFORE_OPT_IN, -1);
        } else if (testFlag(Flag.NO_ENTITLED_REASON_NO_STATION_ENTITLEMENT)) {
            showToast(R.string.TITLE_INFORMATION_NOT_AVAILABLE, -1);
        } else if (testFlag(Flag.ADULT)) {
            TitleCardDialogHelper.showDialog(TitleCardDialogHelper$TitleCardDialogType.ADULT, getActivity());
        } else if (!hasMediaItems(cursor) || !hasVideoStream(cursor) || testFlag(Flag.NO_ENTITLED_REASON) || testFlag(Flag.NO_VIDEO)) {
            showNoVideoStreamMessage();
        } else if (testFlag(Flag.NOT_CAPABLE_TVOD)) {
            showToast(R.string.TITLE_INFORMATION_NOT_AVAILABLE, -1);
        } else if (testFlag(Flag.NOT_ENTITLED_SVOD)) {
            showToast(R.string.TITLE_INFORMATION_NOT_AVAILABLE, -1);
        } else if (testFlag(Flag.NOT_PURCHASED)) {
            showToast(R.string.VOD_RENTAL_ONLY, -1);
            setPlayButtonVisibility(View.GONE);
        } else if (testFlag(Flag.MOBILE_PLAY_NOT_ALLOWED)) {
            showToast(R.string.SETTINGS_ONLY_WIFI_ERROR, -1);
            bindPlayButton();
        } else if (cursor instanceof MediaGroupTitleCardCursor && testFlag(Flag.PRE_REPLAY)) {
            showToast(R.string.mng_movie_not_available, -1);
            bindPlayButton();
        } else if (testFlag(Flag.PRE_REPLAY)) {
            if (!CursorUtils.isEmpty(cursor) && !CursorUtils.isClosed(cursor)) {
                Long endTime = CursorUtils.getLong("END_TIME", cursor);
                if (endTime != null) {
                    endTime += 7500000;
                    showToast(getString(R.string.TITLE_CAN_BE_WATCHED_FROM, TimeFormatUtils.createBaseDateFormat(getString(R.string.KEY_TIME_NO_ZONE)).format(endTime)), -1);
                    bindPlayButton();
                }
            }
        } else {
            hideToast();
        }

    }

    public void showNoVideoStreamMessage() {
        showToast(R.string.mng_movie_not_available, -1);
    }


    /**
     * Called when the user accepts mobile streaming: the preference is stored, both mobile-block
     * flags are cleared and NEED_HANDLE_MOBILE_NETWORK makes bindFlags run its dialog step once.
     * If playback is then allowed the player starts, in fullscreen and maximized for auto-play;
     * otherwise the remaining blocking reason is shown.
     */
    public void process3GAccept() {
        PreferenceHelper.set("canStream3g", true);
        removeFlag(Flag.MOBILE_PLAY_NOT_ALLOWED);
        removeFlag(Flag.MOBILE_PLAY_DIALOG);
        addFlag(Flag.NEED_HANDLE_MOBILE_NETWORK);
        bindFlags(cursor);
        if (fragment != null && testFlag(Flag.CAN_PLAY)) {
            final CommonPlayerContainerFragment$IPlayerControlListener playerControlListener = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
            if (playerControlListener != null) {
                playerControlListener.setFullscreenMode(true);
            }
            if (testFlag(Flag.AUTO_PLAY)) {
                getFragment().onMaximize();
            }
            fragment.startPlayer();
        } else {
            handleFlagCondition(cursor);
        }
    }

    /**
     * Shows at most one mobile-network dialog per call, and only with an attached activity. The
     * geo and Wi-Fi-only flags are cleared after their dialog so repeated calls do not show it
     * again until bindFlags sets them again; the streaming-settings flag stays until the user
     * answers.
     */
    public void handlePlayFlagCondition() {
        final Activity activity = getActivity();
        if (activity != null) {
            if (testFlag(Flag.MOBILE_PLAY_DIALOG)) {
                TitleCardDialogHelper.showStreamingSettingsDialog(activity, new StreamingAcceptListener(this), new StreamingDeclineListener(this));
            } else if(testFlag(Flag.GEO_LOCATION_ERROR)) {
                TitleCardDialogHelper.showDialog(TitleCardDialogHelper$TitleCardDialogType.GEO_BLOCKED, activity);
                removeFlag(Flag.GEO_LOCATION_ERROR);
                bindPlayButton();
            }else if (testFlag(Flag.MOBILE_PLAY_NOT_ALLOWED)) {
                TitleCardDialogHelper.showDialog(TitleCardDialogHelper$TitleCardDialogType.NON_WIFI, activity);
                removeFlag(Flag.MOBILE_PLAY_NOT_ALLOWED);
            }
        }
    }

    public View getDetailsView() {
        return detailsView;
    }

    /**
     * Marks details as bound and fills the header views only for an open, non-empty cursor. For
     * adult content only the title changes, to the PIN-protected text, and the other fields keep
     * their previous content. A missing channel title falls back to the provider title, and an
     * empty title shows the untitled-content string.
     */
    public void bindDetails(final View detailsView, final Cursor cursor) {
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)) {
            addFlag(Flag.DETAILS_BIND);
            if (cursor instanceof IDetailsCursor) {
                final IDetailsCursor detailsCursor = (IDetailsCursor) cursor;
                final TextView tvcTitle = (TextView) detailsView.findViewById(R.id.tvcTitle);
                if (testFlag(Flag.ADULT)) {
                    tvcTitle.setText(getString(R.string.DETAIL_PIN_PROTECTED));
                } else {
                    final TextView subTitleView = (TextView) detailsView.findViewById(R.id.tvcSubTitle);

                    final TextView dateView = (TextView) detailsView.findViewById(R.id.tvcDetailsDate);
                    final TextView pdDetailsSubTextView = (TextView) detailsView.findViewById(R.id.tvcDetailsSubText);
                    final ImageView tvcDetailsLogoIcon = (ImageView) detailsView.findViewById(R.id.tvcDetailsLogoIcon);
                    final String title = detailsCursor.getTitle();
                    final String channel = detailsCursor.getChannelTitle();
                    final String subTitle = detailsCursor.getSubTitle();
                    final String year = detailsCursor.getYear();
                    final String ageRating = detailsCursor.getAgeRating();
                    final String description = detailsCursor.getDescription();
                    final String poster = detailsCursor.getLogo();
                    final String genre = detailsCursor.getGenre();
                    final String director = detailsCursor.getDirector();
                    final String actors = detailsCursor.getCast();
                    final String language = detailsCursor.getLang();
                    String channelTitle = channel;
                    if (StringUtil.isEmpty(channelTitle)) {
                        channelTitle = detailsCursor.getProviderTitle();
                    }

                    if (StringUtil.isEmpty(title)) {
                        tvcTitle.setText(getString(R.string.mng_untitled_content));
                    } else {
                        tvcTitle.setText(title);
                    }

                    if (StringUtil.isEmpty(subTitle)) {
                        subTitleView.setVisibility(View.GONE);
                    } else {
                        subTitleView.setText(subTitle);
                        subTitleView.setVisibility(View.VISIBLE);
                    }

                    final View tvcSubTitleHD = detailsView.findViewById(R.id.tvcSubTitleHD);

                    if (detailsCursor.isHD()) {
                        tvcSubTitleHD.setVisibility(View.VISIBLE);
                    } else {
                        tvcSubTitleHD.setVisibility(View.GONE);
                    }


                    tvcDetailsLogoIcon.setVisibility(View.VISIBLE);

                    final String date = detailsCursor.getDate();
                    if (StringUtil.isEmpty(date)) {
                        dateView.setVisibility(View.GONE);
                    } else {
                        dateView.setVisibility(View.VISIBLE);
                        dateView.setText(date);
                    }


                    ImageLoader.getInstance().displayImage(poster, tvcDetailsLogoIcon, BitmapDisplayOptions.IMAGE_OPTIONS_EMPTY_PH);

                    // Each row is hidden together with its label when its value is empty, so only
                    // known metadata appears.
                    updateTableRow(detailsView, R.id.tvTCLabelDuration, R.id.tvTCValueDuration, detailsCursor.getDuration());
                    updateTableRow(detailsView, R.id.tvTCLabelChannel, R.id.tvTCValueChannel, channelTitle);

                    updateTableRow(detailsView, R.id.tvTCLabelYear, R.id.tvTCValueYear, year);
                    updateTableRow(detailsView, R.id.tvTCLabelRating, R.id.tvTCValueRating, ageRating);
                    updateTableRow(detailsView, R.id.tvTCLabelGenre, R.id.tvTCValueGenre, genre);
                    updateTableRow(detailsView, R.id.tvTCLabelDirector, R.id.tvTCValueDirector, director);
                    updateTableRow(detailsView, R.id.tvTCLabelActors, R.id.tvTCValueActors, actors);
                    updateTableRow(detailsView, R.id.tvTCLabelLanguages, R.id.tvTCValueLanguages, language);

                    // Once the user has asked for more, the full description is shown; otherwise
                    // it is ellipsized with the separate "more" view, and EllipsizeCallback
                    // receives the outcome.
                    if (testFlag(Flag.MORE_CLICKED)) {
                        pdDetailsSubTextView.setText(description);
                    } else {
                        ViewGroup detailsContainer = (ViewGroup) detailsView.findViewById(R.id.tvcDetails);
                        detailsContainer.setVisibility(View.VISIBLE);
                        ViewUtils.ellipsize(detailsContainer, pdDetailsSubTextView, detailsView.findViewById(R.id.tvcDetailsSubTextMore), description,
                                new EllipsizeCallback(this), (ViewGroup) detailsContainer.getParent());
                        pdDetailsSubTextView.setVisibility(description != null && !description.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }
            }
            // The replay badge is INVISIBLE, keeping its space, for logged-in users without the
            // replay feature; otherwise it shows for replay items or start over and is GONE for
            // the rest.
            if (cursor instanceof IEntitledInfoCursor) {
                final View tvcDetailsReplay = detailsView.findViewById(R.id.tvcDetailsReplay);
                final boolean isLoggedIn = HorizonConfig.getInstance().isLoggedIn();
                final boolean isDrateRenAvailable = HorizonConfig.getInstance().isDrateRenAvailable();
                if (isLoggedIn && !isDrateRenAvailable) {
                    tvcDetailsReplay.setVisibility(View.INVISIBLE);
                } else if (((IEntitledInfoCursor) cursor).isReplay() || testFlag(Flag.START_OVER)) {

                    tvcDetailsReplay.setVisibility(View.VISIBLE);
                } else {
                    tvcDetailsReplay.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Switches the card to a not-available state: content shown, both progress indicators hidden,
     * a toast, the no-content poster and an empty title.
     */
    public void handleContentNotAvailable() {
        final Fragment fragment = getFragment();
        if (fragment != null) {
            final View view = fragment.getView();
            if (view != null) {
                setContentVisibility(view, View.VISIBLE);
                setProgressVisibility(view, View.GONE);
                setSecondaryProgressVisibility(View.GONE);

                showToast(R.string.EPISODE_NO_LONGER_AVAILABLE, -1);
                setPoster(R.drawable.img_title_card_nocontent);
                setPosterVisibility(View.VISIBLE);
                final TextView tvcTitle = (TextView) view.findViewById(R.id.tvcTitle);
                if (tvcTitle != null) {
                    tvcTitle.setText(null);
                }
            }
        }
    }

    /**
     * Poster priority: the adult placeholder, then the no-content placeholder, then the cursor's
     * poster URL; with none of these the poster is left unchanged.
     */
    public final void bindPoster(View detailsView, Cursor cursor) {
        if (testFlag(Flag.ADULT)) {
            setPoster(R.drawable.img_title_card_adult);
        } else if (testFlag(Flag.NO_CONTENT)) {
            setPoster(R.drawable.img_title_card_nocontent);
        } else if (!CursorUtils.isEmpty(cursor) && !CursorUtils.isClosed(cursor) && cursor instanceof IDetailsCursor) {
            setPoster(((IDetailsCursor) cursor).getPoster());
        }
    }

    public void addFlag(Flag flag) {
        flags |= flag.getFlag();
    }

    public CommonTitleCardFragment getFragment() {
        return fragment;
    }

    public void showToast(final int message, final long duration) {
        final View view = fragment.getView();
        if (view != null) {
            final TitleCardToast titleToastView = (TitleCardToast) view.findViewById(R.id.tcToastView);
            titleToastView.showToast(message, duration);
        }
    }

    public String getString(int resId, Object... args) {
        return fragment.getString(resId, args);
    }

    /**
     * With the callers' argument order (label id, then value id) the value view receives the text
     * and the label view follows its visibility.
     */
    public void updateTableRow(View detailsView, int txtValueId, int txtLabelId, String value) {
        if (detailsView != null) {
            final TextView txtLabelView = (TextView) detailsView.findViewById(txtLabelId);
            final TextView txtValueView = (TextView) detailsView.findViewById(txtValueId);
            setTextOrHide(txtLabelView, value, txtValueView);
        }
    }

    /**
     * Clearing the tag forgets the last loaded URL, so a later setPoster(String) with that same
     * URL loads the image again instead of being skipped.
     */
    public void setPoster(int resId) {
        final View view = fragment.getView();
        if (view != null) {
            final View content = view.findViewById(R.id.tvcContent);
            if (content != null) {
                final View poster = content.findViewById(R.id.tvcPoster);
                if (poster != null && poster instanceof ImageView) {
                    ((ImageView) poster).setImageResource(resId);
                    poster.setTag(null);
                }
            }
        }
    }

    /**
     * The view tag holds the URL last requested, so the same URL is not loaded twice; an empty URL
     * falls back to the no-content drawable.
     */
    public void setPoster(String url) {
        final View view = fragment.getView();
        if (view != null) {
            final View content = view.findViewById(R.id.tvcContent);
            if (content != null) {
                final View poster = content.findViewById(R.id.tvcPoster);
                if (poster != null && poster instanceof ImageView && !StringUtil.isEmpty(url) && !url.equals(poster.getTag())) {
                    ImageLoader.getInstance().displayImage(url, (ImageView) poster, BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
                    poster.setTag(url);
                } else if (poster != null && poster instanceof ImageView && StringUtil.isEmpty(url)) {
                    setPoster(R.drawable.img_title_card_nocontent);
                }
            }
        }
    }

    /**
     * Rebinds from the stored cursor, skipping a null or closed one.
     */
    public void bindFlags() {
        if (cursor != null) {
            if (!CursorUtils.isClosed(cursor)) {
                bindFlags(cursor);
            }
        }
    }

    public Object getOmnitureData() {
        return null;
    }

    /**
     * If the tlContent container in the given view has no children, a fresh title-card layout is
     * inflated with its content hidden until data arrives; otherwise the existing tvcContainer is
     * reused. Large layouts already contain the details header and secondary progress, while other
     * layouts inflate them and wrap them as recycler headers that onLoadFinished and
     * setSecondaryProgressVisibility add later.
     */
    @Override
    public View createView(FragmentActivity activity, Bundle savedInstanceState, View view) {
        if (((ViewGroup) view.findViewById(R.id.tlContent)).getChildCount() == 0) {
            view = activity.getLayoutInflater().inflate(R.layout.fragment_title_card, null);
            setContentVisibility(view, View.GONE);
        } else {
            view = view.findViewById(R.id.tvcContainer);
        }
        setProgressVisibility(view, View.VISIBLE);
        setPosterVisibility(View.INVISIBLE);
        setPlayButtonVisibility(View.GONE);

        final LinearLayoutManager llm = new LinearLayoutManager(activity);
        initTopMenu(view);
        if (HorizonConfig.getInstance().isLarge()) {
            detailsView = view.findViewById(R.id.tvcDetailsHeader);
            secondaryProgressView = view.findViewById(android.R.id.secondaryProgress);
        } else {
            detailsView = View.inflate(activity, R.layout.include_title_card_description, null);
            detailsView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            detailsHeader = new RecyclerViewHeader(detailsView);

            secondaryProgressView = View.inflate(activity, R.layout.list_item_loader, null);
            secondaryProgressView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            progressHeader = new RecyclerViewHeader(secondaryProgressView);
        }

        // For auto-play the title starts blank, so no stale text shows before playback begins.
        if (testFlag(Flag.AUTO_PLAY)) {
            final TextView title = (TextView) detailsView.findViewById(R.id.tvcTitle);
            title.setText("");
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.tvcModuleContainer);
        recyclerView.setLayoutManager(llm);
        adapter = createRecycleViewAdapter(activity);
        adapter.setRecyclerViewClickListener(this);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.tvcPlayButton).setOnClickListener(new PlayClickListener(this, activity));

        return view;
    }

    /**
     * The network load starts before the cursor loader is initialised.
     */
    @Override
    public void onActivityCreated(FragmentActivity activity, Bundle savedInstanceState) {
        loadMainContentFromNetwork(activity);
        CursorLoaderFragmentHelper.onActivityCreated(fragment, null);
    }

    /**
     * Closes the cursor, removes the Chromecast button when that feature is on, cancels the
     * pending play and no-play runnables and drops their cursor references. The Chromecast branch
     * returns early without a view, which also skips cancelling those runnables.
     */
    @Override
    public void onDestroyView() {
        CursorUtils.close(cursor);
        if (VersionUtils.isChromecastEnabled()) {
            if (fragment == null) {
                return;
            }
            View view = fragment.getView();
            if (view == null) {
                return;
            }
            final View mediaRouterContainer = view.findViewById(R.id.rootContainer);
            final ChromeCastHelper oneCastConnectHelper = ChromeCastHelper.get(ContextHolder.get());
            oneCastConnectHelper.removeButton(mediaRouterContainer);
        }
        handler.removeCallbacks(playRunnable);
        PlayRunnable2.setCursor(playRunnable, null);
        handler.removeCallbacks(noPlayRunnable);
        NoPlayRunnable.setCursor(noPlayRunnable, null);
    }

    /**
     * Also cancels a pending scroll; only the runnable last created by scrollToPosition is held.
     */
    @Override
    public void onDestroy() {
        CursorUtils.close(cursor);
        if (handler != null) {
            handler.removeCallbacks(playRunnable);
            handler.removeCallbacks(noPlayRunnable);
            handler.removeCallbacks(scrollRunnable);
        }
    }

    /**
     * The whole call does nothing when the screen is large, the fragment is fullscreen, start over
     * is on and the card is live; in every other case the player container, content container and,
     * on large screens, the details header all get the visibility.
     */
    public void setContentVisibility(final View view, final int visibility) {
        if (!(HorizonConfig.getInstance().isLarge() && fragment.isFullscreenMode() && testFlag(Flag.START_OVER) && Type.LIVE == getType())) {
            if (view != null) {
                setPlayerContainerVisibility(view, visibility);
                view.findViewById(R.id.tvcContentContainer).setVisibility(visibility);
                if (HorizonConfig.getInstance().isLarge()) {
                    final View detailsContainer = view.findViewById(R.id.tvcDetailsHeader);
                    if (detailsContainer != null) {
                        detailsContainer.setVisibility(visibility);
                    }
                }
            }
        }
    }

    public void setPlayerContainerVisibility(final View view, final int visibility) {
        if (view != null) {
            view.findViewById(R.id.pdPlayerContainer).setVisibility(visibility);
        }
    }

    public void setProgressVisibility(View view, int visibility) {
        if (view != null) {
            final View progress = view.findViewById(R.id.pdProgress);
            if (progress != null) {
                progress.setVisibility(visibility);
            }
        }
    }

    public void setPosterVisibility(final int visibility) {
        final View view = fragment.getView();
        if (view != null) {
            final View content = view.findViewById(R.id.tvcContent);
            if (content != null) {
                content.setVisibility(visibility);
            }
        }
    }

    public void setPlayButtonVisibility(final int visibility) {
        final View view = fragment.getView();
        if (view != null) {
            final View content = view.findViewById(R.id.tvcPlayButton);
            if (content != null) {
                content.setVisibility(visibility);
            }
        }
    }

    /**
     * Default adapter; subclasses may return another, and createView wires this presenter in as
     * its click listener.
     */
    public RecyclerViewAdapter createRecycleViewAdapter(final FragmentActivity activity) {
        return new CollectionRecyclerAdapter(this, activity, getAdapterLayout());
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Series and show cards highlight the selected episode; other cards clear the arrow's selected
     * state, since a recycled holder may still carry it.
     */
    public void bindViewHolder(ViewHolder holder, ContentValues values, int position) {
        if (testFlag(Flag.SERIES) || testFlag(Flag.SHOW)) {
            bindSeries(holder, values, position);
        } else {
            final View button = holder.itemView.findViewById(R.id.li_ep_button_arrow);
            if (button != null) {
                button.setSelected(false);
            }
        }
    }

    public ViewHolder createRecyclerViewHolder(View view) {
        return null;
    }

    /**
     * On mobile networks playback conditions may have changed, so flags and messages are
     * re-evaluated before the list is refreshed.
     */
    public void onMediaStarted() {
        if (NetworkTypeUtils.getType(getActivity()) == 0) {
            bindFlags(cursor);
            handleFlagCondition(cursor);
        }
        notifyAdapter();
    }

    public RecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void onBackStackChanged() {
    }

    public void onResume() {
    }


    /**
     * If the player was initialised and is playing or preparing, RESTART_PLAYER records that state
     * as the card pauses.
     */
    public void onPause() {
        if (testFlag(Flag.PLAYER_INIT)) {
            CommonPlayerContainerFragment fragment = getPlayerContainerFragment();
            if (fragment != null) {
                if (fragment.isPlaying() || fragment.isPreparing()) {
                    addFlag(Flag.RESTART_PLAYER);
                }
            }
        }
        onMediaPause();
    }

    public void onMediaPause() {
        notifyAdapter();
    }

    public ContentValues getPlayBackInfo() {
        return getPlayBackInfo(cursor);
    }

    /**
     * Returns the trailer item when TRAILER is set and the play item otherwise; null for a closed,
     * empty or non-IPlayBackInfo cursor.
     */
    public ContentValues getPlayBackInfo(final Cursor cursor) {
        ContentValues values = null;
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && cursor instanceof IPlayBackInfo) {
            if (testFlag(Flag.TRAILER)) {
                values = ((IPlayBackInfo) cursor).getTrailerItem();
            } else {
                values = ((IPlayBackInfo) cursor).getPlayItem();
            }
        }
        return values;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * Cached responses expire after one day, 86,400,000 ms.
     */
    @Override
    public long getCacheExpiration() {
        return TimeUnit.DAYS.toMillis(1);
    }

    @Override
    public String getDataSourceKey() {
        return "xcore:httpdatasource";
    }

    @Override
    public void setServiceWork(boolean work) {
        this.serviceWork = work;
    }

    public boolean isServiceWork() {
        return serviceWork;
    }

    /**
     * A data source error opens an error dialog and hides the main progress, but only while an
     * activity is attached.
     */
    @Override
    public void onError(Exception ex, DataSourceRequest request) {
        final Activity activity = getActivity();
        if (activity != null) {
            ErrorDialogHelper2.createAndDialog(0, this, ex, activity);
            if (fragment != null) {
                setProgressVisibility(fragment.getView(), View.GONE);
            }
        }
    }

    public boolean isForceUpdate() {
        return false;
    }

    @Override
    public void onReceiverOnCached(Bundle data) {
    }

    @Override
    public void onReceiverOnDone(Bundle data) {
    }

    @Override
    public CursorModelCreator getCursorModelCreator() {
        return fragment.getCursorModelCreator();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return CursorLoaderFragmentHelper.onCreateLoader(this, id, args);
    }

    /**
     * Central binding step for a loaded cursor. Pending play runnables are cancelled and the
     * cursor is stored first; flags are then bound before anything reads them, and
     * selectedPosition is read from a series cursor before bindRelatedCollection scrolls to it. An
     * empty or closed cursor only hides the secondary progress and shows the poster, and only when
     * no service work is running.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor)) {
            handler.removeCallbacks(noPlayRunnable);
            handler.removeCallbacks(playRunnable);
            final View view = fragment.getView();
            if (VersionUtils.isChromecastEnabled()) {
                ChromeCastHelper.get(ContextHolder.get()).resetButtons();
            }
            this.cursor = cursor;

            bindFlags(cursor);
            bindPlayButton();

            if (!testFlag(Flag.CAN_PLAY)) {
                handleFlagCondition(cursor);
            }

            bindDetails(detailsView, cursor);

            if (!HorizonConfig.getInstance().isLarge()) {
                adapter.addHeader(detailsHeader);
            }

            if (cursor instanceof ISeriesCursor) {
                selectedPosition = ((ISeriesCursor) cursor).getSelectedPosition();
            }
            bindCollectionHeader();
            bindRelatedCollection(cursor);
            setSecondaryProgressVisibility(View.GONE);
            bindActions(detailsView, cursor);

            // Playback starts automatically only when all hold: no pending streaming question,
            // auto-play requested, no recoverable error, playable, player not yet initialised, not
            // restarting, and a cursor that can supply playback info.
            if (!testFlag(Flag.MOBILE_PLAY_DIALOG) && testFlag(Flag.AUTO_PLAY) && !testFlag(Flag.RECOVERABLE_ERROR) && testFlag(Flag.CAN_PLAY) && !testFlag(Flag.PLAYER_INIT) && !testFlag(Flag.RESTART_STATE) && cursor instanceof IPlayBackInfo) {
                setPlayerContainerVisibility(view, View.VISIBLE);
                setProgressVisibility(view, View.GONE);
                fragment.startPlayer();
            } else if (!testFlag(Flag.PLAYER_INIT) && !testFlag(Flag.RESTART_STATE)) {
                if (!fragment.isFullscreenMode()) {
                    setPosterVisibility(View.VISIBLE);
                }
                if (!CursorUtils.isEmpty(cursor) && !testFlag(Flag.PLAYER_INIT)) {
                    setContentVisibility(view, View.VISIBLE);
                    setProgressVisibility(view, View.GONE);
                }
            }

            bindPoster(view, cursor);

            // Rooted-device flags are reported at most once, with the stored preference marking it
            // done before reporting; an empty flag string sends nothing.
            if (!PreferenceUtils.isRootedFlagsReported()){
                String rootedFlags = OmnitureHelper.getRootedDeviceFlags();
                PreferenceUtils.setRootedFlagsReported(true);
                if (!StringUtil.isEmpty(rootedFlags)){
                    trackOmnitureError("Rooted/Jailbroken", null, rootedFlags);
                }
            }

        } else if (!serviceWork) {
            setSecondaryProgressVisibility(View.GONE);
            setPosterVisibility(View.VISIBLE);
        }
    }

    /**
     * && binds tighter than ||, so the button shows when the item is playable with video and no
     * player yet, or for pre-replay, or when a play button is wanted without auto-play. It hides
     * when playback is blocked with NO_VIDEO; otherwise its visibility is left as is. Example:
     * CAN_PLAY and NO_VIDEO both set, no PRE_REPLAY and no HAS_PLAY_BUTTON matches neither branch,
     * so nothing changes.
     */
    protected void bindPlayButton() {

        if (!testFlag(Flag.PLAYER_INIT) && testFlag(Flag.CAN_PLAY) && !testFlag(Flag.NO_VIDEO) || testFlag(Flag.PRE_REPLAY) ||
                !testFlag(Flag.AUTO_PLAY) && testFlag(Flag.HAS_PLAY_BUTTON)) {
            setPlayButtonVisibility(View.VISIBLE);
        } else if (!testFlag(Flag.CAN_PLAY) && testFlag(Flag.NO_VIDEO)) {
            setPlayButtonVisibility(View.GONE);
        }
        // A replay item whose arguments report an after-listing error has its button hidden and
        // shows the no-stream message, overriding the result above.
        if (getItem().isAfterListingError() && testFlag(Flag.REPLAY)) {
            setPlayButtonVisibility(View.GONE);
            showNoVideoStreamMessage();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        CursorUtils.close(cursor);
    }

    public void bindCollectionHeader() {
        headerMessage.setMessage(getHeaderTitle());
        adapter.addHeader(headerMessage);
    }

    /**
     * An empty or missing related list clears the adapter. For series and shows the list scrolls
     * to the selection shifted past the headers; example: selection 3 with 2 headers scrolls to 5.
     */
    public void bindRelatedCollection(Cursor cursor) {
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && cursor instanceof IRelatedCollectionCursor) {
            final List<ContentValues> relatedCollection = ((IRelatedCollectionCursor) cursor).getRelatedCollection();
            if (relatedCollection == null || relatedCollection.isEmpty()) {
                resetRelatedCollection();
            } else {
                adapter.updateItems(relatedCollection);
                if (testFlag(Flag.SERIES) || testFlag(Flag.SHOW)) {
                    scrollToPosition(recyclerView, selectedPosition + adapter.getHeadersCount());
                }
            }
        }
    }

    public void resetRelatedCollection() {
        if (adapter != null) {
            adapter.updateItems(new ArrayList<ContentValues>(0));
        }
    }

    /**
     * Media box info loads asynchronously and reaches onBoxesLoaded, while the share button and
     * the actions container are set at once. The container therefore uses the push-to-TV flag as
     * it stands when this runs.
     */
    public void bindActions(final View detailsView, final Cursor cursor) {
        MediaBoxesHelper.loadMediaBoxesInfo(getActivity(), new BoxesLoadedCallback(this));

        final View tvcShare = detailsView.findViewById(R.id.tvcShare);
        if (VersionUtils.isSocialSharingEnabled()) {
            addFlag(Flag.HAS_SHARE_BUTTON);
            tvcShare.setVisibility(View.VISIBLE);
            tvcShare.setOnClickListener(new ShareClickListener2(this, cursor));
        } else {
            removeFlag(Flag.HAS_SHARE_BUTTON);
            tvcShare.setVisibility(View.GONE);
        }
        handleActionsContainer(detailsView);
    }

    public void trackOmnitureError(String errorType, Integer code, String flags) {
    }

    /**
     * Builds a new push-to-TV helper and sets up both the details button and the player button.
     * Content with no entitlement info counts as replay. For NOT_RENTED items no buttons are set
     * up and HAS_PUSH_TV_BUTTON is cleared.
     */
    public void onBoxesLoaded(List<ContentValues> mediaBoxesList) {
        final View detailsView = getDetailsView();
        final CommonTitleCardFragment fragment = getFragment();
        boolean visible = false;
        if (detailsView != null && fragment != null) {
            boolean isReplay = testFlag(Flag.REPLAY) || !hasEntitledInfo;

            if (!testFlag(Flag.NOT_RENTED)) {
                final View tvcPushTo = detailsView.findViewById(R.id.tvcPushTo);
                final ViewGroup actionsContainer = (ViewGroup) detailsView.findViewById(R.id.tvcActionsContainer);
                final CommonPlayerContainerFragment playerFragment = getPlayerContainerFragment();
                pushToTvHelper = new PushToTVHelper();
                boolean tvVisible = false;
                if (tvcPushTo != null) {
                    tvVisible = pushToTvHelper.initPushToTvButton(fragment, mediaBoxesList, tvcPushTo, actionsContainer, this, getRemoteBoxType(), isReplay);
                }

                if (playerFragment != null) {
                    ViewGroup container = (ViewGroup) playerFragment.getView();
                    visible |= pushToTvHelper.initPlayerPushToTvButton(fragment, container, this, getRemoteBoxType(), isReplay);
                }
                visible |= tvVisible;
            }
            if (visible) {
                addFlag(Flag.HAS_PUSH_TV_BUTTON);
            } else {
                removeFlag(Flag.HAS_PUSH_TV_BUTTON);
            }
        }
    }

    protected abstract String getRemoteBoxType();

    /**
     * && binds tighter than ||, so the trailer button keeps the container visible only while the
     * trailer itself is not the current item; any of the other four buttons is enough on its own.
     */
    public void handleActionsContainer(final View view) {
        final View actionsContainer = view.findViewById(R.id.tvcActionsContainer);
        if (testFlag(Flag.HAS_BOOKMARKS_BUTTON) || testFlag(Flag.HAS_RECORDING_BUTTON) || testFlag(Flag.HAS_PUSH_TV_BUTTON)
                || testFlag(Flag.HAS_SHARE_BUTTON) || testFlag(Flag.HAS_TRAILER_BUTTON) && !testFlag(Flag.TRAILER)) {
            actionsContainer.setVisibility(View.VISIBLE);
        } else {
            actionsContainer.setVisibility(View.GONE);
        }
    }

    public boolean isAlreadyLoaded() {
        return alreadyLoaded;
    }

    /**
     * Stores the cursor and queues the play runnable on the handler; removing it first keeps at
     * most one copy pending.
     */
    @SuppressWarnings("unused")
    public void bindWithPlay(Cursor cursor) {
        alreadyLoaded = true;
        PlayRunnable2.setCursor(playRunnable, cursor);
        this.cursor = cursor;
        handler.removeCallbacks(playRunnable);
        handler.post(playRunnable);
    }

    /**
     * Same as bindWithPlay but queues the runnable that binds without starting playback.
     */
    public void bindWithoutPlay(Cursor cursor) {
        alreadyLoaded = true;
        NoPlayRunnable.setCursor(noPlayRunnable, cursor);
        this.cursor = cursor;
        handler.removeCallbacks(noPlayRunnable);
        handler.post(noPlayRunnable);
    }

    public TitleCardHeaderMessage getHeaderTitleView() {
        return headerMessage;
    }

    /**
     * With no group given, the actions container in the details view is used; nothing happens if
     * neither exists.
     */
    public void updateHelpers(ViewGroup vg) {
        if (vg == null) {
            View view = getDetailsView();
            if (view != null) {
                vg = (ViewGroup) view.findViewById(R.id.tvcActionsContainer);
            }
        }

        if (vg != null) {
            processUpdateHelpers(vg);
        }
    }

    public void onPlaybackStarted() {
        setPlayButtonVisibility(View.GONE);
    }

    public void onPlaybackCompleted() {
    }

    public void setTrailerButtonVisibility(int visibility) {
        final View view = detailsView;
        if (view != null) {
            View video = view.findViewById(R.id.tvTCLabelButtonVideo);
            if (video != null) {
                video.setVisibility(visibility);
            }
        }
    }

    /**
     * Scrolls 200 ms later so the adapter update can take effect first; positions of 0 or below
     * are ignored. The runnable is stored so onDestroy can cancel it.
     */
    public void scrollToPosition(final RecyclerView recyclerView, final int position) {
        scrollRunnable = new ScrollToPositionRunnable(this, recyclerView, position);
        if (handler != null && recyclerView != null && position > 0) {
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 200);
        }
    }

    /**
     * Falls back to 0 without a linear layout manager.
     */
    public int getFirstVisibleItemPosition() {
        int position = 0;
        if (recyclerView != null) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        }
        return position;
    }

    public void onBufferingEnd() {
    }

    public void onBufferingStart() {
    }

    public String getCurrentPlayingItemId() {
        return currentPlayingItemId;
    }

    public void setCurrentPlayingItemId(String currentPlayingItemId) {
        this.currentPlayingItemId = currentPlayingItemId;
    }

    @Override
    public void onScrub() {
    }

    /**
     * Leaving fullscreen clears CLOSE_IMMEDIATELY, shows the poster when no player exists, scrolls
     * back to the selected episode and makes the details view visible again.
     */
    public void onMinimize() {
        removeFlag(Flag.CLOSE_IMMEDIATELY);
        if (!testFlag(Flag.PLAYER_INIT)) {
            setPosterVisibility(View.VISIBLE);
        }
        if (testFlag(Flag.SERIES) || testFlag(Flag.SHOW)) {
            scrollToPosition(recyclerView, selectedPosition + adapter.getHeadersCount());
        }
        detailsView.setVisibility(View.VISIBLE);
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    protected boolean hasVideoStream(final Cursor cursor) {
        boolean hasVideoStream = false;
        if (cursor instanceof IDetailsCursor) {
            hasVideoStream = ((IDetailsCursor) cursor).hasVideoStream();
        }
        return hasVideoStream;
    }

    /**
     * A MediaGroupTitleCardCursor is asked for media items only when the IDetailsCursor check
     * found none.
     */
    protected boolean hasMediaItems(final Cursor cursor) {
        boolean hasMediaItems = false;
        if (cursor instanceof IDetailsCursor) {
            hasMediaItems = ((IDetailsCursor) cursor).hasVideoStream();
        }
        if (!hasMediaItems && cursor instanceof MediaGroupTitleCardCursor) {
            hasMediaItems = ((MediaGroupTitleCardCursor) cursor).hasMediaItems();
        }
        return hasMediaItems;
    }

    protected void hideToast() {
        final View view = fragment.getView();
        if (view != null) {
            final TitleCardToast titleToastView = (TitleCardToast) view.findViewById(R.id.tcToastView);
            if (titleToastView != null) {
                titleToastView.hide();
            }
        }
    }

    protected int getChromecastNotEntitledMessage() {
        return R.string.NOT_ENTITLED;
    }

    /**
     * A null text view leaves everything unchanged; an empty value hides both the text and its
     * label.
     */
    protected void setTextOrHide(final TextView text, final String value, final View infoLabel) {
        if (text != null) {
            if (!StringUtil.isEmpty(value)) {
                text.setText(value);
                text.setVisibility(View.VISIBLE);
                if (infoLabel != null) {
                    infoLabel.setVisibility(View.VISIBLE);
                }
            } else {
                text.setVisibility(View.GONE);
                if (infoLabel != null) {
                    infoLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Large layouts toggle a plain view. Other layouts add or remove the progress header in the
     * adapter, so any visibility other than VISIBLE or GONE is ignored there.
     */
    public void setSecondaryProgressVisibility(int visibility) {
        if (HorizonConfig.getInstance().isLarge()) {
            secondaryProgressView.setVisibility(visibility);
        } else {
            if (visibility == View.VISIBLE) {
                adapter.addHeader(progressHeader);
            } else if (View.GONE == visibility) {
                adapter.removeHeader(progressHeader);
            }
        }
    }

    protected void loadMainContentFromNetwork(final Activity activity) {
        DataSourceExecuteHelper.load(activity, isForceUpdate(), this);
    }

    /**
     * Hides varContentContainer, wires the back button, shows search only if some responder
     * implements the search interface, adds the Chromecast button when enabled and sets the page
     * title.
     */
    protected void initTopMenu(final View view) {

        view.findViewById(R.id.varContentContainer).setVisibility(View.GONE);

        final View backView = view.findViewById(R.id.back_button);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new BackClickListener7(this));

        final ImageButton imageButton = (ImageButton) view.findViewById(R.id.ivSearchBtn);
        if (imageButton != null) {
            final BaseActivity$IAddSearchInterface searchInterface = findFirstResponderFor(BaseActivity$IAddSearchInterface.class);
            if (searchInterface != null) {
                imageButton.setVisibility(View.VISIBLE);
                searchInterface.addSearch(imageButton, getSearchType());
            }
        }

        if (VersionUtils.isChromecastEnabled()) {
            final View mediaRouterContainer = view.findViewById(R.id.rootContainer);
            final ChromeCastHelper helper = ChromeCastHelper.get(ContextHolder.get());
            helper.initButton(mediaRouterContainer, null);
        }

        final View pageTitle = view.findViewById(R.id.pdPageTitle);
        if (pageTitle instanceof UnderlineTextView) {
            ((UnderlineTextView) pageTitle).setText(getMenuTitle());
        } else if (pageTitle instanceof TextView) {
            ((TextView) pageTitle).setText(getMenuTitle());
        }
    }

    /**
     * Looks first at the activity, then at this fragment, then up its parent fragments, returning
     * the first match. With no attached activity the result is null, even if the fragment itself
     * would match.
     */
    @SuppressWarnings("unchecked")
    public <T> T findFirstResponderFor(final Class<T> clazz) {
        T result = null;
        final Activity activity = getActivity();
        if (activity != null) {
            if (clazz.isInstance(activity)) {
                result = clazz.cast(activity);
            } else {
                final Fragment fragment = this.fragment;
                if (fragment != null) {
                    if (clazz.isInstance(fragment)) {
                        result = clazz.cast(fragment);
                    } else {
                        Fragment parent = fragment.getParentFragment();
                        while (parent != null) {
                            if (clazz.isInstance(parent)) {
                                return clazz.cast(parent);
                            }
                            parent = parent.getParentFragment();
                        }
                    }
                }

            }
        }
        return result;
    }

    public PushToTVHelper getPushToTvHelper() {
        return pushToTvHelper;
    }

    /**
     * Keeps at most one arrow selected across recycled holders: selecting a new one deselects the
     * previous, and rebinding the tracked view for another position drops the reference.
     */
    public void bindSeries(ViewHolder holder, ContentValues values, int position) {
        final View listItemEpButtonArrow = holder.itemView.findViewById(R.id.li_ep_button_arrow);
        if (listItemEpButtonArrow != null) {
            if (position == selectedPosition) {
                if (listItemEpButtonArrow != selectedSeriesView && selectedSeriesView != null) {
                    selectedSeriesView.setSelected(false);
                }
                listItemEpButtonArrow.setSelected(true);
                selectedSeriesView = listItemEpButtonArrow;
            } else {
                listItemEpButtonArrow.setSelected(false);
                if (listItemEpButtonArrow == selectedSeriesView) {
                    selectedSeriesView = null;
                }
            }
        }
    }

    /**
     * Refreshes only the player push-to-TV button; the replay argument here comes from the REPLAY
     * flag alone, unlike onBoxesLoaded.
     */
    protected void processUpdateHelpers(final ViewGroup vg) {
        if (vg != null && pushToTvHelper != null) {
            pushToTvHelper.initPlayerPushToTvButton(getFragment(), vg, this, getRemoteBoxType(), testFlag(Flag.REPLAY));
        }
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public abstract CommonPlayerContainerFragment createPlayerFragment();

    public abstract void updateSelectedItemId();

    public abstract void updatePlayBackInfo(Fragment fragment, ContentValues playItem);
}
