/*
 * Parses an HTTP Range header against a known content length and derives the status code,
 * Content-Range header and response size of a byte-range reply. The constructor only stores its
 * inputs; parseRanges must run first, because it fills the shared range and clears satisfiable,
 * which buildHeaders, isPartial, getStatusCode and getResponseSize all read. Every specifier
 * writes into the same range, so at most one range is described.
 */
package app.cookie;

import android.text.TextUtils;

import app.util.text.StringHelper;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;

public class RangeHeader {

    public String rangeSpec;

    /**
     * Each parseRanges call appends to this list, so a second call parses every specifier twice.
     */
    public List<String> specifiers;

    /**
     * Set from a Long that is unboxed in the constructor, so a null length throws a
     * NullPointerException there.
     */
    public long totalLength = 0;

    /**
     * Starts true and is cleared only by parseRanges, so a missing header leaves it true and
     * yields a full 200 reply.
     */
    public boolean satisfiable = true;

    /**
     * Holds start 0 and end 0 until parseRanges runs, which makes getResponseSize report 1 before
     * then.
     */
    public RangeSpec range;

    public RangeHeader(String rangeHeader, Long length)
    {
        specifiers = new ArrayList<>();
        range = new RangeSpec();
        rangeSpec = rangeHeader;
        totalLength = length;
        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
            if (TextUtils.isEmpty(rangeSpec)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "no range spec provided.");
            } else {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, StringHelper.concatStrings("range spec: ", rangeSpec));
            }
        }
    }

    public RangeSpec parseRanges()
    {
        //spec
        // [-end]
        //start-[end]
        if (rangeSpec != null)
        {
            // "bytes=" is removed wherever it appears; the rest is split on commas, and each piece
            // is trimmed later.
            String strippedSpec = rangeSpec.trim().replace("bytes=", "");
            StringTokenizer tokenizer = new StringTokenizer(strippedSpec, ",");
            while (tokenizer.hasMoreTokens())
            {
                String token = tokenizer.nextToken();
                if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, StringHelper.concatStrings("adding specifier: ", token));
                specifiers.add(token);
            }
        }
        boolean processed = false;
        range.start = 0;
        // An end of -1 means no end was given.
        range.end = -1;

        if(specifiers.size() > 0)
        {
            // every specifier is examined; the last one that can be judged decides the result
            for (String tokens: specifiers)
            {
                String find = tokens.trim();
                try {
                if (find.startsWith("-"))
                {
                    //this is a tail range.

                    range.start = totalLength + Long.valueOf(find);
                    // For "-500" with a total of 1000, start is 1000 + (-500) = 500 and end 999;
                    // for "-1500", start becomes -500 and is clamped to 0. A bare "-" fails to
                    // parse and is caught below.
                    range.end = totalLength - 1;
                    if (range.start < 0)
                    {
                        range.start = 0;
                    }
                    processed = true;
                }
                else
                {
                    // Trailing empty strings are dropped by split, so "100-200" gives two parts
                    // and "100-" gives one.
                    String[] pair = find.split("-");
                    if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, StringHelper.concatStrings("calculating range from tokens: ", find));

                    if (pair.length > 0)
                    {
                        if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D) && CnCLogger.Log.q(Level.CONFIG)) {
                            if (pair.length > 1) {
                                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Number of tokens: " + pair.length + " [ " + pair[0] + " , " + pair[1] + " ]");
                            } else {
                                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Number of tokens: " + pair.length + " [ " + pair[0] + " ]");
                            }
                        }
                        //deal with just the range set

                        range.start = Long.valueOf(pair[0].trim());
                        // For "100-" with a total of 1000, end becomes 999; for "0-", end keeps
                        // its earlier value, which is -1 unless an earlier specifier set it.
                        if (pair.length > 1)
                        {
                            range.end = Long.valueOf(pair[1].trim());
                        }
                        else if (range.start > 0)
                        {
                            range.end = totalLength - 1;
                        }

                        // With a total of 1000, "100-200" passes; "900-1200" fails because end
                        // reaches the total; "0-" passes the no-end branch while the total is
                        // positive.
                        if (range.end >= 0 && range.end < totalLength && range.end >= range.start)
                        {
                            processed = true;
                        }
                        else if (range.end < 0 && totalLength > 0 && range.start <= totalLength)
                        {
                            // no end given
                            processed = true;
                        }
                        else
                        {
                            processed = false;
                        }
                    }
                }
                } catch (NumberFormatException e) {
                    if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, StringHelper.concatStrings("malformed range specifier: ", find));
                    processed = false;
                }
            }

            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "range parse result: " + range);

            // Only the last specifier's outcome is checked here, and an empty header never reaches
            // this test.
            if (!processed)
            {
                satisfiable = false;
                if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Not satisfiable: " + range);
            }
        }

        return range;
    }

    /**
     * An unsatisfiable range yields an empty map; a partial one gives, for example, "bytes
     * 100-200/1000".
     */
    public HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (satisfiable) {
            if (isPartial()) {
                headers.put("Content-Range", "bytes "+ range.start + "-" + range.end + "/" + totalLength);
            }
            if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "%%%%%%%%%%%%%%%%%%%%%%%%ResponseSize: " + getResponseSize());
        }

        return headers;
    }

    /**
     * A reply is partial when it sends fewer bytes than the total: "0-999" of 1000 sends 1000
     * bytes and is not partial.
     */
    public boolean isPartial() {
        long responseSize = getResponseSize();
        if(CnCLogger.Log.r(CommonUtil.CnCLogLevel.D) && CnCLogger.Log.q(Level.CONFIG))
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "process get | is partial: (" + responseSize + ") < " + totalLength);
        return responseSize < totalLength;
    }

    /**
     * 416 means the range cannot be satisfied, 206 a partial reply and 200 the full content.
     */
    public int getStatusCode() {
        if (!satisfiable) {
            return 416;
        } else {
            return isPartial() ? 206 : 200;
        }
    }

    public long getResponseSize() {
        // Falls back to the total length when start is not positive and no end is set, as for "0-"
        // or no header.
        return (range.start > 0 || range.end >= 0) ? (range.getLength()) : totalLength;
    }

    public boolean isSatisfiable() {
        return satisfiable;
    }

    /**
     * Both ends are inclusive, so a start of 100 and an end of 200 give a length of 101.
     */
    public class RangeSpec {
        public long start = 0;
        public long end = 0;

        public long getLength() {
            // -1 when no end is set
            return (end >= 0) ? (end - start + 1) : -1;
        }

        @Override
        public String toString() {
            return "Range : [start:" + start + ", end:" + end + "]";
        }
    }
}
