/*
 * Registers itself with an ObservableFlag when constructed and, on each notification, turns the
 * flag's confirmation answer into a presenter action: true re-enables the presenter and resolves
 * playback, false disables it and saves the position, and null does nothing.
 */
package app.observable;

import player.PlaybackPresenter2;

import java.util.Observable;
import java.util.Observer;

import app.kotlin.internal.j;

public abstract class ObservableFlagObserver implements Observer {
    public ObservableFlagObserver(ObservableFlag observableFlag) {
        j.C(observableFlag, "observable");
        observableFlag.addObserver(this);
    }

    @Override
    public final void update(Observable observable, Object obj) {
        j.C(observable, "o");
        j.C(obj, "arg");
        // The argument is the flag itself, as passed by ObservableFlag.addObserver; the enabled
        // field is never read here.
        ObservableFlag flag = (ObservableFlag) obj;

        // The presenter's session observer is the only subclass.
        PlaybackPresenter2.SessionObserver observer = (PlaybackPresenter2.SessionObserver) this;

            Boolean confirmed = flag.confirmed;
            if (confirmed != null) {
                if (confirmed) {
                    PlaybackPresenter2 presenter = observer.playbackPresenter;
                    presenter.disabled = false;
                    presenter.resolvePlayback();
                } else {
                    PlaybackPresenter2 presenter = observer.playbackPresenter;
                    presenter.disabled = true;
                    presenter.savePosition();
                }
            }
    }
}
