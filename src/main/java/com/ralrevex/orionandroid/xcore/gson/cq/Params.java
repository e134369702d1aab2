package com.ralrevex.orionandroid.xcore.gson.cq;

import java.io.Serializable;
import java.util.Map;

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

    public void setKeyValueMap(Map<String, String> keyValueMap) {
        mKeyValueMap = keyValueMap;
    }
}
