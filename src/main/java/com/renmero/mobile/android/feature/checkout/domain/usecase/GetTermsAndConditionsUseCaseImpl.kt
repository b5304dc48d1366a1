package com.renmero.mobile.android.feature.checkout.domain.usecase

import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.success
import com.renmero.mobile.android.lib.checkout.domain.model.TermsAndConditionsState
import com.renmero.mobile.android.lib.checkout.model.data.network.ICheckoutRepository
import com.renmero.mobile.android.lib.checkout.usecase.GetTermsAndConditionsUseCase
import com.renmero.mobile.android.lib.config.model.Config

/**
 * Picks which terms-and-conditions state checkout shows, based on feature flags and config.
 */
class GetTermsAndConditionsUseCaseImpl(
    private val config: Config,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val repository: ICheckoutRepository,
) : GetTermsAndConditionsUseCase {

    override suspend operator fun invoke(): Result<TermsAndConditionsState, Throwable> {
        return when {
            // The extended flag is checked first, so when it is on, the base flag and config URL
            // are ignored.
            !isFeatureEnabled(FeatureFlag.EXTENDED_TERMS_AND_CONDITIONS) ->
                success(resolveTermsState())
            else -> when (val extendedResult = repository.getExtendedTermsAndConditions()) {
                is Result.Success ->
                    success(
                        TermsAndConditionsState.Extended(
                            termsAccepted = false,
                            extendedTermsAndConditions = extendedResult.data,
                        ),
                    )
                // Failures are passed through unchanged
                is Result.Failure -> extendedResult
            }
        }
    }

    /**
     * Returns None unless the base flag is on and a URL is configured. A URL alone is not enough.
     */
    private fun resolveTermsState(): TermsAndConditionsState {
        val url = config.getTermsAndConditionsUrl()
        val baseFeatureEnabled = isFeatureEnabled(FeatureFlag.TERMS_AND_CONDITIONS)

        return when {
            baseFeatureEnabled && url != null -> {
                val preSelected = isFeatureEnabled(FeatureFlag.TERMS_AND_CONDITIONS_SWITCH)
                TermsAndConditionsState.Single(
                    termsAccepted = !preSelected,
                    termsPreSelected = preSelected,
                    termsUrl = url,
                )
            }
            else -> TermsAndConditionsState.None
        }
    }
}
