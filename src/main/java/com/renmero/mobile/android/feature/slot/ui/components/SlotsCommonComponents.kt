/*
 * Holds shared slot-screen pieces: an address card with a change button, an error state with
 * retry, an empty state for when no slots exist, and an info banner. A DeliveryAddress flows
 * through DeliveryAddressSection into SelectedLocationCard and then ChangeAddressCard, with its
 * fields renamed on the way. Most pieces take their side insets from getContentPadding(). The
 * empty state uses its own dimension instead. None hold state, and each tap is forwarded to a
 * callback supplied by the caller.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorCentredLayout
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.feature.slot.ui.getContentPadding

/**
 * Sample address with a reference, a full address and a building name.
 */
internal val sampleAddress =
    DeliveryAddress(
        reference = AddressReference("7239713"),
        fullAddress = "12, Sample Street, Exampleton, EX1 2AB.",
        buildingName = "12, Sample",
    )

/**
 * A null buildingName becomes an empty string because SelectedLocationCard needs a non-null name,
 * while secondaryAddress is passed on still nullable.
 */
@Composable
internal fun DeliveryAddressSection(
    address: DeliveryAddress,
    onChangeClick: () -> Unit,
) {
    SelectedLocationCard(
        fullAddress = address.fullAddress,
        addressName = address.buildingName.orEmpty(),
        secondaryAddress = address.secondaryAddress,
        onChangeClick = onChangeClick,
    )
}

/**
 * Parameter names change on the way down: addressName becomes houseName and secondaryAddress
 * becomes streetName.
 */
@Suppress("FunctionNaming")
@Composable
internal fun SelectedLocationCard(
    fullAddress: String,
    addressName: String,
    secondaryAddress: String?,
    onChangeClick: () -> Unit,
) {
    // The tag sits before the padding in the chain, so the tagged node's bounds include the
    // padding.
    ChangeAddressCard(
        modifier = Modifier
            .testTag(tag = "selected_location_card_test_tag")
            .padding(
                start = dimensionResource(id = getContentPadding()),
                end = dimensionResource(id = getContentPadding()),
                bottom = SaltTheme.spacing.spacingQ0,
            ),
        fullAddress = fullAddress,
        houseName = addressName,
        streetName = secondaryAddress,
        buttonText = stringResource(id = R.string.change_address_button),
        onChangeClick = onChangeClick,
    )
}

/**
 * The error text is shown exactly as passed in, and retrying is left entirely to onRetryClick.
 */
@Suppress("FunctionNaming")
@Composable
internal fun SlotsErrorState(
    error: String,
    onRetryClick: () -> Unit,
) {
    // Only start, top and end are padded, unlike the cards, which pad the bottom.
    EmptyOrErrorCentredLayout(
        text = error,
        modifier = Modifier.padding(
            start = dimensionResource(id = getContentPadding()),
            top = SaltTheme.spacing.spacingT0,
            end = dimensionResource(id = getContentPadding()),
        ),
        actionTitle = stringResource(id = R.string.retry),
        onActionClick = onRetryClick,
    )
}

/**
 * The full address is shown as a prefix to the no-slots message, and the action offers to change
 * the address rather than retry.
 */
@Suppress("FunctionNaming")
@Composable
internal fun NoSlotsState(
    address: DeliveryAddress,
    onChangeClick: () -> Unit,
) {
    // Side insets come from no_slots_horizontal_padding, not getContentPadding(), so they can
    // differ from the other components.
    EmptyOrErrorCentredLayout(
        text = stringResource(id = R.string.no_slots_available),
        iconResId = R.drawable.ic_no_slots,
        prefix = address.fullAddress,
        modifier = Modifier
            .testTag(tag = "no_slots_component_test_tag")
            .padding(
                start = dimensionResource(id = R.dimen.no_slots_horizontal_padding),
                top = SaltTheme.spacing.spacingT0,
                end = dimensionResource(id = R.dimen.no_slots_horizontal_padding),
            ),
        actionTitle = stringResource(id = R.string.no_slots_change_address),
        onActionClick = onChangeClick,
    )
}

/**
 * Takes no parameters; the message, Info status and icon are fixed.
 */
@Suppress("FunctionNaming")
@Composable
internal fun SlotsInfoBanner() {
    // fillMaxWidth comes before padding, so the banner spans the full width and the insets are
    // applied inside it.
    AlertBanner(
        text = stringResource(id = R.string.slots_info_banner_message),
        status = AlertBannerStatus.Info,
        iconRes = R.drawable.ic_info,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = getContentPadding()),
                    end = dimensionResource(id = getContentPadding()),
                    bottom = SaltTheme.spacing.spacingQ0,
                ),
    )
}
