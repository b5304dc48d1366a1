/*
 * Calls componentGrid the same way as LeadImageLayoutLambda1. Components with null or empty images
 * get a null lead image.
 */
package com.renmero.mobile.android.lib.shopinshop.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.renmero.mobile.android.core.util.epoxy.Fop

@Composable
private fun LeadImageLayoutLambda2() {
    componentGrid(
        getSampleComponents(),
        Fop.itemsPerRow(LocalContext.current),
        {},
        {},
    ) { component ->
        component.images?.firstOrNull()
    }
}
