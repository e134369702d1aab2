/*
 * Shows a microphone view and a status message and runs speech recognition through a speech kit
 * session. setUp builds both views and fills the shared transaction options. When app settings
 * carry voice settings, it also creates the session and context tag. startRecognition cancels any
 * running transaction and opens a new one whose events go to transactionListener, while
 * stopRecognition only stops recording. Registered IRecognitionHandler instances are kept for that
 * listener and cleared on detach. showAsAlert wraps a new component in a custom alert dialog with
 * a cancel button, where it starts listening immediately.
 */
package com.ralrevex.orionandroid.ui.voice;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.horizon.ui.voice.VoiceView;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.fonts.FontManager;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;
import com.ixnotec.speechkit.DetectionType;
import com.ixnotec.speechkit.Language;
import com.ixnotec.speechkit.RecognitionType;
import com.ixnotec.speechkit.ResultDeliveryType;
import com.ixnotec.speechkit.Session;
import com.ixnotec.speechkit.Transaction;

import java.util.ArrayList;
import java.util.Collection;

public class VoiceRecognitionComponent extends LinearLayout {

    VoiceView voiceView;

    TextView messageView;

    boolean recognizing;

    Transaction transaction;

    VoiceRecognitionResponse response;

    /**
     * onDetachedFromWindow empties this collection, so a reattached component has no handlers
     * until they are added again.
     */
    final Collection<IRecognitionHandler> handlers = new ArrayList<IRecognitionHandler>();

    public VoiceRecognitionComponent(Context context) {
        super(context);
        setUp(context,false);
    }

    public VoiceRecognitionComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context,false);
    }

    public VoiceRecognitionComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context,false);
    }

    /**
     * Alert mode changes colours and view order and starts recognition at once; the other
     * constructors use the plain layout.
     */
    public VoiceRecognitionComponent(Context context, boolean asAlert) {
        super(context);
        setUp(context, asAlert);
    }

    public static void showAsAlert(Context context, Iterable<IRecognitionHandler> recognitionHandlers) {
        IDialogManager dialogManager = IDialogManager.Impl.get(context);
        ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(context);
        VoiceRecognitionComponent component = new VoiceRecognitionComponent(context, true);
        for (IRecognitionHandler handler : recognitionHandlers) {
            component.addRecognitionHandler(handler);
        }
        // The dialog content is sized to 300 by 254 dp, converted to pixels for this context.
        int width = UiUtil.dpToPx(context, 300);
        int height = UiUtil.dpToPx(context, 254);
        // padding is static and was just written by this component's setUp as 4 dp in pixels for
        // this context, so it matches the component built above.
        component.setPadding(padding, padding, padding, padding);
        component.setOrientation(LinearLayout.VERTICAL);
        component.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        dialog.setAdditionalContent(component);
        dialog.setNegativeButton(R.string.cancel, new CancelButtonListener(dialog));
        dialogManager.showAlertDialog(dialog);
    }

    public void setMessage(CharSequence sequence) {
        messageView.setText(sequence);
    }

    public static final int VOICE_RECORDING_PERMISSION_REQUEST_CODE = 42;

    public void addRecognitionHandler(IRecognitionHandler handler) {
        handlers.add(handler);
    }

    private Transaction.Options options;

    @Nullable
    private Session session;

    String contextTag;

    /**
     * Shared by all instances; each setUp overwrites it.
     */
    private static int padding;

    /**
     * Restores only the prompt text; any running transaction is left alone.
     */
    public void reset() {
        messageView.setText(R.string.oncontroller_voice_start_speaking);
    }

    long startTime;

    final Runnable timeoutTask = new VoiceTimeoutTask(this);

    public void startRecognition() {
        voiceView.hideProgress();
        voiceView.hideRings();
        // Stopping and cancelling the previous transaction first keeps a single live transaction
        // per component.
        if (transaction != null) {
            transaction.stopRecording();
            transaction.cancel();
        }
        // session stays null when app settings or their nuance part are missing; then nothing
        // starts and the prompt text is kept.
        if (session != null) {
            transaction = session.recognizeWithService(contextTag, null, options, transactionListener);
            messageView.setText(R.string.oncontroller_voice_searching);
        }
    }

    public void stopRecognition() {
        voiceView.hideProgress();
        voiceView.hideRings();
        if (transaction != null) {
            transaction.stopRecording();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending post of the timeout task so it cannot run against a detached view.
        this.removeCallbacks(timeoutTask);
        if (transaction != null) {
            transaction.stopRecording();
            transaction.cancel();
        }
        handlers.clear();
    }

    private void setUp(Context context, boolean asAlert) {
        // On a screen with density 2.0 this gives 8 px; showAsAlert reads it later.
        padding = UiUtil.dpToPx(context,4);

        messageView = new TextView(context);
        messageView.setText(R.string.oncontroller_voice_start_speaking);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setTypeface(FontManager.getInstance(ContextHolder.get()).getTypeface(R.string.font_regular));
        LayoutParams paramsMessage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsMessage.gravity = Gravity.CENTER_HORIZONTAL;
        paramsMessage.leftMargin = paramsMessage.rightMargin = UiUtil.dpToPx(context,44);
        messageView.setLayoutParams(paramsMessage);

        int messageViewPadding = UiUtil.dpToPx(context, 12);
        VoiceView voiceView;
        int primaryColor;
        int ringsColor;
        if (asAlert) {
            // From API 23, colours are resolved against the theme; older releases use the lookup
            // that takes no theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                primaryColor = context.getResources().getColor(R.color.eds_accent, context.getTheme());
                ringsColor = context.getResources().getColor(R.color.edsGrey60, context.getTheme());
            } else {
                primaryColor = context.getResources().getColor(R.color.eds_accent);
                ringsColor = context.getResources().getColor(R.color.edsGrey60);
            }
            voiceView = new VoiceView(context, primaryColor, ringsColor, R.drawable.eds_decoration_mic_ring_moo);
        } else {
            voiceView = new VoiceView(context);
        }
        voiceView.setPadding(messageViewPadding, messageViewPadding, messageViewPadding, messageViewPadding);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        voiceView.setLayoutParams(params);

        voiceView.setOnClickListener(new RecognitionClickListener(this));
        this.voiceView = voiceView;
        // Every startRecognition call reuses this one options object: dictation, progressive
        // result delivery, short detection and British English.
        options = new Transaction.Options();
        options.setRecognitionType(RecognitionType.DICTATION);
        options.setResultDeliveryType(ResultDeliveryType.PROGRESSIVE);
        options.setDetection(DetectionType.Short);
        options.setLanguage(new Language("eng-GBR"));
        Log.xd(this, "Lang: eng-GBR");
        AppSettings appSettings = HorizonConfig.getInstance().getAppSettings();
        if (appSettings != null) {
            AppSettings.Nuance nuance = appSettings.getNuance();
            if(nuance != null){
                String userId = nuance.getUserId();
                // A missing or empty user ID leaves the subscriber ID unset.
                if (!StringUtil.isEmpty(userId)) {
                    options.setSubscriberID(userId);
                }
            }
            if (nuance != null) {
                contextTag = nuance.getContextTag();
                // The service URI is the nuance_search_uri format string filled with the app ID
                // and server host, and the app key is passed alongside it.
                session = Session.Factory.session(context, Uri.parse(context.getString(R.string.nuance_search_uri, nuance.getAppID(), nuance.getServerHost())), nuance.getAppKey());
            }
        }


        // In alert mode the microphone sits above the message and recognition starts right away;
        // otherwise the message comes first and no recognition is started here.
        if (asAlert) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                messageView.setTextColor(context.getResources().getColor(R.color.edsGrey60, context.getTheme()));
            } else {
                messageView.setTextColor(context.getResources().getColor(R.color.edsGrey60));
            }
            addView(voiceView);
            addView(messageView);
            startRecognition();
        } else {
            addView(messageView);
            addView(voiceView);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * setUp calls startRecognition in alert mode.
     */
    private final Transaction.Listener transactionListener = new RecognitionTransactionListener(this);

}
