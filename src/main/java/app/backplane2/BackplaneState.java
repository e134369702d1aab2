/*
 * Holds four long counters, all starting at zero, and a shared static date format, along with the
 * settings object that each constructor call fetches from CommonUtil.d().B.
 */
package app.backplane2;

import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.utility.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BackplaneState {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);

    public long lastRequestTime = 0;
    public long lastErrorTime = 0;
    public long retryDelay = 0;
    public long failureCount = 0;

    public IInternalBackplaneSettings settings;

    public BackplaneState() {
        this.settings = CommonUtil.d().B;
    }
}
