/*
 * Bundles three optional configuration sources (CQ5, CQ and Mappings) into one immutable value;
 * any of them may be null.
 */
package com.ralrevex.orionandroid.model.cq

import com.ralrevex.orionandroid.model.cq5.CQ5
import com.ralrevex.orionandroid.xcore.gson.cq.CQ
import com.ralrevex.orionandroid.xcore.impl.model.Mappings

data class CQConfigsModel(
        val cQ5: CQ5?,
        val cq: CQ?,
        val mappings: Mappings?)
