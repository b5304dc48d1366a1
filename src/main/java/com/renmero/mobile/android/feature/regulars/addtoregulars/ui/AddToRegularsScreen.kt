/*
 * Shows the add-to-regulars bottom sheet, where the user picks a delivery frequency and a quantity
 * for one product and then submits. AddToRegularsRoute collects the view model's UI state and
 * notification flow and hands each field to AddToRegularsContent, which holds no state of its own.
 * User actions go back to the view model through method references. The layout has a title bar, a
 * scrolling area with frequency options and the product card, a submit button fixed below that
 * area, and a notification layered over the content. Which option looks selected depends only on
 * the frequency parameter.
 */
package com.renmero.mobile.android.feature.regulars.addtoregulars.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.microproductcard.MicroProductAccessibilityContent
import com.renmero.mobile.android.core.ui.microproductcard.MicroProductCard
import com.renmero.mobile.android.core.ui.microproductcard.ProductQuantity
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.compose.NotificationComposable
import com.renmero.mobile.android.feature.regulars.R
import com.renmero.mobile.android.lib.regulars.Frequency

@Composable
fun AddToRegularsRoute(
    viewModel: AddToRegularsViewModel
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state value recomposes the whole content.
    val uiStateValue by viewModel.uiState.collectAsStateWithLifecycle()
    // The notification value can be null, and it is passed to the content unchanged as data.
    val notificationDataValue by viewModel.notificationHandler.notificationFlow.collectAsStateWithLifecycle()
    // The content gets plain values and callbacks instead of the view model, so every user event
    // calls the matching view model method directly.
    AddToRegularsContent(
        title = uiStateValue.title,
        imageUrl = uiStateValue.imageUrl,
        price = uiStateValue.price,
        frequency = uiStateValue.frequency,
        quantity = uiStateValue.quantity,
        isMaxQuantity = uiStateValue.isMaxQuantity,
        data = notificationDataValue,
        isSubmitEnabled = uiStateValue.isSubmitEnabled,
        onFrequencyClicked = viewModel::selectFrequency,
        onChangeQuantity = viewModel::changeQuantity,
        onMaxQuantity = viewModel::onMaxQuantity,
        onClose = viewModel::dismiss,
        onConfirm = viewModel::submit
    )
}

@Composable
fun AddToRegularsContent(
    title: String,
    imageUrl: String,
    price: String,
    frequency: Frequency,
    quantity: Int,
    isMaxQuantity: Boolean,
    data: NotificationData?,
    isSubmitEnabled: Boolean,
    onFrequencyClicked: (Frequency) -> Unit,
    onChangeQuantity: (Int) -> Unit,
    onMaxQuantity: () -> Unit,
    onClose: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(color = SaltTheme.colors.colorY1)
            .fillMaxSize()
    ) {
        BottomSheetTitle(
            text = stringResource(id = R.string.k),
            onClose = onClose
        )
        // The Box stacks its children. NotificationComposable comes after the Column, so it is
        // drawn on top of the sheet content at the top start corner.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                // The modifier order matters here. Padding comes first, then weight(1f) gives this
                // column all the height left over, so the submit button below stays on screen
                // however long the content is. verticalScroll scrolls the column within that
                // height. The interop connection passes nested scroll events to an enclosing
                // View-based scrolling parent.
                Column(
                    modifier = Modifier
                        .padding(
                            start = SaltTheme.spacing.spacingS0(),
                            top = SaltTheme.spacing.spacingS0(),
                            end = SaltTheme.spacing.spacingS0()
                        )
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .nestedScroll(rememberNestedScrollInteropConnection())
                ) {
                    // Hidden from accessibility services; each option below carries its own description.
                    Text(
                        text = stringResource(id = R.string.i),
                        style = SaltTheme.typography.textStyle3,
                        modifier = Modifier
                            .clearAndSetSemantics { }
                    )
                    // Options are built in the order of Frequency.all. An option is selected when
                    // it equals the frequency parameter, and if none equals it, no option is
                    // selected.
                    Frequency.all.forEach { option ->
                        val text = stringResource(id = option.frequencyNameRes)
                        // The spoken label formats R.string.b with the product title and the
                        // frequency's visible name. FrequencyOption uses it in place of the
                        // on-screen text.
                        val description =
                            stringResource(id = R.string.b, title, text)
                        FrequencyOption(
                            modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0()),
                            label = text,
                            altLabel = description,
                            selected = option == frequency,
                            onClick = { onFrequencyClicked(option) }
                        )
                    }
                    // The raw quantity is wrapped in ProductQuantity. When isMaxQuantity is true,
                    // the counter switches to its max-quantity variant. The time-restricted
                    // callback does nothing here. Each accessibility string is tagged with the
                    // arguments it expects, such as title only, quantity only, or both.
                    MicroProductCard(
                        modifier = Modifier.padding(top = SaltTheme.spacing.spacingS0()),
                        title = title,
                        image = imageUrl,
                        price = price,
                        quantity = ProductQuantity(
                            quantity
                        ),
                        counterState = if (isMaxQuantity) {
                            CounterState.COUNTER_WITH_MAX_QUANTITY
                        } else {
                            CounterState.COUNTER
                        },
                        onQuantityChange = onChangeQuantity,
                        onMaxQuantity = onMaxQuantity,
                        onTimeRestricted = {},
                        microProductAccessibilityContent = MicroProductAccessibilityContent(
                            addedQuantityContentDescription = MicroProductAccessibilityContent.StringResource.WithTitle(
                                R.string.d
                            ),
                            increaseContentDescription = MicroProductAccessibilityContent.StringResource.WithQuantityAndTitle(
                                R.string.g
                            ),
                            decreaseContentDescription = MicroProductAccessibilityContent.StringResource.WithTitle(
                                R.string.e
                            ),
                            quantityContentDescription = MicroProductAccessibilityContent.StringResource.WithQuantity(
                                R.string.f
                            )
                        )
                    )
                    // Static text that scrolls with the options and the card.
                    Text(
                        text = stringResource(id = R.string.j),
                        modifier = Modifier
                            .padding(top = SaltTheme.spacing.spacingS0())
                    )
                }
                // The button sits outside the scrolling column, so it never scrolls away. It is
                // disabled whenever isSubmitEnabled is false. Its spoken description formats
                // R.string.a with the product title.
                SaltButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(SaltTheme.spacing.spacingS0()),
                    text = stringResource(id = R.string.h),
                    contentDescription = stringResource(id = R.string.a, title),
                    type = SaltButtonType.Primary,
                    onClick = onConfirm,
                    disabled = !isSubmitEnabled
                )
            }
            // Placed last in the Box so it paints above the content. A null data value is passed
            // straight through.
            NotificationComposable(
                notificationData = data
            )
        }
    }
}

/**
 * The whole card is one selectable target with the radio button role, so a tap anywhere on it
 * calls onClick. The RadioButton only shows the state and takes no clicks of its own.
 */
@Composable
private fun FrequencyOption(
    modifier: Modifier = Modifier,
    label: String,
    altLabel: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = onClick
            ),
        shape = RoundedCornerShape(2.dp),
        border = BorderStroke(
            1.dp,
            SaltTheme.colors.colorD1
        ),
        elevation = 0.dp
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With onClick null, the RadioButton takes no input, so taps reach the card's
            // selectable modifier. minimumInteractiveComponentSize keeps its touch-sized bounds
            // before the padding is added.
            RadioButton(
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .padding(
                        SaltTheme.spacing.spacingS0()
                    ),
                selected = selected,
                onClick = null
            )
            // Setting contentDescription to altLabel makes screen readers read the formatted
            // description instead of the bare label. With mergeDescendants false, this node does
            // not merge its own children.
            Text(
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        contentDescription = altLabel
                    },
                text = label
            )
        }
    }
}
