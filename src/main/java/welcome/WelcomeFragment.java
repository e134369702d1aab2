/*
 * Shows either the welcome screen or the "what's new" screen. onViewCreated picks the titles and,
 * in welcome mode, the video URLs from the session content, then fills a RecyclerView with
 * features from the config provider. When the canOpen capability check passes and a video URL
 * exists, the preview is shown above the list and the list uses a plain FeatureAdapter. Otherwise
 * a VideoFeatureAdapter is used, which may show the video as its first row. Both video click
 * listeners end in startWelcomeVideo, and the two buttons close the host activity.
 */
package welcome;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.ui.startup.welcome.WelcomeVideoActivity;

import java.util.List;

import app.activity.ActivityAccess;
import app.accessibility3.ButtonRoleDelegate;
import app.ui.BackOfficeFragment;
import app.cq5.ConfigProvider;
import app.welcome.WelcomeFeatureMapper;
import app.welcome.WelcomeFeatureModel;
import host.HostCallbacks;
import bitmap.filter.BitmapFilter;
import app.metrics.StringCatalog;
import app.functional2.l;
import app.session5.SessionState;
import ui.spacing.BottomSpacingDecoration;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

public class WelcomeFragment extends BackOfficeFragment implements VideoFeatureAdapter.WelcomeListener {
    /**
     * Shared by both buttons; it branches on the clicked view's id. With no attached activity, a
     * click does nothing.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                Activity activity = WelcomeFragment.this.getActivity();
                int id = view.getId();
                if (id == R.id.back_to_login_button) {
                    if (activity != null) {
                        // Back-to-login finishes with result code 20, while the let-go button
                        // finishes without setting a result.
                        activity.setResult(20);
                        activity.finish();
                    }
                } else if (id == R.id.let_go_button && activity != null) {
                    activity.finish();
                }
            } finally {
                Callback.onClick_EXIT();
            }
        }
    };
    /**
     * Injected dependencies, each read through getValue: the capability check, the feature
     * configuration, and the string catalog for accessibility labels.
     */
    public final ff0.c_2<ActivityAccess> capabilityProvider = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> featureProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<StringCatalog> settingsProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);
    /**
     * Set in onViewCreated and read at click time by VideoPreviewClickListener. In welcome mode
     * with no JCR content, both keep whatever they held before.
     */
    public String videoPreviewUrl;
    public String videoUrl;

    public WelcomeFragment() {
        super(R.layout.fragment_welcome);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // Only host activities implementing HostCallbacks get a toolbar refresh; other hosts are
        // skipped.
        if (activity instanceof HostCallbacks) {
            ((HostCallbacks) activity).refreshToolbar();
        }
        SessionState sessionState = SessionState.getInstance();
        CQ5 content = sessionState.getContent();
        boolean canOpen = this.capabilityProvider.getValue().canOpen(view.getContext());
        JcrContent jcrContent = content.getJcrContent();
        Bundle arguments = getArguments();
        // A missing arguments bundle or a missing flag selects the "what's new" variant.
        boolean isWelcomeFeature = arguments != null && arguments.getBoolean("ARG_IS_WELCOME_FEATURE", false);
        List<WelcomeFeatureModel> features;
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.welcome_screen_frame);
        TextView textView = (TextView) view.findViewById(com.conviva.sdk.R.id.title);
        TextView textView2 = (TextView) view.findViewById(R.id.welcome_description);
        if (isWelcomeFeature) {
            // Both modes load the same main features; only the texts and the video URLs differ.
            features = WelcomeFeatureMapper.mapFeatures(this.featureProvider.getValue().getMainFeatures());
            textView.setText(R.string.WELCOME_SCREEN_TITLE);
            textView2.setText(R.string.WELCOME_SCREEN_SUBTITLE);
            if (jcrContent != null) {
                this.videoUrl = jcrContent.getWelcomeVideoUrl();
                this.videoPreviewUrl = jcrContent.getWelcomeVideoPreviewUrl();
            }
        } else {
            // Clearing the URLs here means no video appears, neither above the list nor as a list
            // row.
            this.videoUrl = null;
            this.videoPreviewUrl = null;
            features = WelcomeFeatureMapper.mapFeatures(this.featureProvider.getValue().getMainFeatures());
            textView.setText(R.string.WHATS_NEW_SCREEN_TITLE);
            textView2.setText(R.string.WHATS_NEW_SCREEN_SUBTITLE);
        }
        FeatureAdapter featureAdapter = null;
        View letGoButton = view.findViewById(R.id.let_go_button);
        View backToLoginButton = view.findViewById(R.id.back_to_login_button);
        // This code only ever makes the button visible; for purchased sessions it leaves the
        // button's visibility unchanged.
        if (!sessionState.isPurchased()) {
            backToLoginButton.setVisibility(View.VISIBLE);
        }
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        Resources resources = getActivity().getResources();
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 1, false));
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new BottomSpacingDecoration(resources.getDimensionPixelSize(R.dimen.welcome_list_item_spacing)));
        letGoButton.setOnClickListener(this.buttonClickListener);
        backToLoginButton.setOnClickListener(this.buttonClickListener);
        // The standalone preview is used only when canOpen passes and the video URL is non-empty.
        // When canOpen fails but both URLs are present, the VideoFeatureAdapter below still shows
        // the video as the first row.
        if (!canOpen || TextUtils.isEmpty(this.videoUrl)) {
            if (canOpen) {
                // In this case the URL is empty, so the frame takes the dialog width and the list
                // is capped to the no-video height. Example: a list laid out at 900 px with a 600
                // px cap is set to 600 px, while a 400 px list is left alone.
                viewGroup.getLayoutParams().width = (int) getResources().getDimension(R.dimen.welcome_dialog_width);
                // Cap the list height once it has been laid out
                ViewFragmentKt.doOnLaidOut(recyclerView, new l() {
                    @Override
                    public Object invoke(Object view) {
                        int height = ((View) view).getHeight();
                        int dimension = (int) WelcomeFragment.this.getResources().getDimension(R.dimen.welcome_list_without_video_height);
                        if (height > dimension) {
                            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                            layoutParams.height = dimension;
                            recyclerView.setLayoutParams(layoutParams);
                        }
                        return null;
                    }
                });
            }
            featureAdapter = new VideoFeatureAdapter(this.videoUrl, this.videoPreviewUrl, this, features);
        } else {
            // The preview sits outside the list, so the list's height is capped to the video-item
            // dimension instead.
            view.findViewById(R.id.video_preview_layout).setVisibility(View.VISIBLE);
            BitmapRendererView bitmapRendererView = (BitmapRendererView) view.findViewById(R.id.videoPreview);
            bitmapRendererView.loadPoster(this.videoPreviewUrl, BitmapFilter.createWithBlur(0.5f, 0.5f));
            ViewFragmentKt.doOnLaidOut(recyclerView, new l() {
                @Override
                public Object invoke(Object view) {
                    int height = ((View) view).getHeight();
                    int dimension = (int) WelcomeFragment.this.getResources().getDimension(R.dimen.welcome_item_video_height);
                    if (height > dimension) {
                        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                        layoutParams.height = dimension;
                        recyclerView.setLayoutParams(layoutParams);
                    }
                    return null;
                }
            });
            // The listener reads this fragment's URL fields when the click happens, not the values
            // held at this point.
            bitmapRendererView.setOnClickListener(new VideoPreviewClickListener(this));
            AppUtilsKt.applyAccessibilityDelegate(bitmapRendererView, new ButtonRoleDelegate(this.settingsProvider.getValue().getAccessibilityStrings().getButtonLabel()));
            featureAdapter = new FeatureAdapter(features);
        }
        recyclerView.setAdapter(featureAdapter);
        // An empty feature list with no video row leaves the list's visibility and accessibility
        // untouched.
        if (featureAdapter.getItemCount() > 0) {
            AppUtilsKt.markImportantForAccessibility(recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When called from the preview listener, previewUrl may be null or empty, because only the
     * video URL is checked on that path. The adapter's video row exists only when both URLs are
     * non-empty.
     */
    public void startWelcomeVideo(String videoUrl, String previewUrl) {
        Intent intent = new Intent(getActivity(), WelcomeVideoActivity.class);
        intent.putExtra("ARG_VIDEO_URL", videoUrl);
        intent.putExtra("ARG_VIDEO_PREVIEW_URL", previewUrl);
        startActivity(intent);
    }
}
