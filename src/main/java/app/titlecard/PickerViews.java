/*
 * Looks up and prepares the picker's views once, from the inflated root. The error text gets a
 * retry link, and the episode list gets a vertical layout manager and a divider. The fragment then
 * toggles the progress, error, content and list views held here, and stores the SeasonPicker here
 * once seasons load.
 */
package app.titlecard;

import static app.query.util.StringUtils.format;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.metrics.StringCatalog;
import app.util.q0;
import kotlin.Lazy;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

public class PickerViews {
    public final Lazy<StringCatalog> themeProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);

    public final View rootView;
    public final View errorLayout;
    public final View progressBar;
    public final View listLayout;
    public final View contentLayout;
    public final PickerButton seasonsButton;
    public final RecyclerView episodeList;
    /**
     * Null until the fragment builds it after a load that returns seasons.
     */
    public SeasonPicker seasonPicker;

    public PickerViews(View root, MovementMethod method) {
        rootView = root;
        progressBar = root.findViewById(R.id.layout_episode_picker_progress_bar);

        Context context = root.getContext();
        View errorLayout = root.findViewById(R.id.layout_episode_picker_error_layout);
        TextView errorMessageBody = root.findViewById(R.id.layout_episode_picker_error_link_text_view);
        String errorBodyLink = context.getString(R.string.EPISODE_PICKER_ERROR_MESSAGE_BODY_LINK);
        // The link text serves as both the href and the visible text. The anchor is inserted into
        // the body format string and rendered with Html.fromHtml.
        String linkStyle = format("<a href=\"%s\">%s</a>", errorBodyLink, errorBodyLink);
        errorMessageBody. setText(Html.fromHtml(format(context.getString(R.string.EPISODE_PICKER_ERROR_MESSAGE_BODY), linkStyle)));
        // The movement method makes the link react to touches; the fragment passes its retry
        // handler here.
        errorMessageBody.setMovementMethod(method);

        this.errorLayout = errorLayout;
        this.listLayout = root.findViewById(R.id.layout_episode_picker_linear_layout);
        this.contentLayout  = root.findViewById(R.id.layout_episode_picker_content_layout);
        this.seasonsButton  = root.findViewById(R.id.ep_pick_seasons_picker);
        RecyclerView recyclerView = root.findViewById(R.id.layout_episode_picker_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(root.getContext());
        // The value 1 is the vertical orientation, both for this layout manager and for the
        // divider below.
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), 1);
        Drawable drawable = q0.j(recyclerView.getContext(), R.drawable.bg_view_divider);
        // If no drawable is found, the decoration keeps its default divider.
        if(drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        this.episodeList = recyclerView;
    }

    /**
     * Changes only the accessibility content description and click label, not the visible button
     * text, which SeasonPicker.updateButton sets.
     */
    public void updateSeasonLabel(String label) {
        StringCatalog theme = themeProvider.getValue();
        StringCatalog.CatalogText catalog = theme.getCatalogText();
        String labelCD = catalog.pickerContentDescription(label);
        seasonsButton.setContentDescription(labelCD);
        seasonsButton.setAccessibilityActionClick(catalog.getDoubleOpenLabel());
    }
}
