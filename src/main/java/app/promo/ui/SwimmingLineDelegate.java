/*
 * Binds a lane item into a SwimmingLineView row and sets up the row's title bar. onBindViewHolder
 * hands the holder and AdapterItem to bindLine. For grid items bindLine sets a grid layout
 * manager; for other items it sets a horizontal one and may enlarge the list height to fit tile
 * text. When the item is expandable, bindTitle then rebuilds the title row, with an optional genre
 * label and show-all button. All sizes come from the item's styles, header items and flags and
 * from the view's own padding and margin fields.
 */
package app.promo.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.ButtonRoleDelegate;

import app.state.BaseRecyclerAdapter;

import app.util.text.StringHelper;

import app.header.HeaderItem;
import app.lanes.LaneItem;

import ui.layout.TileSize;

import app.playback.ViewUtils;

import tile.layout.TileSizer;

import app.ui.swim.SwimmingLineScrollListener;

import app.query.util.StringUtils;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import com.ralrevex.horizon.ui.swim.SwimmingLineView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.carousel.recycler.layoutmanager.AccessibilityLayoutManager;

public class SwimmingLineDelegate extends BaseRecyclerAdapter {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwimmingLineViewHolder(StringHelper.inflateView(parent, R.layout.view_swimming_line_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, LaneItem item) {
        // Assumes the holder came from onCreateViewHolder and the item is an AdapterItem.
        bindLine(((SwimmingLineViewHolder) holder), ((AdapterItem) item));
    }

    @SuppressWarnings("squid:MethodCyclomaticComplexity")
    public void bindLine(SwimmingLineViewHolder holder, AdapterItem model) {
        SwimmingLineView swimmingLineView = holder.swimmingLineView;

        RecyclerView.Adapter adapter = model.getAdapter();
        // List height override in pixels. Zero means the existing height is kept.
        int trackDOM = 0;

        swimmingLineView.setItemDecoration(model.createItemDecoration());

        if (model instanceof GridLineItemAdapter) {
            // Grid rows use the item's span as the column count and skip the height calculation.
            int columns = model.getSpan();
            swimmingLineView.setLineAdapter(adapter);
            swimmingLineView.recyclerView.setLayoutManager(new GridLayoutManager(swimmingLineView.getContext(), columns));
        } else {
            if (!(model instanceof GridLineItemAdapter)) {
                // The secondary style configures the sizer, and the primary style picks the column
                // layout that the tile size is computed for.
                final TileSizer sizer = new TileSizer(model.getSecondaryStyle());
                final TileSize tileSize = sizer.computeTileSize(model.context, model.getPrimaryStyle());
                final int width = tileSize.width;
                Paint paint = new Paint();
                // The paint uses the first-line text size, so breakText counts how many characters
                // fit in one tile width.
                paint.setTextSize(model.context.getResources().getDimensionPixelSize(R.dimen.grid_first_line_text_size));
                // a sample text measured against the tile width decides how many text lines the tiles need
                int viewType = model.getItemViewType(paint.breakText("DSKALKJI LFSNBMEW PORWQI VSPWKE liteyr:DFSK dlsakdlsDs", true, width, null));
                int expandHeightDp = 0;

                // Maps the line count from getItemViewType to extra height: 1 gives 28 dp, 2 gives
                // 44 dp, 3 gives 60 dp. Any other value gives 0 and no override.
                switch (viewType) {
                    case 1:
                        expandHeightDp = 28;
                        break;
                    case 2:
                        expandHeightDp = 44;
                        break;
                    case 3:
                        expandHeightDp = 60;
                        break;
                    default:
                        break;
                }

                if (expandHeightDp != 0) {
                    float fScale = model.context.getResources().getConfiguration().fontScale;
                    // The dp value goes through ViewUtils.dpToPixels and is then scaled by the
                    // user's font scale. For example, 88 px at fontScale 1.15 gives (int)101.2 =
                    // 101, and with a 300 px tile trackDOM becomes 401.
                    int textHeight = (int) (ViewUtils.dpToPixels(model.context, expandHeightDp) * fScale);
                    trackDOM = tileSize.height + textHeight;
                }
            }
            swimmingLineView.setLineAdapter(adapter);
            swimmingLineView.recyclerView.setLayoutManager(new AccessibilityLayoutManager(swimmingLineView.recyclerView, swimmingLineView.getContext(), RecyclerView.HORIZONTAL, false));
            // The list must sit in a RelativeLayout for this cast. Only the params' height is
            // changed.
            if (trackDOM > 0) {
                ((RelativeLayout.LayoutParams) swimmingLineView.recyclerView.getLayoutParams()).height = trackDOM;
            }

        }
        if (model.isExpandable()) {
            // The lane key is passed as bindTitle's title, and the first header's title is passed
            // as its genre. The header's title width becomes the genre's extra width.
            String showAllText = model.getKey();

            String title = model.headerItems.isEmpty() ? "" : ((HeaderItem) model.headerItems.get(0)).getTitle();
            int genreMargin = model.headerItems.isEmpty() ? 0 : ((HeaderItem) model.headerItems.get(0)).getTitleWidth();
            ReloadClickListener l;
            // Only selectable items get a click listener. A null listener hides the show-all
            // button in bindTitle.
            if (model.isSelectable()) {
                l = new ReloadClickListener(model);
            } else {
                l = null;
            }

            swimmingLineView.titlesLayout.setVisibility(View.VISIBLE);
            bindTitle(swimmingLineView, showAllText, title, genreMargin, l);
            // Existing scroll listeners are cleared first so rebinding a recycled row does not
            // stack listeners.
            swimmingLineView.recyclerView.clearOnScrollListeners();
            swimmingLineView.recyclerView.addOnScrollListener(new SwimmingLineScrollListener(swimmingLineView));

        } else {
            swimmingLineView.titlesLayout.setVisibility(View.GONE);
        }
        attachRecycler(holder.swimmingLineView.getLineView());
    }

    /**
     * Does nothing unless titlesLayout exists, the title container is found, and at least one of
     * title and genre has text.
     */
    private void bindTitle(SwimmingLineView swimmingLineView, String title, String genre, int genreExtraWidth, ReloadClickListener l) {
        if (swimmingLineView.titlesLayout != null && (StringUtils.hasLength(title) || StringUtils.hasLength(genre))) {
            Context context = swimmingLineView.getContext();

            TextView main;
            View reloadView;
            ViewGroup mainTitleContainer = (ViewGroup) swimmingLineView.titlesLayout.findViewById(R.id.home_title_layout_container);
            TextView reloadButton;
            if (mainTitleContainer != null) {
                // The container is emptied so repeated binds do not add duplicate title views.
                mainTitleContainer.removeAllViews();
                // Both views are inflated without a parent and measured with measure(0, 0), which
                // is an unspecified spec, so the measured widths are their natural widths.
                reloadView = LayoutInflater.from(context).inflate(R.layout.view_show_all_button, null);
                main = (TextView) LayoutInflater.from(context).inflate(R.layout.adapter_home_continue_watching_title, null);
                // The listener goes on the button already inside titlesLayout. The freshly
                // inflated reloadView only supplies a width.
                reloadButton = swimmingLineView.titlesLayout.findViewById(R.id.show_all_button);

                String mainTitleName = StringUtils.isEmptyValue(genre) ? "" : genre;
                if (StringUtils.hasLength(title)) {
                    main.setText(title);
                }

                int mainTitleWidth = 0;
                if (main != null) {
                    main.measure(0, 0);
                    mainTitleWidth = main.getMeasuredWidth();
                }
                int reloadButtonWidth = 0;
                if (reloadView != null) {
                    reloadView.measure(0, 0);
                    reloadButtonWidth = reloadView.getMeasuredWidth();
                }

                int screenWidth = ViewUtils.getScreenWidth(context);
                int mainTitleMaxWidthModifier = 0;
                int portraitPaddingLeft = swimmingLineView.paddingLeft;
                int portraitPaddingRight = swimmingLineView.paddingRight;
                int availableWidth = 0;
                if (!StringUtils.isEmptyValue(genre)) {
                    int pagerInnerMargin = swimmingLineView.genreInnerMargin;
                    // Genre space is its width plus one and a half inner margins. For example,
                    // width 120 and margin 16 give 120 + 16 + 8 = 144.
                    mainTitleMaxWidthModifier = genreExtraWidth + pagerInnerMargin + pagerInnerMargin / 2;
                }

                // The button width is counted in this fit test whether or not a listener exists.
                // For example, screen 1080 with title 300, genre 144, paddings 32 + 32 and button
                // 200 sums to 708, which fits, so the title gets 1080 - 144 - 64 = 872, or 672
                // when the button is shown. When the sum does not fit, the genre space is not
                // subtracted.
                if (mainTitleWidth + mainTitleMaxWidthModifier + portraitPaddingLeft + portraitPaddingRight + reloadButtonWidth < screenWidth) {
                    availableWidth = screenWidth - mainTitleMaxWidthModifier - portraitPaddingLeft - portraitPaddingRight;
                    if (l != null) {
                        availableWidth -= reloadButtonWidth;
                    }
                } else {
                    if (l != null) {
                        availableWidth = screenWidth - reloadButtonWidth - portraitPaddingLeft - portraitPaddingRight;
                    } else {
                        availableWidth = screenWidth - portraitPaddingLeft - portraitPaddingRight;
                    }
                }
                // The genre space is stored on the view as a negative offset.
                swimmingLineView.scrollOffset = mainTitleMaxWidthModifier * -1;

                if (StringUtils.hasLength(genre)) {
                    // Same one-and-a-half margin as in the genre space, with integer division. For
                    // example, margin 15 gives 7 + 15 = 22.
                    int genrePadding = swimmingLineView.genreInnerMargin / 2 + swimmingLineView.genreInnerMargin;
                    TextView genreView = (TextView) LayoutInflater.from(swimmingLineView.getContext())
                            .inflate(R.layout.adapter_home_continue_watching_title, null);
                    genreView.setText(mainTitleName);
                    if (genrePadding != 0) {
                        genreView.setPadding(0, 0, genrePadding, swimmingLineView.titleBottomPadding);
                    }

                    // The genre view's width is the whole genre space, padding included, and its
                    // height is the header height.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mainTitleMaxWidthModifier, swimmingLineView.headerHeight);
                    genreView.setLayoutParams(params);
                    mainTitleContainer.addView(genreView);
                }

                // The main title takes the width computed above and the header height.
                ViewGroup.LayoutParams paramsTextView = new ViewGroup.LayoutParams(availableWidth, swimmingLineView.headerHeight);
                main.setLayoutParams(paramsTextView);

                mainTitleContainer.addView(main);
                if (l != null) {
                    ViewFragmentKt.setVisible(reloadButton);
                    // The button's text doubles as its content description, and ButtonRoleDelegate
                    // applies a button role for accessibility services.
                    reloadButton.setContentDescription(reloadButton.getText());
                    AppUtilsKt.applyAccessibilityDelegate(reloadButton, new ButtonRoleDelegate());
                    reloadButton.setOnClickListener(l);
                } else {
                    ViewFragmentKt.setGone(reloadButton);
                }
            }
        }
    }

    public class SwimmingLineViewHolder extends RecyclerView.ViewHolder {

        public SwimmingLineView swimmingLineView;


        public SwimmingLineViewHolder(View itemView) {
            super(itemView);
            swimmingLineView = (SwimmingLineView) itemView.findViewById(R.id.swimming_line_view);
        }
    }

}
