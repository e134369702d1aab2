/*
 * Serializable callback receiving an integer result code and a Bundle.
 */
package callbacks2;

import android.os.Bundle;

import java.io.Serializable;

public interface ResultCallback extends Serializable {
    void onResult(int resultCode, Bundle resultData);
}
