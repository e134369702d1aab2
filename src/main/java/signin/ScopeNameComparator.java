/*
 * Same ordering as ScopeComparator, comparing the D fields of two Scope arguments, but without a
 * shared instance.
 */
package signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Sort scopes lexicographically
 */
public final class ScopeNameComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        Scope scope1 = (Scope) first;
        Scope scope2 = (Scope) second;
        return scope1.D.compareTo(scope2.D);
    }
}
