package unnamed;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrevex.orionandroid.xcore.base.fragment.XAdapterView;

/**
 * The cursor adapter XAdapterView creates: the view may adjust each row view and set its images
 * and texts; what it leaves is bound as a plain SimpleCursorAdapter binds it.
 */
public final class AdapterViewCursorAdapter extends SimpleCursorAdapter {

    private final XAdapterView owner;

    public AdapterViewCursorAdapter(XAdapterView owner, Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor, from, to, 0);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return owner.onAdapterGetView(this, position, super.getView(position, convertView, parent));
    }

    @Override
    public void setViewImage(ImageView imageView, String value) {
        if (!owner.setAdapterViewImage(imageView, value, ImageLoader.getInstance(), owner.imageUrls)) {
            super.setViewImage(imageView, value);
        }
    }

    @Override
    public void setViewText(TextView textView, String text) {
        if (!owner.setAdapterViewText(textView, text)) {
            super.setViewText(textView, text);
        }
    }
}
