package app.ui.teltarel;

import java.util.List;

import app.presenter.PresenterView;
import app.ui.teltarel.model.TeltaRelItem;

/**
 * Receives a complete list of TeltaRelItem entries to display.
 */
public interface TeltaRelListView extends PresenterView {
    void showItems(List<TeltaRelItem> items);
}
