/*
 * Represents cast failures as two immutable data variants; the library error types appear here
 * under local alias names.
 */
package com.ralrevex.orionandroid.chromecastcore.model.error

import app.cast.error.CastErrorType
import app.cast.error.CastErrorSource as CastErrorComponent
import app.cast.error.CastFlow as CastErrorScenario
import app.cast.error.ErrorLevel as CastErrorLevel

sealed class CastError {

    /**
     * Scenario and component may be null, while level and code are always required.
     */
    data class CastDomainError(
        val scenario: CastErrorScenario?,
        val component: CastErrorComponent?,
        val level: CastErrorLevel,
        val code: Int
    ) : CastError()

    /**
     * Adds a message parameter and a recoverable flag, which the domain variant lacks.
     */
    data class CastGeneralError(
        val type: CastErrorType,
        val level: CastErrorLevel,
        val messageParam: String?,
        val code: Int,
        val isRecoverable: Boolean
    ) : CastError()
}
