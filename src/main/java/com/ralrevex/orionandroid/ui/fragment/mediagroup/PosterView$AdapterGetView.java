/*
 * Callback run for each strip row as it binds, before the superclass binds it.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

public interface PosterView$AdapterGetView {

    public void onAdapterGetView(SimpleCursorAdapter adapter, int position, View convertView);

}
