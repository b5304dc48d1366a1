/*
 * Renders PharmacyBadge on its own, with a modifier that sizes it to its content.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("ModifierNotUsedAtRoot")
internal val pharmacyBadgeLambda: @Composable () -> Unit = {
    PharmacyBadge(Modifier.wrapContentSize())
}
