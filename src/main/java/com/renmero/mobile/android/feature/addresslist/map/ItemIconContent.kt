/*
 * Composable that draws a single address marker as a map pin icon.
 */
package com.renmero.mobile.android.feature.addresslist.map

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.renmero.mobile.android.feature.slot.R

object ItemIconContent {
    /**
     * Selected items are tinted with the map_pin_selected colour. Other items pass
     * Color.Unspecified, which leaves the drawable's own colours. The null contentDescription
     * means accessibility services skip the pin.
     */
    @Composable
    fun renderItem(item: AddressItem) =
        Icon(
            painter = painterResource(R.drawable.ic_map_pin),
            contentDescription = null,
            tint = if (item.selected) colorResource(R.color.map_pin_selected) else Color.Unspecified
        )
}
