/*
 * Runnable that clears the activity's whole fragment back stack: popBackStack with a null name and
 * POP_BACK_STACK_INCLUSIVE pops every entry.
 */
package app.home;

public class FragmentTransactionRunnable implements Runnable
{
    public final MainActivity2 host;

    public FragmentTransactionRunnable(final MainActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        final androidx.fragment.app.FragmentManager fragmentManager = this.host.getSupportFragmentManager();
        fragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
