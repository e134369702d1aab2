/*
 * Two-argument callback that puts the received bitmap into the fragment's provider logo image view
 * and makes that view visible; the second argument is ignored.
 */
package app.details;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralrevex.orionandroid.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import runtime.Lambda;

public final class ProviderLogoBinder extends Lambda implements Function2 {

    public final SolroLinFragment fragment;

    @Override
    public Object invoke(Object bitmapObj, Object obj2) {
        Bitmap image = (Bitmap) bitmapObj;

        View view = fragment.getView();
        View imageViewContainer = view == null ? null : view.findViewById(R.id.providerLogoImageView);
        // The first lookup is cast and used directly, so the fragment must have a view containing
        // providerLogoImageView when this runs.
        ImageView providerLogo = (ImageView) imageViewContainer;
        providerLogo.setImageBitmap(image);

        View view2 = fragment.getView();
        View imageViewContainerSecond = view2 == null ? null : view2.findViewById(R.id.providerLogoImageView);

        Intrinsics.checkNotNullExpressionValue(imageViewContainerSecond, "providerLogoImageView");
        // Visibility is written only when it differs, e.g. a GONE logo becomes VISIBLE while a
        // visible one is left untouched.
        if (imageViewContainerSecond.getVisibility() != View.VISIBLE) {
            imageViewContainerSecond.setVisibility(View.VISIBLE);
        }

        return Unit.INSTANCE;
    }

    public ProviderLogoBinder(SolroLinFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
