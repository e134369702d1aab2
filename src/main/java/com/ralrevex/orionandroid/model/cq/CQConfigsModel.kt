package com.ralrevex.orionandroid.model.cq

import com.ralrevex.orionandroid.model.cq5.CQ5

/**
 * Every section is nullable, so any may be missing and callers must check.
 */
data class CQConfigsModel(
        val cQ5: CQ5?,
        val cq: CQ?,
        val mappings: Mappings?)
