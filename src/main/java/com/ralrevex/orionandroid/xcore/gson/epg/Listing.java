package com.ralrevex.orionandroid.xcore.gson.epg;

import android.content.ContentValues;

import app.format.TimeFormatter;
import app.query.util.HashUtils;
import app.query.util.StringUtils;

import java.util.List;

/**
 * One listing of a station in the compact listings EPG response; the fields carry the JSON keys,
 * which are also the ListingShort columns (ListingEpgProcessor writes them).
 */
public class Listing {
    public String i;
    public String t;
    public long s;
    public long e;
    public String rst;
    public boolean r;
    public Long rs;
    public Long re;
    public boolean a;
    public Boolean ra;
    public String c;
    public List<Object> ad;
    public List<Object> sl;

    /**
     * The ListingShort row of this listing, in the given (cleared) values; the same columns and
     * values as ListingEpgProcessor.insertBatch binds.
     */
    public ContentValues getContentValues(String stationId, TimeFormatter formatter, ContentValues cv) {
        cv.clear();
        cv.put("_id", HashUtils.computeHash(i, stationId, s));
        cv.put("t", t);
        cv.put("st_id", stationId);
        cv.put("stas", formatter.format(s));
        cv.put("s", s);
        cv.put("rst", rst);
        cv.put("r", r ? 1 : 0);
        cv.put("rs", rs);
        cv.put("re", re);
        cv.put("ie", StringUtils.isEmptyValue(i) ? 1 : 0);
        cv.put("a", a ? 1 : 0);
        cv.put("ra", ra == null ? null : ra ? 1 : 0);
        cv.put("i", i);
        cv.put("ends", formatter.format(e));
        cv.put("e", e);
        cv.put("c", c);
        cv.put("ad", ad == null ? null : ad.isEmpty() ? 0 : 1);
        cv.put("sl", sl == null ? null : sl.isEmpty() ? 0 : 1);
        return cv;
    }
}
