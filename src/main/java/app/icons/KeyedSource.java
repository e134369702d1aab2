/*
 * Provides a list of broadcast-slot entries keyed by Key and tracks one selected key.
 */
package app.icons;

import java.util.List;

import functional.BroadcastSlot;

public interface KeyedSource<Key> {

    void setSelected(Key key);

    List<BroadcastSlot<Key, String>> getEntries();

    Key getSelected();
}
