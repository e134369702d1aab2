/*
 * Contract for a store that caches, loads, replaces and clears the CQ5 object and exposes the raw
 * form it is stored in.
 */
package app.cq5;

import com.ralrevex.orionandroid.model.cq5.CQ5;

public interface CQ5Store {

    public void clear();

    public boolean hasCq5();

    public CQ5 get();

    public void set(CQ5 input);

    public String getRawSettings();
}
