/*
 * Returns the fixed build values: the application id, and false for an AWS build.
 */
package com.ralrevex.orionandroid.appservice

import com.ralrevex.orionandroid.componentprovider.buildconfig.IOrionBuildConfig

class OrionBuildConfig : IOrionBuildConfig {
    override fun getApplicationId(): String = "com.ralrevex.orionandroid"
    override fun isAwsBuild(): Boolean = false
}
