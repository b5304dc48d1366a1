package com.renmero.mobile.android.lib.checkout.domain.model

/**
 * Subclasses pass accepted to the base and also override it, so reading it through the base type
 * gives the subclass value.
 */
sealed class TermsAndConditionsState(open val accepted: Boolean) {

    data class Single(
        override val accepted: Boolean,
        val showSwitch: Boolean,
        val url: String,
    ) : TermsAndConditionsState(accepted)

    data class Extended(
        override val accepted: Boolean,
        val extended: ExtendedTermsAndConditions,
    ) : TermsAndConditionsState(accepted)

    // No terms to accept, so the state always counts as accepted
    data object None : TermsAndConditionsState(true)
}
