/*
 * Plays promotional video content described by a PlayerModel in the fragment arguments, using the
 * player lifecycle of VideoPlayerFragment. newInstance or getBundle store the model and the
 * titlecard flag under two string keys, and onCreate reads them back and builds the player before
 * any view exists. onViewCreated then either plays the model's video at once and records it in the
 * video history, or, when only a channel id is present, shows the progress view and asks
 * PromotionalVideosManager to fetch videos through a PromotionalVideosCallback.
 */
package com.ralrevex.m4w.ui.fragments.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.error.IErrorMessageHelper;
import com.ralrevex.m4w.ui.error.VideoErrorMessageHelper;
import com.ralrevex.m4w.ui.manager.PromotionalVideosManager;
import com.ralrevex.m4w.ui.utils.VideoHistoryUtil;

public class PromotionalVideoPlayerFragment extends VideoPlayerFragment {

    static final String TAG = PromotionalVideoPlayerFragment.class.getSimpleName();

    private View progressView;
    PromotionalVideosManager.PlayerModel playerModel;
    /**
     * Built in onViewCreated on the inline error container, so it is tied to the current view.
     */
    IErrorMessageHelper errorMessageHelper;

    /**
     * Posts run on the main thread, where view changes must happen.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fetches again from the current playerModel field, so each click repeats the channel
            // request.
            loadVideos(playerModel);
        }
    };

    public static PromotionalVideoPlayerFragment newInstance(PromotionalVideosManager.PlayerModel playerModel, boolean openVideoFromTitlecard) {
        Bundle bundle = new Bundle();
        // These keys must match the strings onCreate reads; with a different key, onCreate gets
        // null or false.
        bundle.putParcelable("Extra player model", playerModel);
        bundle.putBoolean("Extra open video from titlecard", openVideoFromTitlecard);
        PromotionalVideoPlayerFragment fragment = new PromotionalVideoPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The bundle is expected to come from getBundle so that onCreate finds both keys.
     */
    public static PromotionalVideoPlayerFragment newInstance(Bundle bundle) {
        PromotionalVideoPlayerFragment fragment = new PromotionalVideoPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    public static Bundle getBundle(PromotionalVideosManager.PlayerModel playerModel, boolean openVideoFromTitlecard) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Extra open video from titlecard", openVideoFromTitlecard);
        bundle.putParcelable("Extra player model", playerModel);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerModel = (PromotionalVideosManager.PlayerModel) getArguments().getParcelable("Extra player model");
        // If the flag is missing it defaults to false, which createPlayerInstance treats as not
        // opened from a titlecard.
        createPlayerInstance(getArguments().getBoolean("Extra open video from titlecard", false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.progressView = view.findViewById(R.id.progress);
        ViewGroup errorContainer = (ViewGroup) view.findViewById(R.id.errorInlineMessageContainer);
        errorMessageHelper = new VideoErrorMessageHelper(errorContainer);
        // A ready video wins over a channel id; if the model has neither, or is null, nothing is
        // played or loaded.
        if (playerModel != null && playerModel.getVideoModel() != null) {
            initPlayer(playerModel.getVideoModel(), playerModel);
            VideoHistoryUtil.actionVideoSelected(playerModel.getVideoModel().getVideoId());
        } else if (playerModel != null && playerModel.getChannelId() != null) {
            loadVideos(playerModel);
        }
    }

    private void loadVideos(PromotionalVideosManager.PlayerModel playerModel) {
        // The progress view is set in onViewCreated, so this must not run before the view exists.
        showProgress(true);
        // The callback gets this fragment, so the fetched result comes back to this fragment.
        PromotionalVideosManager.getInstance().getVideos(playerModel, new PromotionalVideosCallback(this));
    }

    private void showProgress(boolean show) {
        if (show) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }
}
