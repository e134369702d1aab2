/*
 * Dialog that shows the replay terms text. onCreateDialog wires the title, progress view, list and
 * close button from the decor view. It then starts a cached request for the terms URL, processed
 * by ReplayTermsProcessor and run by SessionRequestExecutor. ReplayTermsResultCallback fills the
 * single-item TermsOfServiceAdapter, and on both success and failure it clears the loading window
 * flag and swaps progress for the list.
 */
package app.optin2;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.service.DataSourceService;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.recyclerview.AccessibilityNonScrollableLayoutManager;
import com.ralrevex.orionandroid.xcore.gson.cq5.ReplayTerms;

import app.config.url.BuildConfigUrls;
import app.dialog2.BaseDialogFragment;
import app.dvr.data.ReplayTermsProcessor;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.http3.SessionRequestExecutor;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import receiver.ProgressResultCallback;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class ReplayTermsDialog extends BaseDialogFragment {
    public static final int defaultCode;
    /**
     * These view fields are assigned in onCreateDialog only when decorView exists; the result
     * callback reads them afterwards.
     */
    public RecyclerView recyclerView;
    public TermsOfServiceAdapter termsAdapter;
    public View progressView;
    /**
     * Lazily supplies the terms URL, which is first read in onCreateDialog.
     */
    public final Lazy<BuildConfigUrls> configProvider;

    static {
        defaultCode = 0;
    }

    public ReplayTermsDialog() {
        super();
        this.configProvider = DependencyResolver.inject(BuildConfigUrls.class, null, null, 6);
    }

    @Override
    public String getAnalyticsName() {
        return "REPLAY_TERMS_DIALOG";
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_replay_term_of_service_dialog;
    }

    @Override
    public int getThemeResId() {
        return R.style.ReplayTermsDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The adapter is created before the views are bound and before the request starts, so both
        // the list and the callback have it.
        this.termsAdapter = new TermsOfServiceAdapter();
        if(this.window != null) {
            this.window.setFlags(2, 2);
        }

        if(this.decorView != null) {
            TextView titleView = (TextView)this.decorView.findViewById(R.id.opt_in_title);
            titleView.setText(R.string.REPLAY_TERMS_TITLE);
            ViewFragmentKt.setVisible(titleView);
            this.progressView = this.decorView.findViewById(16908301);
            this.recyclerView = (RecyclerView)this.decorView.findViewById(R.id.size_limit_scrollable_view);
            this.recyclerView.setLayoutManager(new AccessibilityNonScrollableLayoutManager(this.mContext));
            this.recyclerView.setAdapter(this.termsAdapter);
            Button closeButton = (Button)this.decorView.findViewById(R.id.close_button);
            closeButton.setText(R.string.CLOSE);
            ViewFragmentKt.setVisible(closeButton);
            // Close removes this dialog through a fragment transaction, not through dismiss.
            closeButton.setOnClickListener(new DismissFragmentClickListener(this));
        }

        // The request is keyed by the terms URL with the custom cache-control version tag, and
        // caching is enabled for it.
        DataSourceRequest request = new DataSourceRequest(this.configProvider.getValue().getTermsJsUrl(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheEnabled(true);
        // Results arrive through ReplayTermsResultCallback after onCreateDialog has already
        // returned the dialog.
        DataSourceService.startWithCallback(this.mContext, request, ReplayTermsProcessor.class, SessionRequestExecutor.class, new ReplayTermsResultCallback());
        return dialog;
    }

    public class ReplayTermsResultCallback extends ProgressResultCallback {
        public ReplayTermsResultCallback() {
            // The handler uses the main looper, so the callbacks below can touch views.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onStart(Bundle resultData) {
            ReplayTermsDialog termsDialog = ReplayTermsDialog.this;
            int code = ReplayTermsDialog.defaultCode;
            // Window flag 16 is set while loading and cleared in both onSuccess and onFailure.
            termsDialog.window.setFlags(16, 16);
            ViewFragmentKt.setVisible(termsDialog.progressView);
        }

        @Override
        public void onSuccess(Bundle resultData) {
            // The processed terms come back under xcore:result_key; a null result leaves the
            // adapter text unchanged.
            ReplayTerms terms = (ReplayTerms) resultData.get("xcore:result_key");
            if(terms != null) {
                TermsOfServiceAdapter adapter = ReplayTermsDialog.this.termsAdapter;
                String replayTerms = terms.getReplayTerms();
                String text;
                // Null or empty terms become an empty string; otherwise the HTML is parsed and
                // flattened to plain text.
                if(replayTerms == null || replayTerms.length() == 0) {
                    text = "";
                } else {
                    text = AppUtilsKt.fromHtml(replayTerms).toString();
                }
                adapter.termsText = text;
                adapter.notifyDataSetChanged();
            }

            ReplayTermsDialog termsDialog = ReplayTermsDialog.this;
            int code = ReplayTermsDialog.defaultCode;
            // The cleanup is the same as in onFailure, so loading ends even when no terms were
            // returned.
            termsDialog.window.clearFlags(16);
            ViewFragmentKt.setVisible(termsDialog.recyclerView);
            ViewFragmentKt.setInvisible(termsDialog.progressView);
        }

        @Override
        public void onFailure(Exception exception) {
            ReplayTermsDialog termsDialog = ReplayTermsDialog.this;
            int code = ReplayTermsDialog.defaultCode;
            // On failure the list still shows, with whatever text the adapter holds, which is
            // empty by default.
            termsDialog.window.clearFlags(16);
            ViewFragmentKt.setVisible(termsDialog.recyclerView);
            ViewFragmentKt.setInvisible(termsDialog.progressView);
        }
    }

}
