/*
 * A private composable that calls componentGrid with sample components, the context's per-row
 * count and two empty callbacks. It shows each component's first image, or null.
 */
package com.renmero.mobile.android.lib.shopinshop.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.renmero.mobile.android.core.util.epoxy.Fop

@Composable
private fun LeadImageLayoutLambda1() {
    componentGrid(
        getSampleComponents(),
        Fop.itemsPerRow(LocalContext.current),
        {},
        {},
    ) { component ->
        component.images?.firstOrNull()
    }
}
