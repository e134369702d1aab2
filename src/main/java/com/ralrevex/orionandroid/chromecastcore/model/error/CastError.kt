package com.ralrevex.orionandroid.chromecastcore.model.error

/**
 * Sealed, so a `when` over CastError covers both subclasses without an else branch.
 */
sealed class CastError {

    data class CastDomainError(
        val scenario: CastErrorScenario?,
        val component: CastErrorComponent?,
        val level: CastErrorLevel,
        val code: Int
    ) : CastError()

    data class CastGeneralError(
        val type: CastErrorType,
        val level: CastErrorLevel,
        val messageParam: String?,
        val code: Int,
        val isRecoverable: Boolean
    ) : CastError()
}
