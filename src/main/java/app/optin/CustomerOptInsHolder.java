/*
 * Mutable holder for the customer's opt-in list; it is null until assigned.
 */
package app.optin;

import com.ralrevex.orionandroid.model.websession.CustomerOptIns;

import java.util.List;

public final class CustomerOptInsHolder {
    public List<CustomerOptIns> optIns;
}
