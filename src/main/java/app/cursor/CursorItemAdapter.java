package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * An easy adapter that creates a list of item views. The views are created from a
 * single layout id resource file.
 */
public abstract class CursorItemAdapter extends CursorAdapter {
    public LayoutInflater inflater;
    public int defaultLayoutId;
    public int layoutId;

    /**
     * Constructor as in CursorAdapter, but also takes a layout resource id that
     * describes item fields.
     */
    @Deprecated
    public CursorItemAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // Both ids start as the given layout; newView inflates layoutId.
        layoutId = defaultLayoutId = layout;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list adds the row itself; the parent only supplies
        // layout params.
        return inflater.inflate(layoutId, parent, false);
    }
}
