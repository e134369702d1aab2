/*
 * Runs the system ping binary against a fixed host, keeps the output lines containing "from", and
 * returns the first word after "from" that differs from the host. All output is read, the stream
 * closed and the process destroyed before parsing, so parsing sees only the collected text. Read
 * failures are logged and leave the response empty, which yields an empty result.
 */
package app.cookie;

import android.text.TextUtils;

import app.util.text.StringHelper;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingResolver {

    /**
     * Matches "from" anywhere in a line, ignoring case, so a line where it is only part of a
     * longer word is kept too.
     */
    public final Pattern pattern;
    /**
     * Set on each call; the parse step compares each candidate source against it, ignoring case.
     */
    public String host;

    public PingResolver()
    {
        pattern = Pattern.compile("from", Pattern.CASE_INSENSITIVE);
    }

    public String findPingSourceAddress() {

        Process process = null;
        InputStream inputStream = null;
        StringBuilder log = new StringBuilder();
        String response = "";
        try {
            host = "www.google.com";
            // make a new process run ping -t 5 -c 4 <selected source>
            if (!TextUtils.isEmpty(host))
            {
                // Error output is merged into standard output, so ping's error lines pass through
                // the same filter.
                process = new ProcessBuilder()
                        .command("/system/bin/ping", "-t", "5", "-c", "4", host)
                        .redirectErrorStream(true)
                        .start();
                inputStream = process.getInputStream();
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        Matcher matcher = pattern.matcher(line);
                        if (matcher.find()) {
                            log.append(line).append("\r\n");
                        }
                    }
                    response = log.toString();
                }
            }
            else
            {
                host = "";
            }
        } catch ( IOException e ) {
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "This exception was handled gracefully.  It is logged for tracking purposes.", e);
        } finally {

            // Errors while closing or destroying are logged and not rethrown, so parsing still
            // runs on whatever was collected.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "This exception was handled gracefully and is logged for tracking purposes.", e);
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, PingResolver.class.getName(), "exception on destroy", e);
                }
            }
        }

        String[] values = response.split("\r\n");
        for (String value : values) {
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, PingResolver.class.getName(), StringHelper.concatStrings("examining ping result ", value));
            // Tokens are split on single spaces, so punctuation stays attached: a word followed by
            // a colon after "from" is returned with the colon.
            String[] tokens = value.split(" ");
            String source = "";
            for (int i = 0; i < tokens.length; i++) {
                if ("from".equalsIgnoreCase(tokens[i]) && (i+1) < tokens.length) {
                    source = tokens[i+1];
                    break;
                }
            }
            // A line with no standalone "from" token leaves source empty, and so does the single
            // empty string that an empty response splits into; empty differs from host, so the
            // empty string is returned at that line.
            if (!host.equalsIgnoreCase(source)) {
                return source;
            }
        }

        return "";
    }
}
