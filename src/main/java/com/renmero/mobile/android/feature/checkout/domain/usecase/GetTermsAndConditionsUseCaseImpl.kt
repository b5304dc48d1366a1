/*
 * Works out which terms the checkout summary must show, as a TermsAndConditionsState, from feature
 * flags, the configured URL and the repository. invoke chooses between extended terms fetched from
 * the repository and a locally built single-link or no-terms state from resolveTermsState.
 * getTermsAndConditions calls invoke and reduces its state to one string inside kotlin.Result.
 */
package com.renmero.mobile.android.feature.checkout.domain.usecase

import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.success
import com.renmero.mobile.android.lib.checkout.domain.model.TermsAndConditionsState
import com.renmero.mobile.android.lib.checkout.model.data.network.ICheckoutRepository
import com.renmero.mobile.android.lib.checkout.usecase.GetTermsAndConditionsUseCase
import com.renmero.mobile.android.lib.config.model.Config

class GetTermsAndConditionsUseCaseImpl(
    private val config: Config,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val repository: ICheckoutRepository,
) : GetTermsAndConditionsUseCase {

    override suspend operator fun invoke(): Result<TermsAndConditionsState, Throwable> {
        return when {
            // With the extended flag off, the result is always a success built without calling the
            // repository. With it on, the repository call decides the outcome, and extended terms
            // always start as not accepted.
            !isFeatureEnabled(FeatureFlag.EXTENDED_TERMS_AND_CONDITIONS) ->
                success(resolveTermsState())
            else -> when (val extendedResult = repository.getExtendedTermsAndConditions()) {
                is Result.Success ->
                    success(
                        TermsAndConditionsState.Extended(
                            accepted = false,
                            extended = extendedResult.data,
                        ),
                    )
                // Failures are passed through unchanged
                is Result.Failure -> extendedResult
            }
        }
    }

    /** The terms as one string: the address of the terms page, or of the extended terms' data notice. */
    override suspend fun getTermsAndConditions(): kotlin.Result<String> = when (val result = invoke()) {
        is Result.Success -> when (val terms = result.value) {
            is TermsAndConditionsState.Single -> kotlin.Result.success(terms.url)
            is TermsAndConditionsState.Extended -> kotlin.Result.success(terms.extended.gdprUrl)
            // None becomes a NoSuchElementException failure, so callers of the string form can
            // tell "no terms" from a fetch error only by the exception type.
            TermsAndConditionsState.None -> kotlin.Result.failure(NoSuchElementException("No terms and conditions"))
        }
        is Result.Failure -> kotlin.Result.failure(result.error)
    }

    private fun resolveTermsState(): TermsAndConditionsState {
        val url = config.getTermsAndConditionsUrl()
        val baseFeatureEnabled = isFeatureEnabled(FeatureFlag.TERMS_AND_CONDITIONS)

        return when {
            // This needs both the base flag and a non-null URL; if either is missing the state is
            // None, so a configured URL alone shows nothing.
            baseFeatureEnabled && url != null -> {
                // The switch flag flips acceptance. With it on, the customer gets a switch that
                // starts off (accepted=false, showSwitch=true); with it off there is no switch and
                // the terms count as accepted.
                val preSelected = isFeatureEnabled(FeatureFlag.TERMS_AND_CONDITIONS_SWITCH)
                TermsAndConditionsState.Single(
                    accepted = !preSelected,
                    showSwitch = preSelected,
                    url = url,
                )
            }
            else -> TermsAndConditionsState.None
        }
    }
}
