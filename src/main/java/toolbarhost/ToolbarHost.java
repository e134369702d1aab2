package toolbarhost;

/**
 * An activity with a toolbar over one hosted fragment (DetailActivity). The members are the ones
 * DetailActivity implements.
 */
public interface ToolbarHost {
    void setupNavigationBack();

    void hideToolbar();

    void showToolbar();

    /** The id of the container the hosted fragment is added to. */
    int getCurrentIndex();

    void onNoOp();

    void onEmptyCallback();
}
