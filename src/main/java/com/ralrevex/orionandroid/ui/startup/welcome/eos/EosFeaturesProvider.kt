package com.ralrevex.orionandroid.ui.startup.welcome.eos

import android.content.Context
import app.cq5.ConfigProvider
import app.welcome.EosWelcomeFeatureModel
import app.welcome.WelcomeFeatureMapper
import com.ralrevex.orionandroid.R
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The feature rows of the EOS welcome steps. They are the back-office main features (as on the
 * welcome screen), with the icon and description picked the way welcome.FeatureAdapter binds them:
 * text first, else the list as bullet lines; "performance" gets its own icon.
 */
class EosFeaturesProvider : KoinComponent {

    private val configProvider: ConfigProvider by inject()

    fun getFeatures(context: Context): List<EosWelcomeFeatureModel> =
            WelcomeFeatureMapper.mapFeatures(configProvider.mainFeatures).map { feature ->
                val description = if (feature.text.isNotEmpty()) feature.text else feature.list.joinToString("\n") { "\u00b7 $it" }
                val icon = if (feature.icon == "performance") R.drawable.ic_general_performance else R.drawable.ic_feature
                EosWelcomeFeatureModel(icon, feature.title, description)
            }
}
