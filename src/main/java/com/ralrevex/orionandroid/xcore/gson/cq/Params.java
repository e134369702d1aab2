package com.ralrevex.orionandroid.xcore.gson.cq;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class Params implements Serializable {

    private Map<String, String> mKeyValueMap;

    /**
     * Keeps the caller's map by reference, so later changes to that map show through
     * getKeyValueMap.
     */
    public Params(Map<String, String> params){
        mKeyValueMap = params;
    }

    public Map<String, String> getKeyValueMap() {
        return mKeyValueMap;
    }

    /** The map's entries, in its iteration order (the url builders append them as query parameters). */
    public Set<Map.Entry<String, String>> getEntries() {
        return mKeyValueMap.entrySet();
    }

    public void setKeyValueMap(Map<String, String> keyValueMap) {
        mKeyValueMap = keyValueMap;
    }
}
