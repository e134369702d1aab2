package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.ralrevex.orionandroid.ui.player.containers.OrionOrientationListener;
import com.ralrevex.orionandroid.ui.player.containers.OrionOrientationListener$Orientation;

/**
 * The accelerometer listener of an OrionOrientationListener: gravity mostly along the device's
 * y axis is a portrait position (upside down when negative), mostly along x a landscape one
 * (upside down when negative). The listener gets the position and the acceleration along that
 * axis.
 */
public class OrientationSensorListener implements SensorEventListener {

    private final OrionOrientationListener listener;

    public OrientationSensorListener(OrionOrientationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        if (Math.abs(y) >= Math.abs(x)) {
            listener.onOrientationChanged(y >= 0 ? OrionOrientationListener$Orientation.PORTRAIT_NORMAL
                    : OrionOrientationListener$Orientation.PORTRAIT_UPSIDE, y);
        } else {
            listener.onOrientationChanged(x >= 0 ? OrionOrientationListener$Orientation.LANDSCAPE_NORMAL
                    : OrionOrientationListener$Orientation.LANSCAPE_UPSIDE, x);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
