package layout;

import app.layout2.PageChangeListener;

/** Page and scroll-state callbacks a soft zapping page passes on from its layout manager. */
public interface SoftPositionChangedListener extends PageChangeListener {
}
