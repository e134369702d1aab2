// The app's name for androidx.core's ActionProvider (a menu item's action view provider); it hands on.
package app.view;

import android.content.Context;

import androidx.core.view.ActionProvider;

public abstract class ItemActionProvider extends ActionProvider {
    public ItemActionProvider(Context context) {
        super(context);
    }
}
