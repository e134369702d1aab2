package com.ralrevex.orionandroid.xcore.impl.processor;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

/**
 * The "xcore:cq:processor": parses the back office's layout file into CQ, as CQ5Processor parses the
 * settings file; cache keeps nothing.
 */
public class CQProcessor extends cq5.CQ5Processor {

    @Override
    protected Class<?> type() {
        return CQ.class;
    }
}
