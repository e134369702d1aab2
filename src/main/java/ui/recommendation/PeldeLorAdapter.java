/*
 * Shows a row of recommendation posters in a RecyclerView, one per PeldeLorItem in the public
 * items list. Each bind loads the item's poster URL through ImageLoader, choosing a fallback error
 * image by the item's isDrateRen flag, and resets the row's click listener, content description
 * and button-role accessibility delegate. Every row shares one click listener, which hands the
 * clicked View to the ResultListener inside Dynatrace's onClick_ENTER/EXIT pair. View holders are
 * inflated from a fixed layout, with a larger camera distance on devices whose manufacturer name
 * contains HUAWEI. DiffCallback compares items by id.
 */
package ui.recommendation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.ButtonRoleDelegate;

import callbacks2.ResultListener;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

import peldelor.PeldeLorItem;

import app.fragment.AppUtilsKt;

import app.image.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import app.image5.ImageLoader;

import app.functional2.p_2;

import app.util.CommonExtensionsKt;

public class PeldeLorAdapter extends RecyclerView.Adapter {
    /**
     * Display density × 1280 pixels. Example: at density 3.0 this is 3840. It is used only in
     * onCreateViewHolder.
     */
    public final float cameraDistance;
    public final LayoutInflater inflater;
    public final View.OnClickListener itemClickListener;
    public final ResultListener<View> clickListener;
    /**
     * The adapter reads this list directly in getItemCount and onBindViewHolder and keeps no copy,
     * so its contents at bind time decide what is shown.
     */
    public final List<PeldeLorItem> items = new ArrayList<>();

    public PeldeLorAdapter(Context context, ResultListener<View> clickListener) {
        this.cameraDistance = context.getResources().getDisplayMetrics().density * 1280.0F;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
        // A single listener instance is shared by all rows. The ResultListener receives only the
        // clicked View, not the item or its position. The finally block makes sure onClick_EXIT
        // runs even if onResult throws.
        this.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                try {
                    clickListener.onResult(view);
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PosterViewHolder poster = (PosterViewHolder) holder;
        ImageView imageView = poster.poster;
        PeldeLorItem item = items.get(position);
        Context context = imageView.getContext();

        // Both branches load posterUrl with SOURCE disk caching and crossFade2. They differ only
        // in the error drawable: the linear fallback when isDrateRen is true, and the on-demand
        // fallback otherwise.
        if (item.isDrateRen) {
            ImageLoader loader = ImageLoader.from(context);
            loader.load2(item.posterUrl);
            loader.setCacheStrategy(DiskCacheStrategy.SOURCE);
            loader.crossFade2();
            Drawable drawable = CommonExtensionsKt.getDrawableCompat(
                    context,
                    R.drawable.ic_fallback_linear);
            loader.imageResource.errorDrawable = drawable;
            loader.into(imageView);
        } else {
            ImageLoader loader = ImageLoader.from(context);
            loader.load2(item.posterUrl);
            loader.crossFade2();
            loader.setCacheStrategy(DiskCacheStrategy.SOURCE);
            Drawable drawable = CommonExtensionsKt.getDrawableCompat(
                    context,
                    R.drawable.ic_fallback_on_demand);
            loader.imageResource.errorDrawable = drawable;
            loader.into(imageView);
        }

        // These are set again on every bind because recycled views keep whatever the previous item
        // set; a new ButtonRoleDelegate is created each time.
        poster.itemView.setOnClickListener(itemClickListener);
        poster.itemView.setContentDescription(item.title);
        AppUtilsKt.applyAccessibilityDelegate(poster.itemView, new ButtonRoleDelegate());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View itemView = inflater.inflate(R.layout.adapter_item_download_recommendation, parent, false);
        // toUpperCase() uses the default locale. The check is repeated for every new view holder,
        // which only happens when the RecyclerView creates a view rather than recycling one.
        if (Build.MANUFACTURER.toUpperCase().contains("HUAWEI")) {
            itemView.setCameraDistance(cameraDistance);
        }

        return new PosterViewHolder(itemView);
    }

    public static class PosterViewHolder extends RecyclerView.ViewHolder {
        public final ImageView poster;

        public PosterViewHolder(View itemView) {
            super(itemView);
            // The poster view is looked up once per holder, so binds do not repeat findViewById.
            this.poster = itemView.findViewById(R.id.view_poster);
        }
    }

    public static class DiffCallback implements p_2 {
        /**
         * Stateless, so the single shared instance is used.
         */
        public static final DiffCallback INSTANCE = new DiffCallback();

        @Override
        public Object I(Object p1, Object p2) {
            PeldeLorItem oldItem = (PeldeLorItem) p1;
            PeldeLorItem newItem = (PeldeLorItem) p2;
            // Returns a Boolean and treats two items as the same when their ids are equal. The old
            // item's id must be non-null, because equals is called on it.
            return oldItem.id.equals(newItem.id);
        }
    }
}
