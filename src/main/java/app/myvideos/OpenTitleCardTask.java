/*
 * Deferred navigation: when run, it opens the title card with the stored arguments, using the
 * fragment's context at that moment.
 */
package app.myvideos;

import app.media.model.TitleCardArguments;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

public final class OpenTitleCardTask implements Runnable {
    public final SelectionListFragment owner;
    public final TitleCardArguments content;

    @Override
    public final void run() {
        TitleCardActivity.start(this.owner.getContext(), this.content);
    }

    public OpenTitleCardTask(SelectionListFragment fragment, TitleCardArguments args) {
        this.owner = fragment;
        this.content = args;
    }
}
