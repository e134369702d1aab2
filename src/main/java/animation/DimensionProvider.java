/*
 * Lazily evaluated function that reads one of two dimension resources from a Context as a pixel
 * offset, chosen by index: 0 gives the ad pop-up menu horizontal margin and 1 gives the action
 * menu offset. DragDismissHelper wraps each one in a Lazy, so the lookup waits until first use.
 */
package animation;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DimensionProvider extends Lambda implements Function0 {
    public final int index;
    public final Object context;

    @Override
    public final Object invoke() {
        int v = this.index;
        if (v == 0) {
            return ((Context) this.context).getResources().getDimensionPixelOffset(R.dimen.ad_pop_up_menu_horizontal_margin);
        }
        if (v == 1) {
            return ((Context) this.context).getResources().getDimensionPixelOffset(R.dimen.action_menu_offset);
        }
        throw null;
    }

    public DimensionProvider(int index, Object context) {
        super(0);
        this.index = index;
        this.context = context;
    }
}
