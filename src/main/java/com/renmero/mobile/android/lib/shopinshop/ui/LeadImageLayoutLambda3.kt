/*
 * A third private composable with the same componentGrid call. The per-row count is read from
 * LocalContext.current each time it is composed.
 */
package com.renmero.mobile.android.lib.shopinshop.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.renmero.mobile.android.core.util.epoxy.Fop

@Composable
private fun LeadImageLayoutLambda3() {
    componentGrid(
        getSampleComponents(),
        Fop.itemsPerRow(LocalContext.current),
        {},
        {},
    ) { component ->
        component.images?.firstOrNull()
    }
}
