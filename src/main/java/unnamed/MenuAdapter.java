package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.MenuFragment;
import com.ralrevex.orionandroid.ui.MenuFragment$MenuItem;

import java.util.List;

/**
 * The G1 menu's rows: each item's text in the menu row layout (adapter_item_menu, its header and progress hidden; the
 * row layout is a guess, no G1 row layout is held).
 */
public final class MenuAdapter extends ArrayAdapter<MenuFragment$MenuItem> {

    public MenuAdapter(MenuFragment fragment, Context context, List<MenuFragment$MenuItem> items) {
        super(context, R.layout.adapter_item_menu, R.id.textMenu, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_menu, parent, false);
        ((TextView) view.findViewById(R.id.textMenu)).setText(getItem(position).getTextResource());
        view.findViewById(R.id.menuHeader).setVisibility(View.GONE);
        view.findViewById(R.id.progressView).setVisibility(View.GONE);
        return view;
    }
}
