/*
 * Extends the base feature adapter with an optional leading video row. When both URLs are
 * non-empty, hasVideo is 1 and the item count grows by one. Position 0 then gets view type 0 and a
 * VideoViewHolder, and every other position is shifted down by one before the base class binds it.
 * If either URL is missing, the adapter behaves like its parent. One click listener, built in the
 * constructor, serves the video row and routes clicks back to the listener.
 */
package welcome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import java.util.List;

import app.welcome.WelcomeFeatureModel;
import app.kotlin.internal.j;

public final class VideoFeatureAdapter extends FeatureAdapter {
    public final View.OnClickListener clickListener;
    /**
     * Used both as a flag and as a numeric offset for positions and the count. Example: three
     * features with both URLs give four rows, and position 2 binds items[1].
     */
    public final int hasVideo;
    public final WelcomeListener listener;
    public final String previewUrl;
    public final String videoUrl;

    public interface WelcomeListener {
    }

    public VideoFeatureAdapter(String videoUrl, String previewUrl, WelcomeListener listener, List<WelcomeFeatureModel> list) {
        super(list);
        boolean videoUrlEmpty;
        j.C(listener, "listener");
        j.C(list, "features");
        this.videoUrl = videoUrl;
        this.previewUrl = previewUrl;
        this.listener = listener;
        String url = this.videoUrl;
        // A null or empty video URL counts as missing, and so does a null or empty preview URL
        // below.
        if (url == null || url.length() == 0) {
            videoUrlEmpty = true;
        } else {
            videoUrlEmpty = false;
        }
        // 1 when both URLs are present: the video item then takes position 0
        this.hasVideo = !(videoUrlEmpty || previewUrl == null || previewUrl.length() == 0) ? 1 : 0;
        this.clickListener = new VideoAdapterClickListener(this);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + this.hasVideo;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 only for the video row; every feature row uses type 1.
        return (this.hasVideo == 0 || position != 0) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        j.C(parent, "parent");
        // Any type other than 1 gets the video layout, and getItemViewType only ever returns 0 for
        // that.
        if (viewType == 1) {
            holder = super.onCreateViewHolder(parent, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_welcome_video_item, parent, false);
            j.B(view, "from(parent.context).inflate(R.layout.adapter_welcome_video_item, parent, false)");
            holder = new VideoViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position) {
        j.C(rvHolder, "rvHolder");
        boolean isFeature = this.hasVideo == 0 || position != 0;
        if (isFeature) {
            // Subtracting hasVideo maps list positions back to indexes in items. Without it, the
            // last row would read one past the end of items.
            super.onBindViewHolder(rvHolder, position - this.hasVideo);
        } else {
            ((VideoViewHolder) rvHolder).bind(this.previewUrl, this.clickListener);
        }
    }
}
