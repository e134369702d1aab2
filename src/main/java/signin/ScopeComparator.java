/*
 * Comparator over Scope objects that orders them by comparing their D fields; arguments that
 * aren't a Scope fail with ClassCastException.
 */
package signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Compares scopes only by their scope string.
 */
public final class ScopeComparator implements Comparator {

    /**
     * Shared instance; the comparator holds no state.
     */
    public static final Comparator COMPARATOR = new ScopeComparator();

    @Override
    public final int compare(Object first, Object second) {
        Scope scope1 = (Scope) first;
        Scope scope2 = (Scope) second;
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        return scope1.D.compareTo(scope2.D);
    }
}
