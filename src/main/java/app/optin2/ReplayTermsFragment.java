/*
 * Full-screen counterpart of ReplayTermsDialog built on SpannedTextFragment. It uses the same
 * layout and single-item TermsOfServiceAdapter, but loads through CacheControlLoader, with
 * ReplayTermsProcessor as the loader class and getUrl as the source. loadContent binds the list,
 * shows progress and starts the load. restoreState receives the result bundle, hides progress, and
 * then either shows the terms or finishes the activity.
 */
package app.optin2;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.recyclerview.AccessibilityNonScrollableLayoutManager;
import com.ralrevex.orionandroid.xcore.gson.cq5.ReplayTerms;

import app.config.url.BuildConfigUrls;
import app.cacheloader.CacheControlLoader;
import app.dvr.data.ReplayTermsProcessor;
import app.error2.SpannedTextFragment;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.ui.BaseFragment;
import di.inject.DependencyResolver;
import kotlin.Lazy;

public class ReplayTermsFragment extends SpannedTextFragment {
    public static final int defaultCode;
    public RecyclerView recyclerView;
    /**
     * Resolved lazily; getUrl reads the terms URL from it.
     */
    public final Lazy<BuildConfigUrls> configProvider;
    /**
     * Created once in the constructor; restoreState only replaces its text.
     */
    public final TermsOfServiceAdapter termsAdapter;

    static {
        defaultCode = 0;
    }

    public ReplayTermsFragment() {
        super(R.layout.view_replay_term_of_service_dialog);
        this.configProvider = DependencyResolver.inject(BuildConfigUrls.class, null, null, 6);
        this.termsAdapter = new TermsOfServiceAdapter();
    }

    @Override
    public Class getLoaderClass() {
        return ReplayTermsProcessor.class;
    }

    @Override
    public String getTitle() {
        return this.getString(R.string.REPLAY_TERMS_TITLE);
    }

    @Override
    public String getUrl() {
        return this.configProvider.getValue().getTermsJsUrl();
    }

    @Override
    public void loadContent(View view) {
        this.recyclerView = (RecyclerView)view.findViewById(R.id.size_limit_scrollable_view);
        this.recyclerView.setLayoutManager(new AccessibilityNonScrollableLayoutManager(view.getContext()));
        this.recyclerView.setAdapter(this.termsAdapter);
        // Progress stays visible until restoreState hides it.
        this.showProgress();
        CacheControlLoader.load(this.getActivity(), true, this);
    }

    @Override
    public void setupViews(View view) {
        TextView titleView = (TextView)view.findViewById(R.id.opt_in_title);
        titleView.setText(this.getTitle());
        ViewFragmentKt.setVisible(titleView);
        Button closeButton = (Button)view.findViewById(R.id.close_button);
        closeButton.setText(R.string.CLOSE);
        ViewFragmentKt.setVisible(closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    BaseFragment baseFragment = ReplayTermsFragment.this;
                    int code = ReplayTermsFragment.defaultCode;
                    // Close finishes the hosting activity instead of popping the fragment.
                    baseFragment.finishActivity();
                }
                catch(Throwable throwable) {
                    Callback.onClick_EXIT();
                    throw throwable;
                }

                Callback.onClick_EXIT();
            }
        });
    }

    @Override
    public void restoreState(Bundle bundle) {
        this.hideProgress();
        // Anything other than a ReplayTerms under xcore:result_key, including null, finishes the
        // activity.
        Object result = bundle.get("xcore:result_key");
        if(result instanceof ReplayTerms) {
            TermsOfServiceAdapter adapter = this.termsAdapter;
            ReplayTerms terms = (ReplayTerms) result;
            String replayTerms = terms.getReplayTerms();
            String text;
            // Null or empty terms give an empty string; otherwise the HTML is parsed and flattened
            // to plain text.
            if(replayTerms == null || replayTerms.length() == 0) {
                text = "";
            } else {
                text = AppUtilsKt.fromHtml(replayTerms).toString();
            }
            adapter.termsText = text;
            adapter.notifyDataSetChanged();
            // The list is made visible only once terms are in the adapter.
            ViewFragmentKt.setVisible(this.recyclerView);
        }
        else {
            this.finishActivity();
        }
    }

    @Override
    public String getFallbackText() {
        // Both this method and getSpannedContent return null; the terms text is shown only through
        // the adapter.
        return null;
    }

    @Override
    public Spanned getSpannedContent() {
        return null;
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }
}
