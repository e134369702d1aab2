/*
 * Takes the result the parent rule produces from a URI and input stream and returns a rebuilt copy
 * of it. Every field and each indexed element is carried over unchanged, except the fourth
 * constructor argument, which is forced to false. The listener given to the constructor is only
 * handed to the parent.
 */
package app.util;

import android.net.Uri;

import com.ralrevex.orionandroid.model.common.Range;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdsRangeManifestParser extends FilterRule {
    public AdsRangeManifestParser(Function1<? super List<? extends Range<Long>>, Unit> adsRangeListener) {
        super(adsRangeListener);
        rf0.Intrinsics.C(adsRangeListener, "adsRangeListener");
    }

    @Override
    public h8.b_2 V(Uri uri, InputStream inputStream) {
        rf0.Intrinsics.C(uri, "uri");
        rf0.Intrinsics.C(inputStream, "inputStream");

        // The parent does the actual work; the loop copies each element from index 0 up to Z()
        // into a fresh list, in the same order.
        h8.b_2 oldManifest = super.V(uri, inputStream);
        List<h8.f> ret = new ArrayList<h8.f>();
        for (int i = 0, length = oldManifest.Z(); i < length; i++) {
            h8.f element = oldManifest.I(i);
            rf0.Intrinsics.checkNotNullExpressionValue(element, "oldManifest.getPeriod(i)");

            ret.add(element);
        }

        // Field for field the same as the parent's result, except the fourth argument, which is
        // false whatever it was before.
        return new h8.b_2(
                oldManifest.V,
                oldManifest.I,
                oldManifest.Z,
                false,
                oldManifest.C,
                oldManifest.S,
                oldManifest.F,
                oldManifest.D,
                oldManifest.c,
                oldManifest.L,
                oldManifest.a,
                oldManifest.b,
                ret
        );
    }
}
