/*
 * Shares a title and link through the system chooser and can optionally offer an Instagram story
 * entry. share builds a text SEND intent wrapped in a chooser. When the Instagram flag is on, a
 * pool thread prepares the story assets through InstagramStoryShareRunnable. Its callbacks post to
 * the main-thread handler either a chooser with the Instagram entry pinned first or the plain
 * chooser. Story images are written under fixed names in the cache dir, so each share overwrites
 * the previous files.
 */
package app.sharing2;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.sharing.ShareModel;
import com.ralrevex.orionandroid.socialsharing.receiver.IntentChooserReceiver;
import com.ralrevex.orionandroid.socialsharing.view.InstagramStoryView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import bitmap.filter.BitmapFilter;
import device.info.DeviceInfo;
import app.features2.FeatureFlagsKt;
import app.fragment.AppUtilsKt;
import image.BitmapProcessor;
import app.image5.ImageLoader;
import app.image.DiskCacheStrategy;
import app.image.ImageConfig;
import app.functional2.l;
import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.share2.ShareLauncher;
import app.task.Scheduler;
import kotlin.Unit;
import kotlin.io.CloseableKt;

public final class ShareManager implements ShareLauncher {

    /**
     * Passed to the default bitmap filter when producing the blurred background.
     */
    public final BitmapProcessor imageRenderer;
    public final DeviceInfo orionBuildConfig;
    /**
     * Bound to the main looper so every chooser launch happens on the UI thread, even when
     * triggered from the pool.
     */
    public final Handler handler;

    public ShareManager(BitmapProcessor imageRenderer, DeviceInfo orionBuildConfig) {
        j.C(imageRenderer, "imageRenderer");
        j.C(orionBuildConfig, "orionBuildConfig");
        this.imageRenderer = imageRenderer;
        this.orionBuildConfig = orionBuildConfig;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * onReady callback: takes the resolved Instagram intent and posts a chooser launch that shows
     * it first.
     */
    public static final class ShareChooserCallback extends k implements l {

        public final ShareManager owner;
        public final Context context;
        public final Intent chooserIntent;

        public ShareChooserCallback(ShareManager owner, Context context, Intent chooserIntent) {
            super(1);
            this.owner = owner;
            this.context = context;
            this.chooserIntent = chooserIntent;
        }

        @Override
        public final Object invoke(Object obj) {
            Intent intentProxy = (Intent) obj;
            j.C(intentProxy, "it");
            Handler handler = this.owner.handler;
            Intent intent = this.chooserIntent;
            handler.post(new ChooserWithInitialIntentsRunnable(intent, intentProxy, this.owner, this.context));
            return Unit.INSTANCE;
        }
    }

    /**
     * onError callback: ignores the error's details and posts a launch of the plain chooser.
     */
    public final class ShareErrorCallback extends k implements l {

        private final ShareManager owner;
        private final Context context;
        private final Intent chooserIntent;
        public ShareErrorCallback(ShareManager owner, Context context, Intent chooserIntent) {
            super(1);
            this.owner = owner;
            this.context = context;
            this.chooserIntent = chooserIntent;
        }

        @Override
        public Object invoke(Object obj) {
            Throwable error = (Throwable) obj;
            j.C(error, "it");
            error.getMessage();
            Handler h = this.owner.handler;
            h.post(new StartFallbackChooserRunnable(this.owner, this.context, chooserIntent));
            return Unit.INSTANCE;
        }
    }

    /**
     * Renders InstagramStoryView offscreen into a bitmap and saves it as a PNG, returning a
     * FileProvider URI.
     */
    public final Uri createInstagramStoryImage(Context context, Bitmap bitmap, ShareModel shareModel) throws Exception {
        InstagramStoryView instagramStoryView = new InstagramStoryView(context);
        instagramStoryView.setPoster(bitmap);
        instagramStoryView.setFirstTitle(shareModel.getTitle());
        instagramStoryView.setSecondTitle(shareModel.getSecondaryTitle());
        j.C(instagramStoryView, "<this>");
        // Zero specs are MeasureSpec.UNSPECIFIED with size 0, so the view measures to its content
        // size. That measured size then sets the bitmap size.
        instagramStoryView.measure(0, 0);
        Bitmap createBitmap = Bitmap.createBitmap(instagramStoryView.getMeasuredWidth(), instagramStoryView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Layout must run before draw; otherwise the children have no bounds and nothing is drawn.
        instagramStoryView.layout(0, 0, instagramStoryView.getMeasuredWidth(), instagramStoryView.getMeasuredHeight());
        instagramStoryView.draw(canvas);
        j.B(createBitmap, "bitmap");
        return saveBitmapToCache(context, createBitmap, "instagram_story.png");
    }

    /**
     * Copies the data, type, extras, action and flags of the implicit story intent into an
     * explicit intent for the resolved activity. It wraps the copy as a LabeledIntent so the
     * chooser can show it with a custom label.
     */
    public final LabeledIntent resolveInstagramIntent(Context context, Intent intent, String str) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName resolveActivity = intent.resolveActivity(packageManager);
            if (resolveActivity == null) {
                return null;
            }
            Intent launchIntent = new Intent();
            launchIntent.setComponent(resolveActivity);
            launchIntent.setDataAndType(intent.getData(), intent.getType());
            launchIntent.putExtras(intent);
            launchIntent.setAction(intent.getAction());
            launchIntent.setFlags(intent.getFlags());
            // Uses Instagram's app icon for the entry. getApplicationInfo throws
            // NameNotFoundException if the package is missing, and that exception is rethrown for
            // the caller to catch.
            return new LabeledIntent(launchIntent, context.getPackageName(), str, packageManager.getApplicationInfo("com.instagram.android", 0).icon);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the bitmap to a named cache file, replacing any existing file, and returns a content
     * URI that other apps can be granted.
     */
    public final Uri saveBitmapToCache(Context context, Bitmap bitmap, String str) throws IOException {
        File file = new File(context.getCacheDir(), str);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument of 0 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, fileOutputStream);
            fileOutputStream.flush();
        } catch (Throwable closeable) {
            // Close the stream with the failure attached, then let it propagate.
            try {
                throw closeable;
            } finally {
                CloseableKt.closeFinally(fileOutputStream, closeable);
            }
        }
        CloseableKt.closeFinally(fileOutputStream, null);
        // The authority is built from the device info's getModel value plus a fixed suffix.
        // getUriForFile throws IllegalArgumentException if no provider with that authority covers
        // the cache path.
        Uri uri = FileProvider.getUriForFile(context, j.a(this.orionBuildConfig.getModel(), ".socialsharing.services.ImageProvider"), file);
        j.B(uri, "getUriForFile(this, getImageProviderPath(), outputFile)");
        return uri;
    }

    /**
     * Loads the poster at half the screen size, for example 1080x2340 becomes 540x1170. If the
     * load returns null, it draws the model's fallback drawable instead.
     */
    public final Bitmap loadShareBitmap(Context context, ShareModel shareModel) {
        Bitmap bitmap;
        Point point = new Point();
        AppUtilsKt.getWindowManager(context).getDefaultDisplay().getSize(point);
        point.x /= 2;
        point.y /= 2;
        ImageLoader.Companion factory = ImageLoader.COMPANION;
        ImageLoader imageLoader = ImageLoader.from(context);
        imageLoader.load2(shareModel.getPosterUrl());
        imageLoader.setDecodeFormat(ImageConfig.PREFER_ARGB_8888);
        // Skipping both caches forces a fresh decode. Disallowing hardware config keeps the pixels
        // in software memory so later drawing and filtering can read them.
        imageLoader.setCacheStrategy(DiskCacheStrategy.NONE);
        imageLoader.imageResource.disallowHardwareConfig = true;
        imageLoader.imageCache.skipMemoryCache = true;
        // Blocks until decoding finishes, so this must not run on the main thread.
        Bitmap loadBitmapSync = imageLoader.loadBitmapSync(point.x, point.y);
        if (loadBitmapSync != null) {
            return loadBitmapSync;
        }
        Drawable loadDrawable = ContextCompat.getDrawable(context, shareModel.getFallbackDrawableRes());
        if (loadDrawable == null) {
            bitmap = null;
        } else {
            bitmap = p1.a.K(loadDrawable, loadDrawable.getIntrinsicWidth(), loadDrawable.getIntrinsicHeight(), null);
        }
        j.Z(bitmap);
        return bitmap;
    }

    @Override
    public void share(Context context, ShareModel shareModel) {
        j.C(context, "context");
        j.C(shareModel, "shareModel");
        String string = context.getString(R.string.SHARE_WATCHING_NOW_MESSAGE_AND, shareModel.getTitle());
        String shareableLink = shareModel.getShareableLink();
        StringBuilder str1 = new StringBuilder();
        str1.append(string);
        str1.append(" ");
        str1.append(shareableLink);
        String shareMessage = str1.toString();
        CharSequence sharingDialogTitle = context.getString(shareModel.getDialogTitleRes());
        j.B(sharingDialogTitle, "context.getString(shareModel.dialogTitleRes)");
        // An empty dialog title aborts sharing silently; nothing is launched.
        if (sharingDialogTitle.length() == 0) {
            return;
        }
        if (shareMessage.length() == 0) {
            return;
        }
        Intent sharingIntent = new Intent("android.intent.action.SEND");
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra("android.intent.extra.TEXT", shareMessage);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across shares. Its
        // IntentSender makes the system notify IntentChooserReceiver of the chosen target.
        PendingIntent activity = PendingIntent.getBroadcast(context, 0, new Intent(context, IntentChooserReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Intent chooserIntent = Intent.createChooser(sharingIntent, sharingDialogTitle, activity.getIntentSender());
        // Required because the chooser may be started from a non-Activity context.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        j.B(chooserIntent, "createChooser(sharingIntent, dialogTitle, pendingIntent.intentSender).apply {\n            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)\n        }");
        // With the flag on, the chooser opens only after the story assets are ready or have
        // failed.
        if (FeatureFlagsKt.isInstagramShareEnabled()) {
            ShareChooserCallback shareChooserCallback = new ShareChooserCallback(this, context, chooserIntent);
            ShareErrorCallback shareErrorCallback = new ShareErrorCallback(this, context, chooserIntent);
            // Work goes to the pool because loading and rendering block, and both callbacks come
            // back to the main thread through the handler.
            Scheduler.Executors2.cachedPool.execute(new InstagramStoryShareRunnable(this, context, shareModel, shareChooserCallback, shareErrorCallback));
            return;
        }
        // Without the Instagram option, the plain chooser is launched on the main thread right
        // away.
        this.handler.post(new StartChooserRunnable(this, context, chooserIntent));
    }

    /**
     * Applies the default filter to the poster, paints the theme's colorPitch_20 over the whole
     * result, and saves it as the story background.
     */
    public final Uri createBlurredBackgroundUri(Context context, Bitmap bitmap) throws IOException {
        BitmapFilter bitmapFilter = BitmapFilter.createDefault();
        Bitmap transform = bitmapFilter.transform.apply(bitmapFilter, this.imageRenderer, bitmap);
        Paint paint = new Paint();
        paint.setColor(CommonExtensionsKt.getThemeColor(context, R.attr.colorPitch_20));
        // Canvas requires a mutable bitmap, so the filter's output must be mutable. How much blur
        // shows through depends on the theme colour's alpha.
        new Canvas(transform).drawRect(new Rect(0, 0, transform.getWidth(), transform.getHeight()), paint);
        j.B(transform, "blurredBitmap");
        return saveBitmapToCache(context, transform, "instagram_story_background.png");
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
