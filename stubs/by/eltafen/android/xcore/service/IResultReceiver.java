// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.service;

import android.os.Bundle;

/** Gets the result code and data of a finished operation. */
public interface IResultReceiver {

    void send(int resultCode, Bundle resultData);
}
