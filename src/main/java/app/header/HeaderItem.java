package app.header;

import android.view.View;

/**
 * A view shown before a lane's items (a lane's header rows come first in its adapter). The lane
 * adds the view to its header holder at the given size and then calls onAttach; the first header's
 * title and title width set the lane's title row.
 */
public interface HeaderItem {

    String getTitle();

    int getTitleWidth();

    View getView();

    int getWidth();

    int getHeight();

    void onAttach(View view);
}
