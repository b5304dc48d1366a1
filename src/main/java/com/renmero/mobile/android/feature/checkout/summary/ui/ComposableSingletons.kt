package com.renmero.mobile.android.feature.checkout.summary.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.common.domain.model.defaultPaymentMethods
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.checkout.summary.domain.model.ConsentUI
import com.renmero.mobile.android.lib.checkout.domain.model.Consent

/**
 * Each lambda is held in a val of an object, so it is built once per process and the same instance
 * is passed on every use instead of a new one each time. (Named apart from the Compose compiler's
 * own ComposableSingletons$ExtendedTaCBottomSheetScreenKt, which the nested object would duplicate.)
 */
internal object ComposableSingletonsSummaryUi {
    internal object ExtendedTaCBottomSheetScreenKt {
        /**
         * Lambdas 1 and 3 give the same spacingS0 gap; lambda-2 gives spacingQ0.
         */
        val `lambda-1`: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(SaltTheme.spacing.spacingS0)) }
        val `lambda-2`: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(SaltTheme.spacing.spacingQ0)) }
        val `lambda-3`: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(SaltTheme.spacing.spacingS0)) }
        val `lambda-4`: @Composable () -> Unit = {
            ExtendedTaCBottomSheetContent(
                consents = createConsents(false),
                privacyUrl = "www.example.com",
                agreeToAllConsent = createAgreeToAllConsent(),
                invalidState = false,
            )
        }
    }

    internal object ExtendedTaCKt {
        val `lambda-1`: @Composable () -> Unit = {
            ConsentItem(
                consentUI = ConsentUI(
                    "I have familiarized myself and I accept Example Retail’s ",
                    Consent.Link("Terms & Conditions", "TACUrl"),
                    isChecked = false,
                    isRequired = true,
                ),
                showError = false,
                onLinkTextClicked = {},
                onCheckChanged = {},
            )
        }
        /**
         * Passes an extra third String positionally, so the item is shown with trailing text after
         * the link; the other ConsentItem lambdas omit it.
         */
        val `lambda-2`: @Composable () -> Unit = {
            ConsentItem(
                consentUI = ConsentUI(
                    "I have familiarized myself and I accept Example Retail’s ",
                    Consent.Link("Terms & Conditions", "TACUrl"),
                    "although I haven't read it",
                    false,
                    true,
                ),
                showError = false,
                onLinkTextClicked = {},
                onCheckChanged = {},
            )
        }
        /**
         * Written for a last-consent flag that ConsentItem does not take: shows lambda-1's item.
         */
        val `lambda-3`: @Composable () -> Unit = {
            ConsentItem(
                consentUI = ConsentUI(
                    "I have familiarized myself and I accept Example Retail’s ",
                    Consent.Link("Terms & Conditions", "TACUrl"),
                    isChecked = false,
                    isRequired = true,
                ),
                showError = false,
                onLinkTextClicked = {},
                onCheckChanged = {},
            )
        }
        /**
         * Differs from lambda-1 only in isChecked being true.
         */
        val `lambda-4`: @Composable () -> Unit = {
            ConsentItem(
                consentUI = ConsentUI(
                    "I have familiarized myself and I accept Example Retail’s ",
                    Consent.Link("Terms & Conditions", "TACUrl"),
                    isChecked = true,
                    isRequired = true,
                ),
                showError = false,
                onLinkTextClicked = {},
                onCheckChanged = {},
            )
        }
        /**
         * Lambdas 5 and 6 were written for a showAgreeToAll switch that ConsentsSection does not take
         * (it always shows the agree-to-all row), so they are one. All callbacks here are no-ops, so taps
         * change nothing.
         */
        val `lambda-5`: @Composable () -> Unit = {
            ConsentsSection(
                consents = createConsents(false),
                linkUrl = "www.example.com",
                agreeToAllConsent = createAgreeToAllConsent(),
                onAgreeToAllCheckChange = {},
                onConsentChanged = { _, _ -> },
                showError = false,
                onLinkClicked = {},
            )
        }
        val `lambda-6`: @Composable () -> Unit = `lambda-5`
        /**
         * Two explicit consents, one unchecked and one checked, so the agree-to-all row is shown
         * over a mixed selection.
         */
        val `lambda-7`: @Composable () -> Unit = {
            ConsentsSection(
                agreeToAllConsent = createAgreeToAllConsent(),
                consents = listOf(
                    ConsentUI(
                        "I have familiarized myself and I accept Example Retail’s",
                        Consent.Link("Terms & Conditions", "ExampleTACUrl"),
                        isChecked = false,
                        isRequired = true,
                    ),
                    ConsentUI(
                        "I have been informed that in case of a shortage of a given product, Example Retail sp. z o.o. my propose a substitute, but the Customer is not obliged to agree to it. Details are specified in Example Retail’s",
                        Consent.Link("Terms & Conditions", "ExampleTACUrl"),
                        isChecked = true,
                        isRequired = true,
                    ),
                ),
                linkUrl = "www.example.com",
                onAgreeToAllCheckChange = {},
                onConsentChanged = { _, _ -> },
                showError = false,
                onLinkClicked = {},
            )
        }
        /**
         * The only case where the agree-to-all item is checked (it is not required), while
         * createConsents gets true.
         */
        val `lambda-8`: @Composable () -> Unit = {
            ConsentsSection(
                agreeToAllConsent = ConsentUI("Agree to all consents", isChecked = true, isRequired = false),
                consents = createConsents(true),
                linkUrl = "www.example.com",
                onAgreeToAllCheckChange = {},
                onConsentChanged = { _, _ -> },
                showError = false,
                onLinkClicked = {},
            )
        }
    }

    internal object SavePaymentMethodSectionKt {
        /**
         * No method chosen yet; lambda-2 was written for a free text that the section does not take.
         */
        val `lambda-1`: @Composable () -> Unit = {
            SavePaymentMethodSection(Modifier, defaultPaymentMethods(), true, {}, {}, "save_payment_method")
        }
        val `lambda-2`: @Composable () -> Unit = {
            SavePaymentMethodSection(Modifier, defaultPaymentMethods(), true, {}, {}, "save_payment_method")
        }
    }
}
