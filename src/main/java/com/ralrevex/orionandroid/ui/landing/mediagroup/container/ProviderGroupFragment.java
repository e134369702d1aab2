/*
 * Shows a single provider group: a backdrop image with a mask, the provider's logo, title and
 * description, and below them two nested lists added to this fragment's child fragment manager.
 * The provider item comes from the arguments bundle written by newInstance and is read in
 * onViewCreated before anything that uses it runs. Page tracking is paired: onViewCreated sets the
 * third category and tracks this page, and onDestroy tracks the previous page again. If the
 * backdrop fails to load, the backdrop view is hidden and the header keeps its current height.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrevex.horizon.ui.graphics.BitmapRendererView;
import com.ralrevex.horizon.ui.graphics.Rendering;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.landing.mediagroup.landing.ProviderLinesFragment;
import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.provider.IProviderModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function2;

import org.koin.java.KoinJavaComponent;

public class ProviderGroupFragment extends OmniturePageFragment
{

    /**
     * Resolved through Koin only on the first getValue() call, which happens in onViewCreated when
     * a provider item is present.
     */
    private final Lazy<IHighResMatcher> highResMatcher = KoinJavaComponent.inject(IHighResMatcher.class);
    /**
     * Null until onViewCreated reads the arguments; showProvidersFragment,
     * showProviderLinesFragment and displayImage dereference it, so they must only run after it is
     * set to a non-null item.
     */
    private IProviderModel.IProviderItem providerItem;

    /**
     * The item is stored under "provider_item", the same key onViewCreated checks with containsKey
     * before casting it back.
     */
    public static ProviderGroupFragment newInstance(IProviderModel.IProviderItem providerItem)
    {
        final Bundle args = new Bundle();
        args.putSerializable("provider_item", providerItem);

        ProviderGroupFragment fragment = new ProviderGroupFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Balances the trackNextPage call made in onViewCreated, so leaving this screen reports
        // the page that was current before it.
        CurrentPage.get().trackPreviousPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        final TrackingPage page = CurrentPage.get();
        page.setCategory1(page.getCategory1());
        page.setCategory2(page.getCategory2());
        page.setCategory3("Provider Group");
        page.trackNextPage();

        AppCompatImageView logo = view.findViewById(R.id.provider_logo);
        AppCompatTextView title = view.findViewById(R.id.provider_title);
        AppCompatTextView description = view.findViewById(R.id.provider_description);

        View contentView = view.findViewById(R.id.provider_content);
        contentView.setPadding(0, SystemUIUtils.getStatusBarHeight(getResources()), 0, 0);

        Bundle arguments = getArguments();
        // A missing bundle or key gives null, and the whole provider block below is then skipped,
        // leaving the views as the layout defines them.
        providerItem = arguments != null && arguments.containsKey("provider_item")
                ? (IProviderModel.IProviderItem) arguments.getSerializable("provider_item") : null;

        if (providerItem != null)
        {
            // The backdrop URL is derived from the item's background image, not from its logo.
            String logoUri = highResMatcher.getValue().getHighResLandscapeUrl(providerItem.getBackground(), 2);

            RelativeLayout providerHeader = view.findViewById(R.id.provider_group_header);
            BitmapRendererView rendererView = view.findViewById(R.id.provider_group_backdrop);
            View gradientView = view.findViewById(R.id.background_with_gradient);

            Rendering rendering = Rendering.alphaMask();
            rendering.setParams(20, HorizonConfig.getInstance().isLarge() ? 75 : 90);
            // The center crop is added before the alpha mask, and both go in as default renderings
            // for this view.
            rendererView.addDefaultRendering(Rendering.centerCrop(), -1);
            rendererView.addDefaultRendering(rendering, -1);
            rendererView.setCacheEnabled(false);
            rendererView.setOnErrorListener(new RequestListener<Bitmap>()
            {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                {
                    // Posting onto the header queues the change on the main thread. Fixing the
                    // header's layout height to its measured height first means hiding the
                    // backdrop with GONE does not change the header's size; only the gradient and
                    // backdrop change.
                    providerHeader.post(() ->
                    {
                        gradientView.setBackgroundColor(Color.TRANSPARENT);
                        providerHeader.getLayoutParams().height = providerHeader.getHeight();
                        UiUtil.setVisibility(rendererView, View.GONE);
                    });
                    // Returning false leaves Glide's normal failure handling to the target as
                    // well.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                {
                    // Returning false lets the target display the bitmap as usual; nothing extra
                    // happens on success.
                    return false;
                }
            });
            rendererView.setRenderedImage(logoUri);

            // Must come after providerItem is assigned, since displayImage reads the logo URL from
            // it.
            displayImage(logo);
            title.setText(providerItem.getTitle());

            description.setText(StringUtil.isEmpty(providerItem.getDescription()) ? "" : providerItem.getDescription());
            FragmentActivity activity = getActivity();
            // Nested lists go into this fragment's child fragment manager. When the fragment is detached
            // they are not added.
            if (activity != null)
            {
                FragmentManager supportFragmentManager = getChildFragmentManager();
                // Both children go into the child manager, so they belong to this fragment's
                // lifecycle rather than the activity's.
                showProvidersFragment(supportFragmentManager);
                showProviderLinesFragment(supportFragmentManager);
            }
        }
        // The base class runs only after the views are filled and the children are added.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Passes only the group's id, so the nested list loads the providers whose parent is this
     * group, in line mode.
     */
    protected void showProvidersFragment(FragmentManager fragmentManager)
    {
        FragmentManagerExtension.addFragment(fragmentManager, R.id.providers_group_container, ProvidersFragment.newLineInstance(providerItem.getId()));
    }

    protected void showProviderLinesFragment(FragmentManager fragmentManager)
    {
        // Unlike the providers list, the lines fragment receives the whole provider item.
        FragmentManagerExtension.addFragment(fragmentManager, R.id.providers_lines_container, ProviderLinesFragment.newInstance(providerItem));
    }

    @Override
    public int getViewLayout()
    {
        return R.layout.fragment_provider_group;
    }

    /**
     * Returns without loading when the fragment has no context or the view is null. The logo view
     * is made visible only in the success callback, so a failed load leaves it with whatever
     * visibility the layout gave it.
     */
    public void displayImage(final AppCompatImageView imageView)
    {
        Context context = getContext();
        if (context == null || imageView == null)
            return;

        ImageLoader.with(context)
                .url(providerItem.getLogo())
                .crossFade()
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .successListener((o, o2) ->
                {
                    UiUtil.setVisibility(imageView, View.VISIBLE);
                    // The listener is a two-argument function whose return value is unused here,
                    // so null is returned.
                    return null;
                }).into(imageView);
    }
}
