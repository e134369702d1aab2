package companiondevice;

import org.koin.java.KoinJavaComponent;

import app.companion.model.CompanionController;
import app.companion.model.SeekType;
import app.player.controls.SeekAction;
import kotlin.Lazy;

/**
 * Hands the companion device view's player controls to the companion controller: play state 0
 * plays and 1 pauses; a seek goes with its SeekType (SeekAction's values in the same order).
 */
public class CompanionPlaybackPresenter implements CompanionSeekPresenter {

    public final Lazy<CompanionController> controller = KoinJavaComponent.inject(CompanionController.class);

    public void changePlayState(int state) {
        if (state == 0) {
            controller.getValue().play();
        } else if (state == 1) {
            controller.getValue().pause();
        }
    }

    @Override
    public void seek(long position, SeekAction action) {
        controller.getValue().seek(position, SeekType.values()[action.ordinal()]);
    }
}
