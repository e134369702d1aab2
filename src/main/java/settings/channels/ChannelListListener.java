package settings.channels;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Pauses image loading while a channel list scrolls and resumes it once the list is idle, the same
 * Glide calls as ImageLoader's pause and resume.
 */
public class ChannelListListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RequestManager requestManager = Glide.with(recyclerView.getContext());
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (requestManager.isPaused()) {
                requestManager.resumeRequests();
            }
        } else if (!requestManager.isPaused()) {
            requestManager.pauseRequests();
        }
    }
}
