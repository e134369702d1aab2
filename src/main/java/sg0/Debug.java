/*
 * Static fields: V names the class mg0.a and Z is the line separator (default "\n"). The
 * constructor passes its prefix to I.F.
 */
package sg0;

import app.logging.b_2;
import app.logging.c_2;

public class Debug {
    public static final String V = mg0.a.class.getName();
    public static final b_2 I = c_2.V("org.eclipse.paho.client.mqttv3.internal.nls.logcat", Debug.V);
    public static final String Z = System.getProperty("line.separator", "\n");

    public Debug(String prefix, mg0.a options) {
        I.F(prefix);
    }
}
