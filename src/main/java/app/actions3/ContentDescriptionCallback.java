/*
 * Listener that copies each content-description change onto the button it was built with, so a
 * controller can keep that button's accessibility text current.
 */
package app.actions3;

import app.contentdescription.ContentDescriptionListener;
import ui.button.ButtonView;

/**
 * Updates {@link ButtonView} content description.
 */
public final class ContentDescriptionCallback extends ContentDescriptionListener {
  public final ButtonView button;

  public ContentDescriptionCallback(final ButtonView button) {
    super();
    this.button = button;
  }

  @Override
  public void onContentDescriptionChanged(final CharSequence charSequence) {
    button.setContentDescription(charSequence);
  }
}
