package app.ui.teltarel;

import java.util.List;

import app.presenter.PresenterView;
import profile.genre.GenreItem;

/**
 * Receives a complete list of GenreItem entries to display.
 */
public interface TeltaRelListView extends PresenterView {
    void showItems(List<GenreItem> items);
}
