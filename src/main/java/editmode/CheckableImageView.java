/*
 * Abstract AppCompatImageView whose subclasses define checkable behaviour; setCheckable returns a
 * CheckableImageView, so calls can be chained.
 */
package editmode;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class CheckableImageView extends AppCompatImageView {
    public abstract CheckableImageView setCheckable(boolean checkable);

    public CheckableImageView(Context context) {
        super(context);
    }
}
