/*
 * Hides a MyMediaBoxesFragment's progress view, then notifies the fragment through
 * onProgressHidden.
 */
package app.login;

import app.fragment.ViewFragmentKt;

public final class HideLoaderRunnable implements Runnable {
    public final MyMediaBoxesFragment myMediaBoxesFragment;

    public HideLoaderRunnable(MyMediaBoxesFragment myMediaBoxesFragment) {
        this.myMediaBoxesFragment = myMediaBoxesFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MyMediaBoxesFragment myMediaBoxesFragment = this.myMediaBoxesFragment;
        // 8 is View.GONE, so the progress view is removed from the layout and takes no space.
        ViewFragmentKt.setVisibilityIfChanged(myMediaBoxesFragment.progressView, 8);
        myMediaBoxesFragment.onProgressHidden();
    }
}
