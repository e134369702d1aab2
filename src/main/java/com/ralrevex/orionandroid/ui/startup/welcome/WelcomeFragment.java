/*
 * Shows either a welcome screen or a what's-new screen, each listing the main features from the
 * CQ5 config. The ARG_IS_WELCOME_FEATURE argument picks the mode, and only welcome mode loads a
 * video URL. On large screens with a video, a cropped preview sits above a height-capped
 * FeatureAdapter list. Every other case uses PhoneFeatureAdapter, which receives the URLs and this
 * fragment as its video listener. The two buttons finish the host activity, and back-to-login
 * first sets RESULT_BACK_TO_LOGIN. Video clicks from either path open WelcomeVideoActivity with
 * the URLs as extras.
 */
package com.ralrevex.orionandroid.ui.startup.welcome;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.graphics.BitmapRendererView;
import com.ralrevex.horizon.ui.graphics.Rendering;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.ViewKt;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import app.welcome.WelcomeFeatureMapper;
import app.welcome.WelcomeFeatureModel;
import com.ralrevex.ui.bar.IToolbarActivity;
import ui.spacing.BottomSpacingDecoration;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class WelcomeFragment extends OmniturePageFragment implements PhoneFeatureAdapter.IOnVideoClickListener {

    /**
     * When true in the arguments, the fragment shows the welcome texts and reads the video URLs;
     * if it is missing or false, the what's-new texts are shown.
     */
    public static final String ARG_IS_WELCOME_FEATURE = "ARG_IS_WELCOME_FEATURE";
    /**
     * Result code the host activity gets when the user picks back-to-login, set just before the
     * activity finishes.
     */
    public static final int RESULT_BACK_TO_LOGIN = 20;

    /**
     * Filled only in welcome mode with non-null JcrContent. They stay fields so the preview click
     * listener can read them after onViewCreated returns.
     */
    private String videoUrl;
    private String videoPreviewUrl;

    @Override
    public void onViewCreated(View view) {
        FragmentActivity activity = getActivity();
        if (activity instanceof IToolbarActivity) {
            ((IToolbarActivity) activity).hideToolbar();
        }
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        CQ5 cq5 = horizonConfig.getCq5();
        boolean isLarge = horizonConfig.isLarge();
        // getCq5 is dereferenced without a check here; the JcrContent it returns may be null and
        // is tested before use.
        final JcrContent jcrContent = cq5.getJcrContent();
        Bundle arguments = getArguments();
        LinearLayout welcomeScreenFrame = (LinearLayout) view.findViewById(R.id.welcome_screen_frame);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView descriptionView = (TextView) view.findViewById(R.id.welcome_description);

        List<WelcomeFeatureModel> models;
        if (arguments != null && arguments.getBoolean(ARG_IS_WELCOME_FEATURE, false)) {
            models = WelcomeFeatureMapper.mapFeatures(cq5.getMainFeatures());
            titleView.setText(R.string.WELCOME_SCREEN_TITLE);
            descriptionView.setText(R.string.WELCOME_SCREEN_SUBTITLE);
            if (jcrContent != null) {
                videoUrl = jcrContent.getWelcomeVideoUrl();
                videoPreviewUrl = jcrContent.getWelcomeVideoPreviewUrl();
            }
        } else {
            // Cleared so URLs from an earlier welcome-mode run of this fragment instance don't
            // carry into what's-new mode.
            videoUrl = null;
            videoPreviewUrl = null;
            models = WelcomeFeatureMapper.mapFeatures(cq5.getMainFeatures());
            titleView.setText(R.string.WHATS_NEW_SCREEN_TITLE);
            descriptionView.setText(R.string.WHATS_NEW_SCREEN_SUBTITLE);
        }

        View letsGoButton = view.findViewById(R.id.let_go_button);
        View backToLoginButton = view.findViewById(R.id.back_to_login_button);
        // The button is made visible only for logged-out users; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!horizonConfig.isLoggedIn()) {
            backToLoginButton.setVisibility(View.VISIBLE);
        }
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        Resources res = activity.getResources();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new BottomSpacingDecoration(res.getDimensionPixelSize(R.dimen.welcome_list_item_spacing)));


        letsGoButton.setOnClickListener(mButtonClickListener);
        backToLoginButton.setOnClickListener(mButtonClickListener);

        FeatureAdapter adapter;
        // The list-only path covers phones and large screens without a video. The video path runs
        // only when isLarge is true and videoUrl is non-empty.
        if (!isLarge || TextUtils.isEmpty(videoUrl)) {
            if (isLarge) {
                welcomeScreenFrame.getLayoutParams().width = (int) getResources().getDimension(R.dimen.welcome_dialog_width);
                // Runs after the list is measured. Example: a measured height of 900px with a
                // 600px limit gets its params set to 600, so the list scrolls inside that height.
                ViewKt.afterMeasured(recyclerView, new Function1() {
                    @Override
                    public Object invoke(Object val) {
                        int recyclerViewHeight = ((View) val).getHeight();
                        int maxRecyclerViewHeight = (int) getResources().getDimension(R.dimen.welcome_list_without_video_height);
                        if (recyclerViewHeight > maxRecyclerViewHeight) {
                            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                            layoutParams.height = maxRecyclerViewHeight;
                            recyclerView.setLayoutParams(layoutParams);
                        }
                        return null;
                    }
                });
            }
            // Receives the video URLs, which may be null, and this fragment as the listener, so
            // video clicks inside the list reach onVideoClick.
            PhoneFeatureAdapter phoneFeatureAdapter = new PhoneFeatureAdapter(videoUrl, videoPreviewUrl, this, models);
            adapter = phoneFeatureAdapter;
        } else {
            view.findViewById(R.id.video_preview_layout).setVisibility(View.VISIBLE);
            final BitmapRendererView videoPreviewImageView =
                    (BitmapRendererView) view.findViewById(R.id.video_preview_image_view);
            // Crops the preview around its centre point (0.5, 0.5).
            videoPreviewImageView.setRenderedImage(videoPreviewUrl, new Rendering[]{Rendering.cropTransformation(0.5f, 0.5f)});
            // Same cap as the list-only path, but with the lower limit used when a video preview
            // shares the screen.
            ViewKt.afterMeasured(recyclerView, new Function1() {
                @Override
                public Object invoke(Object val) {
                    int maxVideoRecyclerViewHeight;
                    maxVideoRecyclerViewHeight = (int) getResources().getDimension(R.dimen.welcome_item_video_height);
                    int recyclerViewHeight = ((View) val).getHeight();
                    if (recyclerViewHeight > maxVideoRecyclerViewHeight) {
                        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                        layoutParams.height = maxVideoRecyclerViewHeight;
                        recyclerView.setLayoutParams(layoutParams);
                    }
                    return null;
                }
            });
            videoPreviewImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the fields, which still hold the welcome-mode URLs set above.
                    onVideoClick(videoUrl, videoPreviewUrl);
                }
            });
            adapter = new FeatureAdapter(models);
        }
        recyclerView.setAdapter(adapter);
        // With no feature models, the list keeps the visibility from the layout.
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_welcome;
    }

    /**
     * One listener serves both buttons and tells them apart by view id. The null check skips
     * clicks that arrive once the fragment has no activity.
     */
    private final View.OnClickListener mButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            int i = v.getId();
            if (i == R.id.let_go_button) {
                if (activity != null) {
                    activity.finish();
                }
            } else if (i == R.id.back_to_login_button) {
                if (activity != null) {
                    activity.setResult(RESULT_BACK_TO_LOGIN);
                    activity.finish();
                }
            }
        }
    };

    /**
     * Starts WelcomeVideoActivity with both URLs as extras. It is reached from the preview image
     * and, through PhoneFeatureAdapter, from the list.
     */
    @Override
    public void onVideoClick(String videoUrl, String videoPreviewUrl) {
        Intent intent = new Intent(getActivity(), WelcomeVideoActivity.class);
        intent.putExtra("ARG_VIDEO_URL", videoUrl);
        intent.putExtra("ARG_VIDEO_PREVIEW_URL", videoPreviewUrl);
        this.startActivity(intent);
    }
}
