/*
 * Shows a modal bottom sheet where the user picks a delivery address from a loaded list, confirms
 * it, or asks to add a new one, and reports each outcome through a DeliveryAddressListCallback.
 * The public composable switches on the Resource state: Loading shows a spinner, Success shows the
 * list and the action buttons, Error shows an empty-or-error view, and Idle shows nothing. The
 * chosen address is composition state owned by the top-level composable; it is passed down to the
 * list and the buttons, and row taps replace it. Closing is reported when the sheet settles on
 * Hidden, so the buttons only need to hide the sheet to end in onAddressSelectionClosed. A helper
 * also builds numbered sample addresses.
 */
package com.renmero.mobile.android.feature.slot.ui.addresschanged

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListCallback
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocationAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders nothing while addressList is null, so the caller controls whether the sheet exists at
 * all. scaffoldState defaults to Expanded, so the sheet opens fully as soon as a list is supplied.
 */
@Suppress("LongMethod")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddressSelectionBottomSheet(
    scaffoldState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded),
    addressList: Resource<*>? = null,
    currentAddress: DeliveryLocation? = null,
    deliveryChannelCallback: DeliveryAddressListCallback,
) {
    // hide() is a suspend call, so the click handlers in Header and ActionButtons launch it in
    // this composition-bound scope.
    val scope = rememberCoroutineScope()
    // Seeded once from currentAddress. remember has no key, so a later change to currentAddress
    // does not reset a selection the user already made.
    val selectedAddress = remember { mutableStateOf(currentAddress) }
    // Attached to the header title in Header; requesting focus on it puts keyboard and
    // screen-reader focus at the top of the sheet.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Re-runs each time the sheet settles on a new value. Hidden reports the close. Any other
    // value moves focus to the title, but only when a list is present, because the requester is
    // attached only inside the sheet content.
    LaunchedEffect(scaffoldState.currentValue) {
        if (scaffoldState.currentValue == ModalBottomSheetValue.Hidden) {
            deliveryChannelCallback.onAddressSelectionClosed()
        } else if (addressList != null) {
            // Clears whatever held focus before, so the request below moves focus into the sheet
            // rather than competing with it.
            focusManager.clearFocus()
            focusRequester.requestFocus()
        }
    }

    addressList?.let { resource ->
        val bottomSheetModifier =
            Modifier
                .testTag(BOTTOM_SHEET_TEST_TAG)
                .focusProperties {
                    // The container itself cannot take focus, so focus traversal goes straight to
                    // the title, the rows and the buttons inside it.
                    canFocus = false
                }.semantics(mergeDescendants = true) {}
        // content is empty, so the layout covers nothing behind it and only sheetContent is drawn.
        ModalBottomSheetLayout(
            modifier = bottomSheetModifier,
            sheetState = scaffoldState,
            sheetContent = {
                Header(scope, deliveryChannelCallback, scaffoldState, focusRequester)
                when (resource) {
                    is Resource.Loading -> {
                        LoadingScreen(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 0.dp, vertical = SaltTheme.spacing.spacingP0),
                        )
                    }

                    is Resource.Success -> {
                        // At runtime only the List type is checked here. Each element is checked
                        // as a DeliveryLocation only when it is read.
                        @Suppress("UNCHECKED_CAST")
                        val addressList = resource.data as List<DeliveryLocation>
                        // A row tap writes the tapped location into selectedAddress, which
                        // recomposes both the list and the buttons with the new choice.
                        AddressList(addressList, selectedAddress.value) {
                            selectedAddress.value = it
                        }

                        // Receives the current selection, so Confirm always acts on the most
                        // recently tapped row.
                        ActionButtons(scope, scaffoldState, selectedAddress.value, deliveryChannelCallback)
                    }

                    is Resource.Error<*> -> {
                        // The error payload is used directly as a string resource id for the
                        // title.
                        EmptyOrError(
                            title = stringResource(resource.error as Int),
                            modifier =
                                Modifier.padding(
                                    start = SaltTheme.spacing.spacingS0,
                                    top = SaltTheme.spacing.spacingQ0,
                                    end = SaltTheme.spacing.spacingS0,
                                    bottom = SaltTheme.spacing.spacingS0,
                                ),
                        )
                    }

                    is Resource.Idle -> {
                        // Nothing to show while idle
                    }
                }
            },
            sheetBackgroundColor = colorResource(id = R.color.i),
            content = {},
        )
    }
}

/**
 * Top row of the sheet: a one-line title, which is the focus target, and a close icon that hides
 * the sheet.
 */
@Composable
private fun Header(
    scope: CoroutineScope,
    deliveryChannelCallback: DeliveryAddressListCallback,
    scaffoldState: ModalBottomSheetState,
    focusRequester: FocusRequester,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .focusGroup()
                .padding(all = SaltTheme.spacing.spacingS0),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f, fill = false) lets the title take only the width it needs but shrink with an
        // ellipsis before it can push the close icon out of the row.
        Text(
            text = stringResource(id = R.string.h),
            modifier =
                Modifier
                    .weight(1f, fill = false)
                    .focusRequester(focusRequester)
                    .focusable(),
            style = SaltTheme.typography.getTextStyle12(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        CloseIconButton {
            // Dismissal is reported once the sheet settles on Hidden, or here directly when it is
            // already hidden. hide() suspends until the animation ends, so it needs the scope.
            scope.launch {
                if (scaffoldState.isVisible) {
                    scaffoldState.hide()
                } else {
                    deliveryChannelCallback.onAddressSelectionClosed()
                }
            }
        }
    }
}

/**
 * A fixed-size tappable box; its whole area is the tap target, not just the icon drawn at its
 * top-start corner.
 */
@Composable
private fun CloseIconButton(onClick: () -> Unit) {
    Box(
        modifier =
            Modifier
                .size(dimensionResource(id = R.dimen.c))
                .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.h),
            contentDescription = stringResource(id = R.string.D),
            tint = colorResource(id = R.color.e),
        )
    }
}

/**
 * weight(1f, false) caps the list at the space left in the sheet's column, so a long list scrolls
 * while the buttons below stay on screen.
 */
@Composable
private fun ColumnScope.AddressList(
    addressList: List<DeliveryLocation>,
    selectedAddress: DeliveryLocation?,
    onSelectNewAddress: (DeliveryLocation) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.testTag(LIST_TEST_TAG).weight(1f, false),
    ) {
        // Each address adds its own item to the lazy list through AddressRow.
        addressList.forEach { address ->
            val isSelected = selectedAddress?.deliveryLocationAddress?.addressId == address.deliveryLocationAddress.addressId

            // A missing nickname becomes an empty title, so the row shows no title line and its
            // description starts with ", ".
            val title = address.deliveryLocationAddress.nickname ?: ""
            AddressRow(isSelected, title, address.deliveryLocationAddress.address) {
                onSelectNewAddress(address)
            }
        }
    }
}

/**
 * Not a composable: it adds one lazy item holding the row.
 */
private fun LazyListScope.AddressRow(
    isSelected: Boolean,
    title: String,
    address: String,
    onClick: () -> Unit,
) {
    item {
        // Modifier order matters. The first padding lies outside the clickable and background
        // area, and the last padding is inside it, so the tinted, tappable card is inset from the
        // sheet edges.
        Row(
            modifier =
                Modifier
                    .padding(
                        horizontal = SaltTheme.spacing.spacingS0,
                        vertical = SaltTheme.spacing.spacingQ0,
                    ).testTag(ADDRESS_TEST_TAG + title)
                    .fillMaxWidth()
                    .clickable { onClick() }
                    .background(color = SaltTheme.colors.colorZ0)
                    .padding(all = SaltTheme.spacing.spacingS0)
                    .clearAndSetSemantics {
                        // clearAndSetSemantics drops the children's own semantics, so a screen
                        // reader announces one node, for example "Sample 1, <address>", plus its
                        // selected state. traversalIndex -1 orders it ahead of siblings left at
                        // the default of 0.
                        isTraversalGroup = true
                        contentDescription = "$title, $address"
                        traversalIndex = -1f
                        this.selected = isSelected
                    },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The drawable switches with isSelected, so the row's selection is shown visually as
            // well as in semantics.
            Icon(
                imageVector =
                    ImageVector.vectorResource(
                        if (isSelected) {
                            R.drawable.t
                        } else {
                            R.drawable.s
                        },
                    ),
                contentDescription = title,
                tint = colorResource(id = R.color.g),
            )
            Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingQ0))
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    style = SaltTheme.typography.getTextStyle3(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Unlike the title, the address has no line limit, so the full text always wraps.
                Text(
                    text = address,
                    style = SaltTheme.typography.getTextStyle7(),
                )
            }
        }
    }
}

/**
 * Confirm and add-new buttons placed under the list as one focus group.
 */
@Composable
private fun ActionButtons(
    scope: CoroutineScope,
    scaffoldState: ModalBottomSheetState,
    selectedAddress: DeliveryLocation?,
    deliveryChannelCallback: DeliveryAddressListCallback,
) {
    Column(
        modifier =
            Modifier
                .padding(top = SaltTheme.spacing.spacingQ0)
                .focusGroup(),
    ) {
        // With no selection, Confirm sends no location and only hides the sheet. In both cases the
        // close is then reported by the effect in AddressSelectionBottomSheet once the sheet is
        // Hidden.
        SaltButton(
            onClick = {
                selectedAddress?.run {
                    deliveryChannelCallback.onDeliverySlotClicked(
                        location = selectedAddress,
                    )
                }
                scope.launch { scaffoldState.hide() }
            },
            text = stringResource(id = R.string.i),
            type = SaltButtonType.Primary,
            modifier =
                Modifier
                    .testTag(CONFIRM_ADDRESS_TEST_TAG)
                    .fillMaxWidth()
                    .padding(
                        horizontal = SaltTheme.spacing.spacingS0,
                        vertical = SaltTheme.spacing.spacingQ0,
                    ),
        )
        // The add-new request is reported before the hide starts. onAddressSelectionClosed follows
        // later, when the sheet finishes hiding.
        SaltButton(
            onClick = {
                deliveryChannelCallback.onAddNewAddressClicked()
                scope.launch { scaffoldState.hide() }
            },
            text = stringResource(id = R.string.g),
            type = SaltButtonType.Secondary,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SaltTheme.spacing.spacingS0,
                        top = SaltTheme.spacing.spacingQ0,
                        end = SaltTheme.spacing.spacingS0,
                        bottom = SaltTheme.spacing.spacingS0,
                    ),
        )
    }
}

/**
 * Builds addresses numbered from 1, using the number as the id and inside the nickname and address
 * text. For example, 2 gives ids "1" and "2" with nicknames "Sample 1" and "Sample 2". Zero or a
 * negative count gives an empty list because the range is empty.
 */
internal fun createSampleAddresses(numberOfAddresses: Int): List<DeliveryLocation> =
    (1..numberOfAddresses).map { addressNumber ->
        DeliveryLocation(
            DeliveryLocationAddress(
                addressId = AddressReference(addressNumber.toString()),
                deliveryId = DeliveryReference(""),
                address = "Sample Company Limited, $addressNumber Example Street, Sampletown, AB1 2CD, United Kingdom",
                nickname = "Sample $addressNumber",
                additionalInformation = null,
                latitude = null,
                longitude = null,
                deliverableInCurrentRegion = true,
            ),
            null,
        )
    }

/**
 * Test tags let UI tests find the sheet, the list and the confirm button.
 */
private const val BOTTOM_SHEET_TEST_TAG = "address_selection_bottom_sheet_test_tag"
private const val LIST_TEST_TAG = "address_selection_address_list_test_tag"
private const val CONFIRM_ADDRESS_TEST_TAG = "address_selection_confirm_address_test_tag"
/**
 * Prefix only: each row appends its title, for example
 * "address_selection_address_row_test_tagSample 1". Two rows with the same nickname therefore get
 * the same tag.
 */
private const val ADDRESS_TEST_TAG = "address_selection_address_row_test_tag"
