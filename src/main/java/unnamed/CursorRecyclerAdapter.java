package unnamed;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrevex.orionandroid.xcore.base.fragment.XRecyclerView;

/**
 * The cursor adapter XRecyclerView creates: the view may bind a row itself and set its images and
 * texts; what it leaves is bound as a plain SimpleCursorAdapter binds it.
 */
public final class CursorRecyclerAdapter extends SimpleCursorAdapter {

    private final XRecyclerView owner;

    public CursorRecyclerAdapter(XRecyclerView owner, Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor, from, to, 0);
        this.owner = owner;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        owner.onAdapterBindView(view, context, cursor, cursor.getPosition());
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
