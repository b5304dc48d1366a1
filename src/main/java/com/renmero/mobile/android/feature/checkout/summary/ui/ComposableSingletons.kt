package com.renmero.mobile.android.feature.checkout.summary.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.checkout.summary.domain.model.ConsentUI
import com.renmero.mobile.android.lib.checkout.domain.model.Consent

/**
 * Each lambda is held in a val of an object, so it is built once per process and the same instance
 * is passed on every use instead of a new one each time.
 */
internal object ComposableSingletons {
    internal object ExtendedTaCBottomSheetScreenKt {
        /**
         * Lambdas 1 and 3 give the same spacingS0 gap; lambda-2 gives spacingQ0.
         */
        val `lambda-1`: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(SaltTheme.spacing.spacingS0)) }
        val `lambda-2`: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(SaltTheme.spacing.spacingQ0)) }
        val `lambda-3`: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(SaltTheme.spacing.spacingS0)) }
        /**
         * The sheet is rendered without a back button.
         */
        val `lambda-4`: @Composable () -> Unit = {
            ExtendedTaCBottomSheetContent(
                consents = createConsents(false),
                tacUrl = "www.example.com",
                agreeToAll = createAgreeToAllConsent(),
                shouldDisplayBackButton = false,
            )
        }
    }

    internal object ExtendedTaCKt {
        val `lambda-1`: @Composable () -> Unit = {
            ConsentItem(
                consent = ConsentUI(
                    "I have familiarized myself and I accept Example Retail’s ",
                    Consent.Link("Terms & Conditions", "TACUrl"),
                    isChecked = false,
                    canAgreeToAll = true,
                ),
                isLastConsent = false,
                onLinkClick = {},
                onSwitch = {},
            )
        }
        /**
         * Passes an extra third String positionally, so the item is shown with trailing text after
         * the link; the other ConsentItem lambdas omit it.
         */
        val `lambda-2`: @Composable () -> Unit = {
            ConsentItem(
                consent = ConsentUI(
                    "I have familiarized myself and I accept Example Retail’s ",
                    Consent.Link("Terms & Conditions", "TACUrl"),
                    "although I haven't read it",
                    false,
                    true,
                ),
                isLastConsent = false,
                onLinkClick = {},
                onSwitch = {},
            )
        }
        /**
         * Differs from lambda-1 only in isLastConsent being true.
         */
        val `lambda-3`: @Composable () -> Unit = {
            ConsentItem(
                consent = ConsentUI(
                    "I have familiarized myself and I accept Example Retail’s ",
                    Consent.Link("Terms & Conditions", "TACUrl"),
                    isChecked = false,
                    canAgreeToAll = true,
                ),
                isLastConsent = true,
                onLinkClick = {},
                onSwitch = {},
            )
        }
        /**
         * Differs from lambda-1 only in isChecked being true.
         */
        val `lambda-4`: @Composable () -> Unit = {
            ConsentItem(
                consent = ConsentUI(
                    "I have familiarized myself and I accept Example Retail’s ",
                    Consent.Link("Terms & Conditions", "TACUrl"),
                    isChecked = true,
                    canAgreeToAll = true,
                ),
                isLastConsent = false,
                onLinkClick = {},
                onSwitch = {},
            )
        }
        /**
         * Lambdas 5 and 6 differ only in showAgreeToAll. All callbacks here are no-ops, so taps
         * change nothing.
         */
        val `lambda-5`: @Composable () -> Unit = {
            ConsentsSection(
                consents = createConsents(false),
                tacUrl = "www.example.com",
                agreeToAll = createAgreeToAllConsent(),
                onAgreeToAllCheckClicked = {},
                onConsentCheckClicked = { _, _ -> },
                showAgreeToAll = false,
                onLinkClick = {},
            )
        }
        val `lambda-6`: @Composable () -> Unit = {
            ConsentsSection(
                consents = createConsents(false),
                tacUrl = "www.example.com",
                agreeToAll = createAgreeToAllConsent(),
                onAgreeToAllCheckClicked = {},
                onConsentCheckClicked = { _, _ -> },
                showAgreeToAll = true,
                onLinkClick = {},
            )
        }
        /**
         * Two explicit consents, one unchecked and one checked, so the agree-to-all row is shown
         * over a mixed selection.
         */
        val `lambda-7`: @Composable () -> Unit = {
            ConsentsSection(
                agreeToAll = createAgreeToAllConsent(),
                consents = listOf(
                    ConsentUI(
                        "I have familiarized myself and I accept Example Retail’s",
                        Consent.Link("Terms & Conditions", "ExampleTACUrl"),
                        isChecked = false,
                        canAgreeToAll = true,
                    ),
                    ConsentUI(
                        "I have been informed that in case of a shortage of a given product, Example Retail sp. z o.o. my propose a substitute, but the Customer is not obliged to agree to it. Details are specified in Example Retail’s",
                        Consent.Link("Terms & Conditions", "ExampleTACUrl"),
                        isChecked = true,
                        canAgreeToAll = true,
                    ),
                ),
                tacUrl = "www.example.com",
                onAgreeToAllCheckClicked = {},
                onConsentCheckClicked = { _, _ -> },
                showAgreeToAll = true,
                onLinkClick = {},
            )
        }
        /**
         * The only case where the agree-to-all item is checked but has canAgreeToAll false, while
         * createConsents gets true and the agree-to-all row stays hidden.
         */
        val `lambda-8`: @Composable () -> Unit = {
            ConsentsSection(
                agreeToAll = ConsentUI("Agree to all consents", isChecked = true, canAgreeToAll = false),
                consents = createConsents(true),
                tacUrl = "www.example.com",
                onAgreeToAllCheckClicked = {},
                onConsentCheckClicked = { _, _ -> },
                showAgreeToAll = false,
                onLinkClick = {},
            )
        }
    }

    internal object SavePaymentMethodSectionKt {
        /**
         * Uses every default of SavePaymentMethodSection; lambda-2 sets only freeText.
         */
        val `lambda-1`: @Composable () -> Unit = {
            SavePaymentMethodSection()
        }
        val `lambda-2`: @Composable () -> Unit = {
            SavePaymentMethodSection(
                freeText = "www.example.com",
            )
        }
    }
}
