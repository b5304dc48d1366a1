/*
 * Callers must pass a Regular group, because the unchecked cast throws a ClassCastException for
 * any other BasketSplitGroupUI subtype.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI

@Composable
internal fun BoxScope.regularGroupSummaryContent(group: BasketSplitGroupUI) {
    checkoutGroupSummaryContent(group as BasketSplitGroupUI.Regular)
}
