// Stand-in for Google Play services (com.google.android.gms.common.internal.ClientSettings): the account and scopes
// a client is built with.
package com.google.android.gms.common.internal;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public final class ClientSettings {
    private final Account account;
    private final Set<Scope> requiredScopes;

    public ClientSettings(Account account, Set<Scope> requiredScopes) {
        this.account = account;
        this.requiredScopes = requiredScopes == null ? Collections.<Scope>emptySet() : Collections.unmodifiableSet(requiredScopes);
    }

    public Account getAccount() {
        return account;
    }

    public Set<Scope> getRequiredScopes() {
        return requiredScopes;
    }
}
