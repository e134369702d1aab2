package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag;

/** The title card's "more" link: the description is then shown in full, so the details are bound again. */
public final class EllipsizeCallback implements Runnable {
    private final AbstractTitleCardPresenter presenter;

    public EllipsizeCallback(AbstractTitleCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.addFlag(Flag.MORE_CLICKED);
        presenter.bindDetails(presenter.getDetailsView(), presenter.getCursor());
    }
}
