/*
 * Background task that prepares an Instagram "add to story" share and reports the outcome through
 * the callbacks. It loads the poster bitmap, renders the story sticker and a blurred background
 * into cache files, and grants Instagram read access to both URIs. It then resolves a labelled
 * launch intent: a result goes to onReady, and a missing resolution or any exception goes to
 * onError.
 */
package app.sharing2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.sharing.ShareModel;

import app.functional2.l;
import app.kotlin.internal.j;
import app.thirdparty.ThirdPartyLinks;

public final class InstagramStoryShareRunnable implements Runnable {

    public final ShareManager owner;
    public final Context context;
    public final ShareModel shareModel;
    public final l onReady;
    public final l onError;

    public InstagramStoryShareRunnable(ShareManager owner, Context context, ShareModel shareModel, l onReady, l onError) {
        this.owner = owner;
        this.context = context;
        this.shareModel = shareModel;
        this.onReady = onReady;
        this.onError = onError;
    }

    @Override
    public final void run() {
        ShareManager owner = this.owner;
        Context context = this.context;
        ShareModel shareModel = this.shareModel;
        l onReadyCallback = this.onReady;
        l onErrorCallback = this.onError;
        j.C(owner, "this$0");
        j.C(context, "$this_makeInstagramStoryIntent");
        j.C(shareModel, "$shareModel");
        j.C(onReadyCallback, "$onReady");
        j.C(onErrorCallback, "$onError");
        try {
            Bitmap bitmap = owner.loadShareBitmap(context, shareModel);
            Uri createInstagramStoryImage = owner.createInstagramStoryImage(context, bitmap, shareModel);
            Uri createBlurredBackgroundUri = owner.createBlurredBackgroundUri(context, bitmap);
            // The value 1 is FLAG_GRANT_READ_URI_PERMISSION; Instagram gets read-only access to
            // each file.
            context.grantUriPermission("com.instagram.android", createInstagramStoryImage, 1);
            context.grantUriPermission("com.instagram.android", createBlurredBackgroundUri, 1);
            Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
            // The blurred image is the story background, and the rendered poster card is passed
            // separately as the interactive sticker.
            intent.setDataAndType(createBlurredBackgroundUri, "image/*");
            intent.putExtra("interactive_asset_uri", createInstagramStoryImage);
            intent.putExtra("content_url", ThirdPartyLinks.addInstagramSource(shareModel.getShareableLink()));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String string = context.getString(R.string.ADD_TO_INSTAGRAM_STORY);
            j.B(string, "getString(R.string.ADD_TO_INSTAGRAM_STORY)");
            // Returns null when no installed activity handles the story action, for example when
            // Instagram is absent.
            LabeledIntent resolveInstagramIntent = owner.resolveInstagramIntent(context, intent, string);
            if (resolveInstagramIntent != null) {
                onReadyCallback.invoke(resolveInstagramIntent);
            } else {
                onErrorCallback.invoke(new Exception("Can't share to Instagram story"));
            }
        } catch (Exception e) {
            onErrorCallback.invoke(e);
        }
    }
}
