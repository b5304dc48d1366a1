/*
 * Holds one composable lambda that draws a SaltDivider; the getter returns that same instance.
 */
package com.renmero.mobile.android.core.ui.salt.tabs

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider

internal object ComposableSingletonsSaltTabs {
    val lambda: @Composable () -> Unit = { SaltDivider() }
    val composable: @Composable () -> Unit
        get() = lambda
}
