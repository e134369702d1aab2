/*
 * Runs Chromecast remote-control commands that arrive as intents, and drives what the cast session
 * plays. onHandleIntent runs on the IntentService worker thread and, unless the cast helper
 * reports no device id, hands work to the main thread through mainHandler. Channel lookups then
 * run on a fresh background thread, and their result is posted back to the main thread and
 * broadcast locally as ACTION_UPDATE_LISTING with the new listing and the old channel id.
 * setNewChannelPlaying turns a listing row into a PlaybackContent, shows the notification and
 * refreshes the content through ListingHelper; startNewListing then resolves the stream URL and
 * hands the content to ChromeCastHelper. startNewChannelById queues an ACTION_SELECTED intent for
 * this service.
 */
package com.ralrevex.orionandroid.chromecast;

import android.app.Activity;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.player.model.PlaybackContent$Builder;
import com.ralrevex.orionandroid.ui.helper.ListingHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.VideoErrorHelper;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;

public class ChromeCastControllerService extends IntentService {

    public static final String ACTION_SELECTED = "com.ralrevex.orionandroid.chromecast.ACTION_SELECTED";
    public static final String ACTION_CLOSE = "com.ralrevex.orionandroid.chromecast.ACTION_CLOSE";
    public static final String ACTION_PLAY_PAUSE = "com.ralrevex.orionandroid.chromecast.ACTION_PLAY_PAUSE";
    public static final String ACTION_PREV = "com.ralrevex.orionandroid.chromecast.ACTION_PREV";
    public static final String ACTION_NEXT = "com.ralrevex.orionandroid.chromecast.ACTION_NEXT";
    /**
     * Not handled by onHandleIntent: it is the action of the local broadcast that updateTitleCard
     * sends to receivers registered with LocalBroadcastManager.
     */
    public static final String ACTION_UPDATE_LISTING = "com.ralrevex.orionandroid.chromecast.ACTION_UPDATE_LISTING";


    /**
     * Bound to the main looper, so posted runnables run on the UI thread rather than on the
     * IntentService worker thread or on the lookup threads started below.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChromeCastControllerService() {
        // IntentService uses this name for its worker thread.
        super("ChromeCastControllerService");
    }


    @Override
    protected void onHandleIntent(final Intent pIntent) {
        // A null intent is ignored.
        if (pIntent != null) {
            ChromeCastHelper chromeCastHelper = ChromeCastHelper.get();
            // When a helper exists but reports no cast device id, the command is dropped and the
            // notification hidden; if ChromeCastHelper.get() returns null, the else branch still
            // dispatches the action.
            if (chromeCastHelper != null && StringUtil.isEmpty(chromeCastHelper.getChromeCastDeviceId())) {
                NotificationHelper.get(this).hideNotification();
            } else {
                String action = pIntent.getAction();
                // Incoming intents carry the channel id as a String extra, whereas the outgoing
                // broadcast from updateTitleCard stores it as a Long.
                final String channelId = pIntent.getStringExtra("extra_channel_id");
                if (ACTION_PLAY_PAUSE.equals(action)) {
                    final PlaybackContent playbackContent = pIntent.getParcelableExtra("extra_value");
                    // Play/pause is applied on the main thread, and only if the helper has a cast
                    // player at the time the runnable runs; the helper is read again inside the
                    // runnable for that check.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ChromeCastHelper castHelper = ChromeCastHelper.get();
                            ChromeCastPlayerImpl chromeCastPlayer = castHelper != null ? castHelper.getChromeCastPlayer() : null;
                            if (chromeCastPlayer != null) {
                                castHelper.playPause();
                            }
                        }
                    });
                } else if (ACTION_CLOSE.equals(action)) {
                    // Stop is called directly on the worker thread, not posted to mainHandler like
                    // the other actions.
                    ChromeCastHelper.get(this).stop();
                } else if (ACTION_NEXT.equals(action)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            next(channelId);
                        }
                    });
                } else if (ACTION_PREV.equals(action)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            prev(channelId);
                        }
                    });
                } else if (ACTION_SELECTED.equals(action)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            startSelectedChannel(channelId);
                        }
                    });
                }
            }
        }
    }



    /**
     * Looks up the channel before channelId in the current listing on a new thread, which keeps
     * the query off the main thread, then posts the result to the main thread for updateTitleCard.
     * The original channelId travels along so receivers know which channel the step started from.
     */
    public void prev(final String channelId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ContentValues channelById = ListingHelper.getPrevChannelCurrentListing(ContextHolder.get(), channelId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTitleCard(channelById, channelId);
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * Same flow as prev, but it fetches the channel after channelId.
     */
    public void next(final String channelId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ContentValues channelById = ListingHelper.getNextChannelCurrentListing(ContextHolder.get(), channelId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTitleCard(channelById, channelId);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Broadcasts the looked-up listing within the app. channel is passed on exactly as the lookup
     * returned it. oldChannelId must parse as a long: Long.valueOf throws NumberFormatException
     * for null or for text such as "abc", while "42" becomes 42L.
     */
    public void updateTitleCard(ContentValues channel, String oldChannelId) {
        Intent intent = new Intent(ACTION_UPDATE_LISTING);
        intent.putExtra("extra_title_card_item", channel);
        intent.putExtra("extra_channel_id", Long.valueOf(oldChannelId));
        LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(intent);
    }

    /**
     * Same flow as prev and next, but it fetches the current listing of channelId itself. It is
     * reached from ACTION_SELECTED, which startNewChannelById sends.
     */
    public void startSelectedChannel(final String channelId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ContentValues channelById = ListingHelper.getChannelCurrentListing(ContextHolder.get(), channelId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTitleCard(channelById, channelId);
                    }
                });
            }
        }).start();
    }

    /**
     * Forwards the error code to the cast player's onVideoError with no extra details; nothing
     * happens when no player is attached.
     */
    public static void reportVideoError(ChromeCastControllerService chromeCastControllerService, int pErrorCode) {
        ChromeCastPlayerImpl chromeCastPlayer = ChromeCastHelper.get(chromeCastControllerService).getChromeCastPlayer();
        if (chromeCastPlayer != null) {
            chromeCastPlayer.onVideoError(pErrorCode, null, null);
        }
    }

    /**
     * Final step of setNewChannelPlaying. It shows the notification, copies the listing's
     * notification channel id and STATION_VIDEO stream into the content, then lets
     * VideoErrorHelper resolve a playable URL on mainHandler. Success hands the content to
     * ChromeCastHelper through setPlaybackContent, and failure goes to reportVideoError.
     */
    public static void startNewListing(final ChromeCastControllerService service, ContentValues listing, final PlaybackContent pPlaybackContent) {
        Log.xd(service, "start new listing with service " + pPlaybackContent.getStationTitle());
        NotificationHelper.get(service).showNotification(pPlaybackContent, ChromeCastHelper.get(service).isPlaying());
        // String.valueOf on the boxed Long turns a missing key into the text "null" rather than
        // throwing.
        pPlaybackContent.setChannelId(String.valueOf(listing.getAsLong("NOTIFICATION_CHANNEL_ID")));
        String video = listing.getAsString("STATION_VIDEO");
        pPlaybackContent.setUrl(video);
        VideoErrorHelper.obtainCorrectUrl(service.mainHandler, pPlaybackContent, new VideoErrorHelper.VideoHelperCallback() {
            @Override
            public void onSuccess(String url) {
                setPlaybackContent(service, pPlaybackContent);
            }

            @Override
            public void onError(int pErrorCode) {
                reportVideoError(service, pErrorCode);
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
    }

    /**
     * Default path, with calculateProtectionKey set to true.
     */
    public void setNewChannelPlaying(ContentValues contentValues) {
        setNewChannelPlaying(contentValues, true);
    }
    
    public void setNewChannelPlaying(final ContentValues contentValues, boolean calculateProtectionKey) {
        // A null row loads nothing: it hides the notification and calls stop(false).
        if (contentValues == null) {
            NotificationHelper.get(this).hideNotification();
            ChromeCastHelper.get(this).stop(false);
        } else {
            PlaybackContent playbackContent;
            PlaybackContent$Builder builder = new PlaybackContent$Builder();
            // Maps listing columns onto PlaybackContent, always with the LIVE ordinal as video
            // type. program_repeatable must be present, because getAsInteger returns null for a
            // missing key and unboxing that null for the == 1 test throws NullPointerException.
            builder.setProgramTitle(contentValues.getAsString("title"))
                    .setChannelId(String.valueOf(contentValues.getAsLong("NOTIFICATION_CHANNEL_ID")))
                    .setStationId(contentValues.getAsString("station_id"))
                    .setStationTitle(contentValues.getAsString("station_title"))
                    .setListingStartTime(contentValues.getAsLong("startTime"))
                    .setListingEndTime(contentValues.getAsLong("endTime"))
                    .setListingId(contentValues.getAsString("program_id_as_string"))
                    .setListingDBKeyId(contentValues.getAsLong(BaseColumns._ID))
                    .setVideoType(TitleCardFactory.Type.LIVE.ordinal())
                    .setChannelLogoUrl(contentValues.getAsString("CHANNEL_IMAGE"))
                    .setStationServiceId(contentValues.getAsString("station_serviceId"))
                    .setProtectionKey(contentValues.getAsString("protectionKey"))
                    .setIsCanReplay(contentValues.getAsInteger("program_repeatable") == 1);
            playbackContent = new PlaybackContent(builder);
            // In this method, calculateProtectionKey is only passed on to the notification.
            NotificationHelper.get(this).showNotification(playbackContent, ChromeCastHelper.get(this).isPlaying(), calculateProtectionKey);
            // startNewListing receives the instance that ListingHelper passes to success, together
            // with the original row.
            ListingHelper.updatePlaybackContent(playbackContent, new ISuccess<PlaybackContent>() {
                @Override
                public void success(PlaybackContent pPlaybackContent) {
                    startNewListing(ChromeCastControllerService.this, contentValues, pPlaybackContent);
                }
            });
        }
    }
    
    /**
     * Shows the play button when the view contains it and makes a click open the player for url;
     * views without that id are left untouched.
     */
    public static void initPlayCurrentListingButton(View view, final String url) {
        ImageView playCurrentlyPlayersListing = (ImageView) view.findViewById(R.id.playCurrentlyPlayersListing);
        if (playCurrentlyPlayersListing != null) {
            playCurrentlyPlayersListing.setVisibility(View.VISIBLE);
            playCurrentlyPlayersListing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigatorUtils.goPlayer(ContextHolder.get(), url);
                }
            });
        }
    }

    public static void setPlaybackContent(ChromeCastControllerService service, PlaybackContent playbackContent) {
        ChromeCastHelper.get(service).setNewPlaybackContent(playbackContent);
    }

    /**
     * Queues an explicit ACTION_SELECTED intent for this service, limited to the app's own
     * package. onHandleIntent then runs startSelectedChannel, which ends in an
     * ACTION_UPDATE_LISTING broadcast.
     */
    public static void startNewChannelById(Context context, String channelId) {
        Intent service = new Intent(context, ChromeCastControllerService.class);
        service.setAction(ChromeCastControllerService.ACTION_SELECTED);
            service.putExtra("extra_channel_id", channelId);
            service.setPackage(context.getPackageName());
            context.startService(service);
    }
}
