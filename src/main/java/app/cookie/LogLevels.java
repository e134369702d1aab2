package app.cookie;

import com.briridor.virtuososdk.utility.CommonUtil;

/**
 * Holds a default log level.
 */
public final class LogLevels {

    /**
     * The default log level.
     */
    public static final CommonUtil.CnCLogLevel defaultLevel = CommonUtil.CnCLogLevel.a;

}
