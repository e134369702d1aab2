/*
 * Builds the screen for one provider group from the ProviderItem passed under "provider_item". It
 * tags the tracking page, fills in the title and description, loads a cropped backdrop and the
 * logo, and nests two child fragments. The child ProvidersFragment gets the group id and the line
 * flag, so it fetches that group's record and lists the group's children in a horizontal row,
 * while FeedLinesFragment gets the whole item. The pushToHistory call in onViewCreated pairs with
 * goBack in onDestroy. When the argument is missing, only the tracking setup and the status-bar
 * padding run.
 */
package app.providers2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.activity.ActivityAccess;
import app.feeds.FeedLinesFragment;
import app.fragment.ViewFragmentKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import com.ralrevex.ui.util.UiUtil;
import app.query.util.StringUtils;
import app.shared.SharedHolder;
import app.tracking3.TrackingPage;
import app.ui.BackOfficeFragment;

import bitmap.filter.BitmapFilter;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;


import provider.ProviderItem;

import text.StringFormatter;

import app.content.ContentFragment;

public class ProviderGroupFragment extends BackOfficeFragment implements ContentFragment {
    public static final int DEFAULT_STATE;
    /**
     * Obtained through lh0.b_2.B and read with getValue; its canOpen result picks the backdrop
     * crop height.
     */
    public final ff0.c_2<ActivityAccess> featureFlags = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<StringFormatter> playerSettings = lh0.b_2.B(StringFormatter.class, null, null, 6);
    /**
     * Set in onViewCreated from the arguments, and null when the argument is missing.
     */
    public ProviderItem providerItem;
    /**
     * This is an instance field, so it outlives the view. When the view is rebuilt, for example on
     * return from the back stack, history is not pushed a second time, which keeps one goBack in
     * onDestroy for each push.
     */
    private boolean historyPushed;

    static {
        DEFAULT_STATE = 0;
    }

    public ProviderGroupFragment() {
        super(R.layout.fragment_provider_group);
    }

    @Override
    public String getTitle() {
        Activity activity = getActivity();
        // Empty string while the fragment has no activity.
        return activity != null ? (String) activity.getTitle() : "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the single pushToHistory made in onViewCreated.
        SharedHolder.sharedInstance.goBack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TrackingPage sharedHolder = SharedHolder.sharedInstance;
        sharedHolder.category1 = sharedHolder.category1;
        sharedHolder.category2 = sharedHolder.category2;
        // This screen sets only the third category; the first two keep their current values.
        sharedHolder.category3 = "Provider Group";
        if (!historyPushed) {
            sharedHolder.pushToHistory();
            historyPushed = true;
        }
        AppCompatImageView appCompatImageView = view.findViewById(R.id.provider_logo);
        TextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.provider_title);
        TextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.provider_description);
        // A top padding equal to the status-bar height keeps the content below the status bar.
        view.findViewById(R.id.provider_content)
                .setPadding(
                        0,
                        UiUtil.getStatusBarHeight(view.getResources()),
                        0,
                        0
                );
        Bundle arguments = getArguments();
        this.providerItem = (arguments != null && arguments.containsKey("provider_item")) ? (ProviderItem) arguments.getSerializable("provider_item") : null;
        ProviderItem providerItem2 = this.providerItem;
        if (providerItem2 != null) {
            String str = providerItem2.description;
            // A null or empty description leaves the layout's text as it is.
            if (StringUtils.hasLength(str)) {
                appCompatTextView2.setText(str);
            }
            // The string passed to loadPoster below comes from StringFormatter.buildSubtitle
            // applied to the item's background.
            String buildSubtitle = playerSettings.getValue().buildSubtitle(this.providerItem.background, 2);
            RelativeLayout relativeLayout = view.findViewById(R.id.provider_group_header);
            BitmapRendererView bitmapRendererView = view.findViewById(R.id.provider_group_backdrop);
            View backgroundGradient = view.findViewById(R.id.background_with_gradient);
            BitmapFilter cropFilter = BitmapFilter.createCrop();
            // The crop height is 75 when canOpen is true for this context and 90 otherwise, while
            // the width is fixed at 20, so the filter ends up as 20 by 75 or 20 by 90.
            int cropFactor = featureFlags.getValue().canOpen(view.getContext()) ? 75 : 90;
            cropFilter.width = 20;
            cropFilter.height = cropFactor;
            // Resize is added first and crop second, both at position -1, before caching is turned
            // off and the poster is requested.
            bitmapRendererView.addItem(BitmapFilter.createResize(), -1);
            bitmapRendererView.addItem(cropFilter, -1);
            bitmapRendererView.setCacheEnabled(false);
            // On a failed backdrop load, the gradient view is hidden and the header's top margin
            // is set to 0.
            bitmapRendererView.setOnErrorListener(new ErrorLayoutListener(this, backgroundGradient, relativeLayout));
            bitmapRendererView.loadPoster(buildSubtitle);
            Context context = getContext();
            AppCompatImageView appCompatImageView2 = appCompatImageView;
            // The logo is loaded only while the fragment has a context and the layout contains the
            // logo view.
            if (context != null && appCompatImageView2 != null) {
                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.SOURCE;
                ImageLoader it2 = ImageLoader.from(context);
                it2.load2(this.providerItem.logo);
                it2.crossFade2();
                it2.setCacheStrategy(diskCacheStrategy);
                // This callback makes the logo view visible once the bitmap arrives.
                it2.setBitmapListener(new LogoLoadCallback(this, appCompatImageView2));
                it2.into(appCompatImageView2);
            }
            ProviderItem providerItem3 = this.providerItem;
            String str2 = providerItem3.title;
            appCompatTextView.setText(str2);
            ProviderItem providerItem4 = this.providerItem;
            androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
            String providerId = providerItem4.id;
            Fragment providersFragment = new ProvidersFragment();
            Bundle providersArgs = new Bundle();
            // ProvidersFragment.onViewCreated reads these keys. A non-empty id makes it request
            // this group's record, and true selects the horizontal row layout.
            providersArgs.putString("EXTRA_PARENT_PROVIDER_ID", providerId);
            providersArgs.putBoolean("EXTRA_LINE_FRAGMENT", true);
            providersFragment.setArguments(providersArgs);
            ViewFragmentKt.addFragment(childFragmentManager, R.id.providers_group_container, providersFragment);
            androidx.fragment.app.FragmentManager childFragmentManager1 = getChildFragmentManager();
            ProviderItem providerItem5 = this.providerItem;
            Fragment feedLinesFragment = new FeedLinesFragment();
            Bundle bundle = new Bundle();
            // FeedLinesFragment receives the whole item, serialized under "providerItem".
            bundle.putSerializable("providerItem", providerItem5);
            feedLinesFragment.setArguments(bundle);
            ViewFragmentKt.addFragment(childFragmentManager1, R.id.providers_lines_container, feedLinesFragment);
            // On both paths, super.onViewCreated runs last, after any child fragments are added.
            super.onViewCreated(view, savedInstanceState);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getBlurMode() {
        return 1;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public boolean isToolbarExpanded() {
        return true;
    }

    @Override
    public int getAppBarMode() {
        return 1;
    }

    @Override
    public int getToolbarWidthMode() {
        return 1;
    }

    @Override
    public int getScrollMode() {
        return 3;
    }
}
