/*
 * Base for My Videos list screens loaded from a Cursor. It handles the shared header, the
 * Chromecast button, the empty state and row-binding helpers. Subclasses supply the title, empty
 * text and tracking type, plus the remove-all view, which onLoadFinished shows only when the
 * cursor has rows. Data loads only for logged-in users, after stored BookMark entities are
 * cleared. Logged-out users see a fixed message in the empty view instead, and hideEmptyView
 * redirects to that same path. The bind helpers hide a TextView, or its whole container, when the
 * value is empty, or when a resource id is not positive.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.view.LinearProgressBar;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.BackButtonListener;

public abstract class CommonMyVideosFragment extends XListFragment<Cursor> {

    protected static int ADULT_GENRE_ID = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OmnitureHelper.trackState("My Videos", getOmnitureType());
        setVisibilityHeader(HorizonConfig.getInstance().isLarge() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpChromecastIcon();
    }

    @Override
    public void loadData(Activity context, String loaderId, Boolean requestModel, String selection) {
        if (HorizonConfig.getInstance().isLoggedIn()) {
            ContentUtils.removeEntities(context, BookMark.class, null);
            super.loadData(context, loaderId, requestModel, selection);
        } else {
            showEmptyView(getView());
        }
    }

    protected void setVisibilitySubTitle(int visibility) {
        if (getView() != null) {
            View subTitle = getView().findViewById(R.id.removeAll);
            if (subTitle != null) {
                subTitle.setVisibility(visibility);
            }
        }
    }

    protected void setVisibilityHeader(int visibility) {
        if (getView() != null) {
            View header = getView().findViewById(R.id.header);
            if (header != null) {
                header.setVisibility(visibility);
            }
        }
    }

    protected void setTitle(View view, int title) {
        TextView tv = (TextView) view.findViewById(R.id.title_back);
        if (tv != null) {
            tv.setText(title);
        }
    }

    protected void setUpSearch(View view, Api.SEARCH_TYPE type) {
        // The activity must be a BaseMenuActivity or the cast fails. The search type is passed as
        // its enum position.
        View searchButton = view.findViewById(R.id.search_pane);
        if (searchButton != null) {
            ((BaseMenuActivity) getActivity()).addSearch(searchButton, type.ordinal());
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    protected void setUpBackButton(View view) {
        View backButton = view.findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(new BackButtonListener(this));
        }
    }

    /**
     * Runs on every onResume. On large configurations the button lives in the parent fragment's
     * view, so without a parent nothing is set up. Otherwise this fragment's own view is used. The
     * looked-up button is passed to ChromeCastHelper without a null check.
     */
    protected void setUpChromecastIcon() {
        if (!VersionUtils.isChromecastEnabled()) {
            return;
        }
        View view;
        if (HorizonConfig.getInstance().isLarge()) {
            Fragment parent = getParentFragment();
            if (parent == null) {
                return;
            }
            view = parent.getView();
        } else {
            view = getView();
        }
        if (view != null) {
            View chromecastButton = view.findViewById(R.id.actionbar_chromecast);
            ChromeCastHelper.get(ContextHolder.get()).initButton(chromecastButton, null);
        }
    }

    protected void initHeader(View view) {
        setTitle(view, getTitle());
        setUpSearch(view, Api.SEARCH_TYPE.all);
        setUpBackButton(view);
    }

    @Override
    public void onViewCreated(View view) {
        initHeader(view);
    }

    @Override
    public void onDestroyView() {
        if (VersionUtils.isChromecastEnabled()) {
            View view = getView();
            if (view == null) {
                return;
            }
            View chromecastButton = view.findViewById(R.id.actionbar_chromecast);
            ChromeCastHelper.get(ContextHolder.get()).removeButton(chromecastButton);
        }
        super.onDestroyView();
    }

    @Override
    protected int getProgressViewId() {
        return android.R.id.progress;
    }

    @Override
    protected int getEmptyViewId() {
        return R.id.emptyText;
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_my_videos_list;
    }

    @Override
    public void showEmptyView(View view) {
        if (view != null) {
            ListAdapter adapter = getListAdapter();
            if (adapter == null || adapter.getCount() <= 0) {
                TextView emptyView = (TextView) view.findViewById(getEmptyViewId());
                String message;
                if (HorizonConfig.getInstance().isLoggedIn()) {
                    message = getEmptyViewText();
                } else {
                    message = getString(R.string.common_more_education);
                }
                if (emptyView != null && !StringUtil.isEmpty(message)) {
                    emptyView.setText(message);
                }
                super.showEmptyView(view);
            }
        }
    }

    @Override
    public void hideEmptyView(View view) {
        if (!HorizonConfig.getInstance().isLoggedIn()) {
            hideProgress();
            showEmptyView(view);
        } else {
            super.hideEmptyView(view);
        }
    }

    public void hideRemoveAllLink() {
        View removeAll = getSubTitle();
        if (removeAll != null) {
            removeAll.setVisibility(View.GONE);
        }
    }

    protected void showRemoveAllLink() {
        View removeAll = getSubTitle();
        if (removeAll != null) {
            removeAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        super.onLoadFinished(loader, cursor);
        if (getSubTitle() != null) {
            if (CursorUtils.isEmpty(cursor)) {
                hideRemoveAllLink();
            } else {
                showRemoveAllLink();
            }
        }
    }

    /**
     * Shows the value, or hides the TextView with GONE when the value is null or empty. A missing
     * TextView is ignored.
     */
    public void bindText(View view, int id, String value) {
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            if (value != null && !StringUtil.isEmpty(value)) {
                textView.setText(value);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * value is a string resource id. Zero or below hides the view, so 0 means no text.
     */
    protected void bindText(View view, int id, int value) {
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            if (value > 0) {
                textView.setText(value);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    public void bindTextInContainer(View view, int viewId, int textId, String value) {
        View container = view.findViewById(viewId);
        bindTextInContainer(container, textId, value);
    }

    /**
     * A resource id of 0 becomes "" through getStringFromResources. That empty value then hides
     * the whole container.
     */
    protected void bindTextInContainer(View view, int viewId, int textId, int value) {
        View container = view.findViewById(viewId);
        String textValue = getStringFromResources(value);
        bindTextInContainer(container, textId, textValue);
    }

    /**
     * An empty value hides the whole container, not just the text, so every label inside it
     * disappears too. If the text view is missing, the container keeps its current visibility.
     */
    protected void bindTextInContainer(View containerview, int textId, String value) {
        if (containerview != null) {
            TextView textView = (TextView) containerview.findViewById(textId);
            if (textView != null) {
                if (value != null && !StringUtil.isEmpty(value)) {
                    textView.setText(value);
                    textView.setVisibility(View.VISIBLE);
                    containerview.setVisibility(View.VISIBLE);
                } else {
                    containerview.setVisibility(View.GONE);
                }
            }
        }
    }


    public void bindAdult(View view, Cursor cursor) {
        hideLinearProgress(view);
        bindText(view, R.id.ratingView, R.string.common_parental_guidance_title);
        bindText(view, R.id.relatedProgramText, "");
        bindTextInContainer(view, R.id.leaseContent, R.id.leaseText, "");
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.background_default, (ImageView) view.findViewById(R.id.thumb), BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
    }

    /**
     * Reads the PROGRESS column. A null value or a missing bar leaves visibility unchanged, and 0
     * or below hides the bar. For example, 40 sets progress to 40 and shows the bar.
     */
    public void bindLinearProgress(Cursor cursor, View convertView) {
        Integer progress = CursorUtils.getInt("PROGRESS", cursor);
        LinearProgressBar viewById = (LinearProgressBar) convertView.findViewById(R.id.videoPlay);
        if (viewById != null && progress != null) {
            if (progress > 0) {
                viewById.setProgress(progress);
                viewById.setVisibility(View.VISIBLE);
            } else {
                viewById.setVisibility(View.GONE);
            }
        }
    }

    protected void hideLinearProgress(View view) {
        LinearProgressBar progressBar = (LinearProgressBar) view.findViewById(R.id.videoPlay);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public abstract View getSubTitle();

    public abstract int getTitle();

    public abstract String getOmnitureType();

    /**
     * Id 0 returns "" without a lookup, because 0 is not a valid resource id.
     */
    protected String getStringFromResources(int resourceId) {
        return resourceId != 0 ? ContextHolder.get().getString(resourceId) : "";
    }

    public abstract String getEmptyViewText();

    @Override
    public void handleException(Exception ex, DataSourceRequest request, FragmentActivity context) {
        if (!(ex instanceof IOStatusException)) {
            super.handleException(ex, request, context);
        }
    }
}
