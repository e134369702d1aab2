package app.companion4;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;

import menu.MenuItem2;

public interface CompanionLayoutHost {
    MenuItem2 getLayoutModel();
    void setLayoutModel(MenuItem2 model);
    void navigateTo(Layout initialPage, LayoutArguments arguments);
    Layout getCurrentLayout();
    LayoutArguments getArguments2();
    LayoutArguments getCurrentArguments();
}
