/*
 * Holds the products listed on the bulk failure panel; null shows no rows.
 */
package com.renmero.mobile.android.feature.quickadd.ui.failure

import androidx.compose.runtime.Stable
import com.renmero.mobile.android.core.ui.productview.ProductViewContent

@Stable
data class BulkQuickAddFailureViewState(
    val products: List<ProductViewContent>?,
)
