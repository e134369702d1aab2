/*
 * Holds the video row of the welcome list. bind loads the preview image with a blur filter and
 * gives the preview view a button accessibility role labelled from the StringCatalog. It also
 * makes the whole row clickable. The catalog comes from settingsLazy, which wraps a
 * SettingsInjector and is read through getValue only inside bind.
 */
package welcome;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;

import app.accessibility3.ButtonRoleDelegate;
import bitmap.filter.BitmapFilter;
import app.metrics.StringCatalog;
import app.kotlin.internal.j;
import app.fragment.AppUtilsKt;

public final class VideoViewHolder extends RecyclerView.ViewHolder implements zg0.d_2 {
    public final View container;
    public final ff0.c_2 settingsLazy;

    public VideoViewHolder(View containerView) {
        super(containerView);
        j.C(containerView, "containerView");
        this.container = containerView;
        // Built once per holder; the catalog itself is only fetched when bind calls getValue.
        this.settingsLazy = nc0.a.k1(new SettingsInjector(nc0.a.E0().I, null, null));
    }

    public final void bind(String previewUrl, View.OnClickListener onClickListener) {
        j.C(onClickListener, "onClickListener");
        View videoPreview = this.container.findViewById(R.id.videoPreview);
        ((BitmapRendererView) videoPreview).loadPoster(previewUrl, BitmapFilter.createWithBlur(0.5f, 0.5f));
        j.B(videoPreview, "videoPreview");
        AppUtilsKt.applyAccessibilityDelegate(videoPreview, new ButtonRoleDelegate(((StringCatalog) this.settingsLazy.getValue()).getAccessibilityStrings().getButtonLabel()));
        // The listener goes on the whole row, so a tap anywhere on it, not just on the preview,
        // starts the video.
        this.container.setOnClickListener(onClickListener);
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
