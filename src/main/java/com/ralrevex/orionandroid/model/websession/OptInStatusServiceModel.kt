/*
 * Gson-mapped response that holds the customer opt-in entries under customerOptIns.
 */
package com.ralrevex.orionandroid.model.websession

import com.google.gson.annotations.SerializedName

data class OptInStatusServiceModel(
    @SerializedName("customerOptIns")
    val customerOptIns: List<CustomerOptIns>
)
