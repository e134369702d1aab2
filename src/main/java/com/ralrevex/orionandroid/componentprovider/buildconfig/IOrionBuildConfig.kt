package com.ralrevex.orionandroid.componentprovider.buildconfig

/**
 * The build's application id and flavour.
 */
interface IOrionBuildConfig {
    fun getApplicationId(): String

    fun isAwsBuild(): Boolean
}
