/*
 * Picks one image source for an episode still from a fixed priority list and renders it: sharp for
 * direct stills, blurred with a mask and overlay for general artwork, or a fallback drawable when
 * nothing is set. bindEpisodeStill also installs a Glide failure listener that posts the fallback
 * drawable back onto the view, and turns caching off for live items. bindEpisodeRecordingStill
 * applies its own priority list to grouped recording items. Both methods share one high-res
 * matcher that rewrites URLs and is resolved lazily through Koin.
 */
package com.ralrevex.orionandroid.ui.landing;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrevex.horizon.ui.graphics.BitmapRendererView;
import com.ralrevex.horizon.ui.graphics.Rendering;
import com.ralrevex.horizon.ui.tiles.basic.EpisodeStillView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.viewmodel.recording.IGroupedRecordingItem;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IEpisodeStill;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class EpisodeStillBinder {
    /**
     * Koin resolves the matcher on the first getValue() call, and the same instance is reused for
     * every later URL rewrite.
     */
    private final Lazy<IHighResMatcher> highResMatcher = KoinJavaComponent.inject(IHighResMatcher.class);

    /**
     * Sets the episode fallback drawable. bindEpisodeStill runs it directly when no URL is
     * present, and LoadErrorListener posts it to the view's message queue after a failed load.
     */
    static final class FallbackImageRunnable implements Runnable {
        private final BitmapRendererView view;

        FallbackImageRunnable(final BitmapRendererView view) {
            this.view = view;
        }

        @Override
        public final void run() {
            this.view.setRenderedImage(R.drawable.ic_episode_fallback);
        }
    }

    /**
     * Sources are tried in this order: production still, live stream image, screen grab, still URL
     * (all rendered sharp), then landscape, portrait and box art (rendered blurred), and finally
     * the fallback. The empty checks test the matcher's output, not the raw item URL. For example,
     * a non-live item with empty production and screen-grab results but a still URL set skips the
     * live branch and renders the still URL sharp.
     */
    public void bindEpisodeStill(BitmapRendererView episodeStill, IEpisodeStill item) {
        final boolean isLive = item.isLive();
        final String imageUrlProduction = highResMatcher.getValue().getHighResLandscapeUrl(4, item.getImageUrlLandProductionStillUrl());
        // Non-live items get an empty string, so the live branch below can only be taken for live
        // items.
        final String liveImageURL = isLive ? item.getStreamImageUrl() : "";
        final String imageUrl = highResMatcher.getValue().getHighResLandscapeUrl(4, item.getScreenGrab1Url());
        final String stillUrl = item.getStillUrl();
        final String imageUrlLand = highResMatcher.getValue().getHighResLandscapeUrl(4, item.getImageUrlLand());
        final String imageUrlPortrait = highResMatcher.getValue().getHighResPortraitUrl(2, item.getImageUrlPortrait());
        final String boxArtUrl = item.getBoxArtUrl();

        // Both settings are applied before any branch renders, so they cover whichever source is
        // chosen.
        episodeStill.setCacheEnabled(!isLive);
        episodeStill.setOnErrorListener(new LoadErrorListener(episodeStill));
        if (StringUtil.isNotEmpty(imageUrlProduction)) {
            episodeStill.setRenderedImage(imageUrlProduction);
        } else if (StringUtil.isNotEmpty(liveImageURL)) {
            episodeStill.setRenderedImage(liveImageURL);
        } else if (StringUtil.isNotEmpty(imageUrl)) {
            episodeStill.setRenderedImage(imageUrl);
        } else if (StringUtil.isNotEmpty(stillUrl)) {
            episodeStill.setRenderedImage(stillUrl);
        } else if (StringUtil.isNotEmpty(imageUrlLand)) {
            renderBlurredImage(imageUrlLand, episodeStill);
        } else if (StringUtil.isNotEmpty(imageUrlPortrait)) {
            renderBlurredImage(imageUrlPortrait, episodeStill);
        } else if (StringUtil.isNotEmpty(boxArtUrl)) {
            renderBlurredImage(boxArtUrl, episodeStill);
        } else {
            new FallbackImageRunnable(episodeStill).run();
        }
    }

    /**
     * onLoadFailed returns the result of view.post, which is true when the fallback was queued.
     * Glide then treats the failure as handled. onResourceReady returns false, so the bitmap is
     * delivered to the target normally.
     */
    static final class LoadErrorListener implements RequestListener<Bitmap> {
        private final BitmapRendererView view;

        LoadErrorListener(final BitmapRendererView view) {
            this.view = view;
        }

        @Override
        public final boolean onLoadFailed(@Nullable final GlideException e, final Object model, final Target<Bitmap> target, final boolean isFirstResource) {
            return this.view.post(new FallbackImageRunnable(this.view));
        }

        @Override
        public final boolean onResourceReady(final Bitmap resource, final Object model, final Target<Bitmap> target, final DataSource dataSource, final boolean isFirstResource) {
            return false;
        }
    }

    /**
     * When all five URLs are empty, a blurred linear fallback drawable is shown. Otherwise a
     * background or landscape URL is rendered sharp after a matcher rewrite. Failing those, a
     * poster is rendered blurred. For example, if only basicPosterUrl is set, the first three
     * branches fail, the episode poster and portrait are empty, and the basic poster is rendered
     * blurred.
     */
    public void bindEpisodeRecordingStill(EpisodeStillView itemView, IGroupedRecordingItem item) {
        BitmapRendererView image = itemView.getEpisodeStill();
        String backgroundUrl = item.getBackgroundUrl();
        String imageUrlLand = item.getImageUrlLand();
        String imageUrlPortrait = item.getImageUrlPortrait();
        String posterUrl = item.getEpisodePosterUrl();
        String basicPosterUrl = item.getBasicPosterUrl();

        if (StringUtil.isEmpty(imageUrlLand) && StringUtil.isEmpty(backgroundUrl)
                && StringUtil.isEmpty(imageUrlPortrait) && StringUtil.isEmpty(posterUrl)
                && StringUtil.isEmpty(basicPosterUrl)) {

            image.setRenderedImage(R.drawable.ic_fallback_linear, Rendering.blur(), Rendering.alphaMask(0, 100), Rendering.overlay());
        } else if (StringUtil.isNotEmpty(backgroundUrl)) {
            image.setRenderedImage(highResMatcher.getValue().getHighResLandscapeUrl(3, backgroundUrl));
        } else if (StringUtil.isNotEmpty(imageUrlLand)) {
            image.setRenderedImage(highResMatcher.getValue().getHighResLandscapeUrl(3, imageUrlLand));
        } else {
            // The episode poster is used as given. If it is empty, the rewritten portrait URL is
            // used, and then the basic poster.
            if (!StringUtil.isNotEmpty(posterUrl)) {
                if (StringUtil.isNotEmpty(imageUrlPortrait)) {
                    posterUrl = highResMatcher.getValue().getHighResPortraitUrl(8, imageUrlPortrait);
                } else {
                    posterUrl = basicPosterUrl;
                }
            }
            // If the portrait rewrite returns an empty string, no image is set here at all.
            if (StringUtil.isNotEmpty(posterUrl)) {
                renderBlurredImage(posterUrl, image);
            }
        }
    }

    /**
     * Applies the same three effects as the recording fallback drawable: blur, alpha mask (0, 100)
     * and overlay.
     */
    private static void renderBlurredImage(String uri, BitmapRendererView imageView) {
        imageView.setRenderedImage(uri, Rendering.blur(), Rendering.alphaMask(0, 100), Rendering.overlay());
    }
}
