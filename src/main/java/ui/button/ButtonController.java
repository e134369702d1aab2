/*
 * Contract for a controller driving a button view of type T, from model and view binding through
 * attach, detach, reset and release.
 */
package ui.button;

import android.view.View;

import app.contentdescription.ContentDescriptionListener;

public interface ButtonController<T> {

    void setModel(ContentDescriptionListener model);

    String getTitle();

    String getContentDescription();

    View.OnClickListener getClickListener();

    ButtonView getView();

    void setView(T b);

    void bindView(View view);

    void reset();

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void release();
}
