/*
 * A tooltip view that shows two text lines, a segmented horizontal bar and a colour legend for a
 * list of storage sources. Before the view is initialized, the setters store their values in
 * tooltipModel through StorageTooltipModel.copy. Once the view is attached, initialize inflates
 * the layout, wires the legend RecyclerView with a flexbox layout manager and replays the stored
 * model into the views. After that, the setters write directly to the views. Each Anchored source
 * gives a percent through getWidth, a colour through getHeight and a legend name through getName.
 */
package app.storage.tooltip;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import app.fragment.AppUtilsKt;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import tooltip.Anchored;
import tooltip.Tooltip;
import tooltip.TooltipBuilder;
import tooltip.drawable.TooltipDrawable;

public final class StorageTooltipView extends AnimatedView implements Tooltip {
    public TextView firstLineView;
    public TextView secondLineView;
    public LinearLayout progressView;
    public final InfoAdapter infoAdapter = new InfoAdapter();
    /**
     * This is the full bar width in pixels, and each segment takes its percent of it. For example,
     * 300 px at 25 percent gives 300*25/100 = 75 px, and integer division rounds any remainder
     * down.
     */
    public final int progressHeight = getResources().getDimensionPixelSize(R.dimen.storage_tooltip_progress_height);
    public final int progressWidth = getResources().getDimensionPixelSize(R.dimen.storage_tooltip_progress_width);
    /**
     * Mask 7 starts with empty lines and an empty source list, so initialize can replay the model
     * even if no setter has run.
     */
    public StorageTooltipModel tooltipModel = new StorageTooltipModel(null, null, null, 7);

    public StorageTooltipView(Context context, TooltipBuilder builder) {
        super(context, builder);
        setOnTouchListener(new OutsideTouchListener(this));
    }

    @Override
    public void initialize() {
        // This runs once, and only while the view is attached. A call made before attachment does
        // nothing, and the setters keep storing into tooltipModel.
        if (getAttached() && !getInitialized()) {
            setInitialized(true);
            setView(AppUtilsKt.inflateView(this, R.layout.storage_tooltip_layout, false, 2));

            firstLineView = (TextView) getView().findViewById(R.id.first_line);
            secondLineView = (TextView) getView().findViewById(R.id.second_line);
            progressView = (LinearLayout) getView().findViewById(R.id.progress);

            RecyclerView storageInfoView = (RecyclerView) getView().findViewById(R.id.storage_info);
            storageInfoView.setAdapter(infoAdapter);
            storageInfoView.setLayoutManager(new FlexboxLayoutManager(storageInfoView.getContext()));

            TooltipDrawable drawable = getDrawable();
            if (drawable != null) {
                getView().setBackground(drawable);
            }

            addView(getView());
            if (getViewOverlay() != null) {
                addView(getViewOverlay());
            }

            // These calls come after setInitialized(true), so each setter takes its view branch
            // and writes the stored value.
            setFirstLine(tooltipModel.firstLine);
            setSecondLine(tooltipModel.secondLine);
            setProgress(tooltipModel.sources);
        }
    }

    public void setFirstLine(CharSequence value) {
        if (getInitialized()) {
            firstLineView.setText(value);
        } else {
            // Mask 6 keeps the model's second line and sources and replaces only the first line.
            tooltipModel = StorageTooltipModel.copy(tooltipModel, value, null, null, 6);
        }
    }

    public void setProgress(List<? extends Anchored> sources) {
        if (getInitialized()) {
            progressView.removeAllViews();
            // Each source adds one segment view, sized by its percent and coloured by getHeight.
            int size = sources.size();
            for (int index = 0; index < size; index++) {
                Anchored source = sources.get(index);
                int percent = source.getWidth();
                int color = source.getHeight();
                View view = new View(getContext());
                view.setBackgroundColor(color);
                view.setLayoutParams(new FrameLayout.LayoutParams(progressWidth * percent / 100, progressHeight));
                // The first and last segments get rounded ends tinted with the segment color.
                if (index == 0) {
                    Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_white_left);
                    if (background != null) {
                        background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                    }
                    // The tinted rounded shape replaces the plain colour background set above.
                    view.setBackground(background);
                } else if (index == sources.size() - 1) {
                    Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.bg_circle_white_right);
                    if (background != null) {
                        background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                    }
                    view.setBackground(background);
                }
                progressView.addView(view);
            }

            // The legend receives the same sources, and the whole list is rebound.
            infoAdapter.items.clear();
            infoAdapter.items.addAll(sources);
            infoAdapter.notifyDataSetChanged();
        } else {
            // Mask 3 keeps both lines and replaces only the sources.
            tooltipModel = StorageTooltipModel.copy(tooltipModel, null, null, sources, 3);
        }
    }

    public void setSecondLine(CharSequence value) {
        if (getInitialized()) {
            secondLineView.setText(value);
        } else {
            // Mask 5 keeps the first line and the sources and replaces the second line.
            tooltipModel = StorageTooltipModel.copy(tooltipModel, null, value, null, 5);
        }
    }

    public final class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {
        public final ArrayList<Anchored> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(InfoViewHolder holder, int position) {
            Anchored anchored = items.get(position);
            ((TextView) holder.containerView.findViewById(R.id.colorDescriptionView)).setText(anchored.getName());
            Drawable background = ((ImageView) holder.containerView.findViewById(R.id.colorIndicatorView)).getBackground();
            // Tints the indicator's existing background with the source's colour from getHeight.
            background.setColorFilter(new PorterDuffColorFilter(anchored.getHeight(), PorterDuff.Mode.SRC_IN));
        }

        @Override
        public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InfoViewHolder(AppUtilsKt.inflateView(parent, R.layout.view_storage_info_item, false, 2));
        }

        public final class InfoViewHolder extends RecyclerView.ViewHolder {
            public final View containerView;

            public InfoViewHolder(View containerView) {
                super(containerView);
                this.containerView = containerView;
            }
        }
    }
}
