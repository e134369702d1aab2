/*
 * When the selector's animation ends, reads the item at the selector's selected index and makes
 * the edit page's text input visible. It then passes that item to the presenter's showMessage and
 * to the fragment's onNameSubmitted. The code casts the selector's callback to EditPageCallback
 * and the page listener to EditPageListener, so any other type fails the cast.
 */
package app.ui.teltarel;

import android.animation.Animator;
import android.view.View;

import com.ralrevex.horizon.ui.settings.ralritec.TeltaRelSelector;
import com.ralrevex.horizon.ui.settings.ralritec.TeltaRelUserEditPageView;

import ui.animation.AnimatorListenerBase;

public class SelectorAnimationEndListener extends AnimatorListenerBase {
    public final TeltaRelSelector selector;

    public SelectorAnimationEndListener(TeltaRelSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TeltaRelSelectorCallback callback = this.selector.callback;
        if (callback != null) {
            String selectedItem = this.selector.colors.get(this.selector.selectedIndex);
            EditPageCallback editPageCallback = (EditPageCallback)callback;
            editPageCallback.editPage.textInputLayout.setVisibility(View.VISIBLE);
            TeltaRelUserEditPageView.Listener listener = editPageCallback.editPage.listener;
            // With no page listener, the input is still made visible but nothing is submitted.
            if (listener != null) {
                TeltaRelEditFragment.EditPageListener editListener = (TeltaRelEditFragment.EditPageListener)listener;
                editListener.editFragment.presenter.showMessage(selectedItem);
                editListener.editFragment.onNameSubmitted(selectedItem);
            }
        }

    }
}
