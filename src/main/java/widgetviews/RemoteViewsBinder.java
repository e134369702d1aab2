package widgetviews;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.ralrevex.horizon.common.util.UiUtil;

import app.metrics.ConfigProvider;
import app.tile.TileIcon;
import di.inject.DependencyResolver;
import kotlin.Lazy;

/**
 * Writes tile texts and line icons into a widget's RemoteViews. A DrawableIcon is drawn by the
 * configured drawables and set as a bitmap, a ResourceIcon is set by its id, and a missing icon
 * hides its view.
 */
public final class RemoteViewsBinder {
    public final Context context;
    public final RemoteViews remoteViews;
    public final Lazy<ConfigProvider> iconProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);

    public RemoteViewsBinder(Context context, RemoteViews remoteViews) {
        this.context = context;
        this.remoteViews = remoteViews;
    }

    public final void setText(RemoteViews remoteViews, int viewId, String text) {
        remoteViews.setTextViewText(viewId, text);
    }

    public final void setIcon(int viewId, TileIcon icon) {
        if (icon instanceof TileIcon.DrawableIcon) {
            TileIcon.DrawableIcon drawableIcon = (TileIcon.DrawableIcon) icon;
            this.remoteViews.setImageViewBitmap(viewId, UiUtil.drawableToBitmap(this.iconProvider.getValue().getDrawables().drawable(this.context, drawableIcon.drawableIconType)));
            this.remoteViews.setContentDescription(viewId, drawableIcon.drawableDescription);
            this.remoteViews.setViewVisibility(viewId, View.VISIBLE);
        } else if (icon instanceof TileIcon.ResourceIcon) {
            TileIcon.ResourceIcon resourceIcon = (TileIcon.ResourceIcon) icon;
            this.remoteViews.setImageViewResource(viewId, resourceIcon.drawableId);
            this.remoteViews.setContentDescription(viewId, resourceIcon.drawableDescription);
            this.remoteViews.setViewVisibility(viewId, View.VISIBLE);
        } else {
            this.remoteViews.setViewVisibility(viewId, View.GONE);
        }
    }
}
