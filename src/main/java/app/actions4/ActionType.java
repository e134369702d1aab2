/*
 * Five constants naming the kind held by Action, WatchAction and WatchlistAction.
 */
package app.actions4;

import java.io.Serializable;

public enum ActionType implements Serializable {
    STATION,
    LISTING,
    MEDIAITEM,
    RECORDING,
    EST
}
