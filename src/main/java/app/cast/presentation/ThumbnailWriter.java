/*
 * A two-argument callback that ignores both of its arguments. It makes the view from getLogoView()
 * visible on the presentation given at construction and returns null. ThumbnailProcessor does the
 * same for posterView.
 */
package app.cast.presentation;

import app.fragment.ViewFragmentKt;

import app.functional2.p_2;

public final class ThumbnailWriter implements p_2 {
    public final MirroringController.MirroringPresentation config;

    @Override
    public final Object I(Object image, Object extra) {
        MirroringController.MirroringPresentation presentation = this.config;

        ViewFragmentKt.setVisible(presentation.getLogoView());
        return null;
    }

    public ThumbnailWriter(MirroringController.MirroringPresentation presentation) {
        this.config = presentation;
    }
}
