/*
 * Previews the order card unselected with a working toggle, selected, and with text too long for
 * one line, and previews the order list built from the preview orders.
 */
package com.renmero.mobile.android.feature.quickadd.ui.orders.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun OrderCardPreview() {
    // remember keeps the flag across recompositions, so each click in interactive preview flips
    // the card's selection.
    val selectedState: MutableState<Boolean> = remember { mutableStateOf(false) }
    OrderCard(
        text = "Fri 05 Dec 11:00-12:00 GMT",
        selected = selectedState.value,
        onClick = { selectedState.value = !selectedState.value }
    )
}

@Preview
@Composable
private fun OrderCardSelectedPreview() {
    OrderCard(text = "Fri 05 Dec 11:00-12:00 GMT", selected = true, onClick = {})
}

@Preview
@Composable
private fun OrderCardLongTextPreview() {
    // Longer than one line, to show the label ellipsizing.
    OrderCard(text = "Fri 05 Dec 11:00-12:00 GMT Fri 05 Dec 11.00-12:00 GMT", selected = false, onClick = {})
}

@Preview
@Composable
private fun OrdersListPreview() {
    ordersList(
        getPreviewOrders(),
        onSelected = { }
    )
}
