package com.ralrevex.orionandroid.xcore.gson.langs;

import java.util.List;

/**
 * The language codes list as read from JSON.
 */
public class CodesList {

    public List<Code> list;
}
