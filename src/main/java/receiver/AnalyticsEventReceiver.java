package receiver;

import android.os.Bundle;

import app.measurement.MeasurementApi;

/** Takes analytics events as messages of a type (2: an allowed event, 3: a crash breadcrumb). */
public interface AnalyticsEventReceiver extends MeasurementApi.EventCallback {
    void onMessage(int type, Bundle payload);
}
