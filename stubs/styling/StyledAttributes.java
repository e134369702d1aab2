// The app's name for appcompat's TintTypedArray (a theme's styled attributes for a view), which its
// callers reach under two forms: obtain/typedArray and obtainStyledAttributes/wrapped.
package styling;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyledAttributes {
    public final TypedArray wrapped;
    public final TypedArray typedArray;

    private StyledAttributes(TypedArray array) {
        wrapped = array;
        typedArray = array;
    }

    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new StyledAttributes(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public static StyledAttributes obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return obtain(context, set, attrs, defStyleAttr, defStyleRes);
    }

    public int getResourceId(int index, int defValue) {
        return wrapped.getResourceId(index, defValue);
    }

    public int getInt(int index, int defValue) {
        return wrapped.getInt(index, defValue);
    }
}
