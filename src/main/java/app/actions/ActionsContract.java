/*
 * Lifecycle calls for an actions component: weak view binding, view attach and detach, and
 * destruction.
 */
package app.actions;

import android.view.View;

import ui.button.AbstractButtonController;

public interface ActionsContract {

	void bind(AbstractButtonController.WeakViewRef weakViewRef);

	void unbind();

	void attachView(View view);

	void detachView();

	void onDestroy();
}
