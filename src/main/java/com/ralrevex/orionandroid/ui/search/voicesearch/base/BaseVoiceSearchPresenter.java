/*
 * Runs a speech-recognition session and turns its output into a search or a channel tune.
 * initNuanceLibrary builds the transaction options, the session (only when settings exist and the
 * view is attached) and a VoiceSearchHandler. onResume starts a transaction whose listener streams
 * audio levels and partial text to the view. Each interpretation is stored parsed and raw, then
 * handed to the handler through handleResponse. The handler's onSearch pauses recognition and
 * calls the subclass's makeRequestCall, while station results go to the view as a tune Intent.
 * initNuanceLibrary must run before onResume and handleResponse.
 */
package com.ralrevex.orionandroid.ui.search.voicesearch.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.presenter.BasePresenter;
import app.settings3.AppSettings2;
import appsettings.AppSettingsProvider;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.extensions.common.IFunction;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.search.voicesearch.VoiceBaseSearchContract;
import com.ralrevex.orionandroid.ui.voice.VoiceRecognitionResponse;
import com.ralrevex.orionandroid.ui.voice.VoiceStationModel;
import com.ralrevex.orionandroid.ui.voice.handlers.VoiceSearchHandler;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.NuanceLanguageMapper;
import com.ixnotec.speechkit.DetectionType;
import com.ixnotec.speechkit.Interpretation;
import com.ixnotec.speechkit.Language;
import com.ixnotec.speechkit.Recognition;
import com.ixnotec.speechkit.RecognitionType;
import com.ixnotec.speechkit.ResultDeliveryType;
import com.ixnotec.speechkit.Session;
import com.ixnotec.speechkit.Transaction;
import com.ixnotec.speechkit.TransactionException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseVoiceSearchPresenter extends BasePresenter<VoiceBaseSearchContract.View> implements VoiceBaseSearchContract.Presenter {
    /**
     * Supplies the country code and language mapped to the recognition language.
     */
    private AppSettings2 localeConfig = org.koin.java.KoinJavaComponent.get(AppSettings2.class);
    /**
     * True until the first partial recognition plays the intermediate animation;
     * restartRecognition sets it back.
     */
    private boolean intermediateAnimationPending = true;
    private VoiceSearchHandler searchHandler;
    private String contextTag;
    /**
     * Main-thread handler used both for the audio-level polling loop and for posting tune results
     * from the worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onStartedRecording; durations sent to tracking and the handler are measured from it.
     */
    private long recordingStartTime;

    private Transaction transaction;
    /**
     * Built by initNuanceLibrary; the session half is null when settings are missing or the view
     * was detached, and then onResume starts nothing.
     */
    private Pair<Transaction.Options, Session> nuanceOptionsSession;
    private VoiceRecognitionResponse lastRecognitionResponse;
    /**
     * Raw JSON of the latest interpretation, read by subclasses to build their query.
     */
    protected JSONObject mLastResponse;
    protected String mSearchQuery;
    public String mSearchTitle;
    /**
     * Written by onResume/onPause on the main thread and read on the worker thread to decide
     * whether a tune result may still be delivered.
     */
    private boolean isResumed;

    @Override
    public void detachView() {
        // Clears the handler built by initNuanceLibrary, so initNuanceLibrary must run again
        // before handleResponse is used.
        searchHandler = null;
        super.detachView();
    }

    @Override
    public void initNuanceLibrary() {
        Transaction.Options options = new Transaction.Options();
        options.setRecognitionType(RecognitionType.DICTATION);
        options.setResultDeliveryType(ResultDeliveryType.PROGRESSIVE);
        options.setDetection(DetectionType.Short);
        options.setLanguage(new Language(NuanceLanguageMapper.getNuanceLanguage(localeConfig.getCountryCode(), localeConfig.getLanguage2())));

        Session session = null;
        AppSettings.Nuance nuanceSettings = getNuanceSettings();
        if (nuanceSettings != null) {
            String userId = nuanceSettings.getUserId();
            // The subscriber id is set only when the settings give a non-empty one.
            if (!StringUtil.isEmpty(userId)) {
                options.setSubscriberID(userId);
            }
            // The session comes from the view, so it is created only while a view is attached.
            if (isViewAttached()) {
                String voiceHostLink = nuanceSettings.getServerHost();
                if (voiceHostLink.startsWith("wss://")) {
                    voiceHostLink = voiceHostLink.replace("wss://", "");
                }
                Uri serverUri = Uri.parse(String.format("nmsps://%s@%s", nuanceSettings.getAppID(), voiceHostLink));
                //noinspection ConstantConditions
                session = view.getNuanceSession(serverUri, nuanceSettings.getAppKey());
            }
        }

        nuanceOptionsSession = new Pair<>(options, session);

        AppSettings.Nuance nuance = getNuanceSettings();
        // With no Nuance settings the context tag falls back to the empty string.
        contextTag = nuance != null ? nuance.getContextTag() : "";
        searchHandler = new VoiceSearchHandler() {
            @Override
            public void onSearch(final String searchTitle, final String searchQuery) {
                mSearchTitle = searchTitle;
                mSearchQuery = searchQuery;
                if (isViewAttached()) {
                    view.sendRecognizedResultValue(mSearchTitle);
                }
                // Stops and cancels the transaction before searching, so the microphone stops
                // recording while the request runs.
                onPause();
                makeRequestCall();
            }

            @Override
            public void onTune(String stationValue) {
                if (isViewAttached()) {
                    Intent intent = new Intent();
                    intent.putExtra("VOICE_SEARCH_RESULT_STATION", stationValue);
                    view.sendResult(intent);
                }
            }

            @Override
            public void onError(int code, Object... formParams) {
                if (isViewAttached()) {
                    view.showError(code, formParams);
                }
            }

            @Override
            public void buildVoiceStationModel(final VoiceRecognitionResponse response) {
                // The channel lookup queries the database, so it runs on a pooled background
                // thread.
                ICallBuilder.Impl.CACHED_THREAD_POOL.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> splitedListByDotWithCommaFromString = StringUtil.getSplitedListByDotWithCommaFromString(response.getStationValue());
                        // Each split id is quoted and the ids are joined with commas to form the
                        // IN list of the query below.
                        String stationIds = StringUtil.mapJoin(",",
                                splitedListByDotWithCommaFromString,
                                true,
                                new IFunction<String, String>() {
                                    @Override
                                    public String apply(final String input) {
                                        return StringUtil.addQuote(input);
                                    }
                                }
                        );

                        CursorModel cursor = null;
                        final String stationId;
                        Map<String, String> mapper = new HashMap<>();
                        try {
                            cursor = ContentProvider.core()
                                    .table(Channel.TABLE)
                                    .projection("STATION_ID_FROM_CHANNEL", "station_serviceId")
                                    .where("station_serviceId IN (" + stationIds + ")")
                                    .cursor();
                            if (cursor != null && cursor.moveToFirst()) {
                                do {
                                    String curStid = cursor.getAsString("STATION_ID_FROM_CHANNEL");
                                    String stationServiceId = cursor.getAsString("station_serviceId");
                                    mapper.put(stationServiceId, curStid);
                                } while (cursor.moveToNext());
                            }
                        } finally {
                            // The cursor is closed even if the query or iteration throws.
                            CursorUtils.close(cursor);
                        }
                        // Takes the first id, in the spoken order, that has a channel row. For [x,
                        // y] with only y stored, y's station id wins; if none match, stationId
                        // stays null and is still passed on.
                        String tmpSid = null;
                        for (String serviceId : splitedListByDotWithCommaFromString) {
                            if (mapper.containsKey(serviceId)) {
                                tmpSid = mapper.get(serviceId);
                                break;
                            }
                        }
                        stationId = tmpSid;
                        // isResumed is checked again on the main thread because onPause may run
                        // between the post and its execution.
                        if (isResumed) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isResumed) {
                                        handleChannelTuneIntent(VoiceStationModel.builder().setStationValue(stationId)
                                                .setStationLiteral(response.getStationLiteral())
                                                .build());
                                    }
                                }
                            });
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onResume() {
        isResumed = true;
        // A transaction is started only when both options and a session were built.
        if (nuanceOptionsSession != null && nuanceOptionsSession.first != null && nuanceOptionsSession.second != null) {
            transaction = nuanceOptionsSession.second.recognizeWithService(
                    contextTag,
                    new JSONObject(),
                    nuanceOptionsSession.first,
                    transactionListener);
        }
    }

    @Override
    public void onPause() {
        isResumed = false;
        // Recording is stopped and the transaction is then cancelled, so no further results arrive
        // from it.
        if (transaction != null) {
            transaction.stopRecording();
            transaction.cancel();
        }
    }

    @Override
    public void handleResponse() {
        // The elapsed time since recording began is passed along with the session id; this needs a
        // transaction from onResume and the handler from initNuanceLibrary.
        searchHandler.onHandleRecognitionResponse(lastRecognitionResponse, mLastResponse, System.currentTimeMillis() - recordingStartTime, transaction.getSessionID());
    }

    @Override
    public void restartRecognition() {
        onPause();
        // Re-arming the flag lets the next partial text play the intermediate animation again; a
        // new transaction starts only from onResume.
        intermediateAnimationPending = true;
        if (isViewAttached()) {
            view.restartRecognitionAnimation();
        }
    }

    public abstract void makeRequestCall();

    @Nullable
    private AppSettings.Nuance getNuanceSettings() {
        AppSettings appSettings = org.koin.java.KoinJavaComponent.get(AppSettingsProvider.class).getSettings();
        return appSettings != null ? appSettings.getNuance() : null;
    }

    private final Runnable voiceLevelUpdater = new Runnable() {
        @Override
        public void run() {
            if (transaction != null) {
                new StringBuilder("voiceLevel: ").append(transaction.getAudioLevel());
                // An audio level of 40 or more starts the recognition animation, and this check
                // runs on every poll tick.
                if (transaction.getAudioLevel() >= 40 && isViewAttached()) {
                    view.startRecognitionAnimation();
                }
                if (isViewAttached()) {
                    view.animateVoiceAmplitude(transaction.getAudioLevel());
                }
                // Removing pending callbacks first keeps a single tick queued; the loop repeats
                // every 50 ms until the transaction is null or onFinishedRecording removes it.
                mainHandler.removeCallbacks(this);
                mainHandler.postDelayed(this, 50);
            }
        }
    };
    private final Transaction.Listener transactionListener = new Transaction.Listener() {
        @Override
        public void onStartedRecording(Transaction transaction) {
            // A response still held when recording restarts is tracked as a "repeat". Its duration
            // uses the previous recordingStartTime, so the tracking must run before the timestamp
            // is reset below.
            if (lastRecognitionResponse != null) {
                ILgiTracker.Impl.get().prepareVoiceSearchData(
                        "Search",
                        BaseVoiceSearchPresenter.this.transaction.getSessionID(),
                        System.currentTimeMillis() - recordingStartTime,
                        lastRecognitionResponse.getIntent(),
                        lastRecognitionResponse.getLiteral(),
                        lastRecognitionResponse.getConfidence()
                );
                ILgiTracker.Impl.get().trackVoiceSearch("repeat");
                lastRecognitionResponse = null;
            }
            recordingStartTime = System.currentTimeMillis();
            // Running the updater directly takes the first level sample at once and starts the 50
            // ms loop.
            voiceLevelUpdater.run();
        }

        @Override
        public void onFinishedRecording(Transaction transaction) {
            mainHandler.removeCallbacks(voiceLevelUpdater);
        }

        @Override
        public void onRecognition(Transaction transaction, Recognition recognition) {
            new StringBuilder("onRecognition: ").append(recognition.getText());
            // Only the first partial result in a round plays the animation, while every partial
            // result updates the text.
            if (isViewAttached() && intermediateAnimationPending) {
                intermediateAnimationPending = false;
                view.animateIntermediateText();
            }
            if (isViewAttached()) {
                view.setIntermediateRecognizedText(recognition.getText());
            }
        }

        @Override
        public void onInterpretation(Transaction transaction, Interpretation interpretation) {
            final JSONObject result = interpretation.getResult();
            new StringBuilder("onInterpretation: ").append(result);

            // Kept both parsed and raw. The raw JSON becomes the GarriNix query payload.
            lastRecognitionResponse = IGsonFactory.Impl.get().getInstance().fromJson(
                    result.toString(),
                    VoiceRecognitionResponse.class
            );
            mLastResponse = result;

            // Each final interpretation is passed on at once, with the duration counted from the
            // current recording start.
            handleResponse();
        }

        @Override
        public void onError(Transaction transaction, String s, TransactionException e) {
            // Every transaction error shows the same "could not hear" message.
            if (isViewAttached()) {
                view.showError(R.string.VOICE_RECOGNITION_COULDNOT_HEAR);
            }
        }
    };
}
