/*
 * Callback that opens the page of a received LayoutWrapper, reusing the language and child
 * arguments from the activity's current LayoutArguments.
 */
package app.home;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import kotlin.jvm.functions.Function1;

public final class LayoutWrapperHandler implements Function1 {
    public final MainActivity2 host;

    @Override
    public final Object invoke(Object obj) {
        MainActivity2 activity = this.host;
        LayoutWrapper it = (LayoutWrapper) obj;
        Layout layout = it.getLayout();
        LayoutArguments argument = activity.getCurrentArguments();
        // Only the id is replaced: it becomes the layout's id, or null when the wrapper has no
        // layout.
        activity.openLayoutPage(it.getPage(), layout, new LayoutArguments(layout == null ? null : layout.getId(), argument.getLanguage(), argument.getChildArguments()));
        return null;
    }

    public LayoutWrapperHandler(MainActivity2 mainActivity2) {
        this.host = mainActivity2;
    }
}
