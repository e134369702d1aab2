package com.ralrevex.orionandroid.model.boxes.hzn

/**
 * Contains all details for hzn connected box
 */
data class HznBoxDetails(val smartCardId : String? = "", val ip : String? = "")
