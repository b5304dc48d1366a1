/*
 * Shows the extended terms-and-conditions bottom sheet that lets the user give consents and then
 * place the order or close. ExtendedTaCBottomSheetScreen reads the view model's state and passes
 * it on, with the model's handlers, to ExtendedTaCBottomSheetContent, which holds no state of its
 * own. The content is a LazyColumn filled by addContentItems: a pinned title, the consents
 * section, then the place-order and close buttons with spacers between them. The header's close
 * control and the secondary button both call onCloseClick.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.checkout.R
import com.renmero.mobile.android.feature.checkout.summary.domain.model.ConsentUI

/**
 * Holds no state, so the same inputs always render the same sheet. Every callback defaults to a
 * no-op, so a caller can pass only the data. invalidState is passed to ConsentsSection as
 * showError.
 */
@Composable
fun ExtendedTaCBottomSheetContent(
    agreeToAllConsent: ConsentUI,
    consents: List<ConsentUI>,
    privacyUrl: String?,
    invalidState: Boolean,
    onAgreeToAllCheckChange: (checked: Boolean) -> Unit = {},
    onConsentChanged: (checked: Boolean, index: Int) -> Unit = { _, _ -> },
    onLinkClicked: (url: String) -> Unit = {},
    onCloseClick: () -> Unit = {},
    onPlaceOrderClick: () -> Unit = {},
) {
    LazyColumn(
        modifier = Modifier.background(SaltTheme.colors.colorX1),
    ) {
        // Passes the column's LazyListScope as the last argument so the helper can add items to
        // this list.
        addContentItems(
            onCloseClick,
            agreeToAllConsent,
            consents,
            privacyUrl,
            onAgreeToAllCheckChange,
            onConsentChanged,
            invalidState,
            onLinkClicked,
            onPlaceOrderClick,
            this,
        )
    }
}

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API. Items appear in the
 * order they are added here, top to bottom.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun addContentItems(
    onCloseClick: () -> Unit,
    agreeToAllConsent: ConsentUI,
    consents: List<ConsentUI>,
    privacyUrl: String?,
    onAgreeToAllCheckChange: (checked: Boolean) -> Unit,
    onConsentChanged: (checked: Boolean, index: Int) -> Unit,
    invalidState: Boolean,
    onLinkClicked: (url: String) -> Unit,
    onPlaceOrderClick: () -> Unit,
    lazyListScope: LazyListScope,
) = with(lazyListScope) {
    // A sticky header keeps the title and its close control at the top while the consents and
    // buttons scroll under it.
    stickyHeader {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                BottomSheetTitle(
                    text = stringResource(R.string.extended_tac_title),
                    onClose = onCloseClick,
                )
            },
        )
    }

    // The whole consents block, including the agree-to-all row and the privacy link, is added as a
    // single lazy item.
    item {
        ConsentsSection(
            modifier = Modifier
                .padding(
                    horizontal = SaltTheme.spacing.spacingS0,
                ),
            agreeToAllConsent = agreeToAllConsent,
            consents = consents,
            linkUrl = privacyUrl,
            onAgreeToAllCheckChange = onAgreeToAllCheckChange,
            onConsentChanged = onConsentChanged,
            showError = invalidState,
            onLinkClicked = onLinkClicked,
        )
    }

    item {
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
    }

    // This button only calls onPlaceOrderClick. It is not disabled here, so any check of the
    // consents happens in the handler.
    item {
        SaltButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SaltTheme.spacing.spacingS0,
                ),
            text = stringResource(R.string.extended_tac_place_order),
            type = SaltButtonType.Primary,
            onClick = onPlaceOrderClick,
        )
    }

    item {
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
    }

    // The secondary button calls the same onCloseClick as the header, so both ways of closing
    // behave the same.
    item {
        SaltButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SaltTheme.spacing.spacingS0,
                ),
            text = stringResource(R.string.extended_tac_close),
            type = SaltButtonType.Secondary,
            onClick = onCloseClick,
        )
    }

    // The trailing spacer leaves a bottom margin under the last button.
    item {
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
    }
}

/**
 * By default viewModel() gets the instance scoped to the nearest ViewModelStoreOwner. Wrapping the
 * content in SaltTheme provides the theme's colors and spacing to everything below.
 */
@Composable
fun ExtendedTaCBottomSheetScreen(model: ExtendedTaCViewModel = viewModel()) {
    SaltTheme {
        with(model.state) {
            // Method references send each user action straight to the model. onConsentChanged
            // receives the checked flag and the index of the changed consent.
            ExtendedTaCBottomSheetContent(
                agreeToAllConsent = agreeToAllConsent,
                consents = consents,
                privacyUrl = privacyUrl,
                invalidState = invalidState,
                onAgreeToAllCheckChange = model::onTermsCheckedChanged,
                onConsentChanged = model::onItemCheckedChanged,
                onLinkClicked = model::onPrivacyPolicyClicked,
                onCloseClick = model::onCloseClicked,
                onPlaceOrderClick = model::onAcceptClicked,
            )
        }
    }
}
