/*
 * Resolves the next opt-in step and saves the step reached.
 */
package app.optin3;

import com.ralrevex.orionandroid.model.optin.OptIn;

public interface OptInStatusStore {
    
    int resolveOptInStatus(OptIn optIn);
    
    void saveOptInStatus(int modalCount);
}
