/*
 * Arranges items into rows with a fixed number of equal-width columns and asks the controller to
 * draw each cell. All cells share one remembered height. It starts at R.dimen.a, rises whenever a
 * cell reports a taller height through onHeightAvailable, and is passed to every cell as
 * minHeight, so cells grow to the tallest height reported so far.
 */
package com.renmero.mobile.android.feature.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.renmero.mobile.android.feature.home.R
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl

class BuildProductListComposeItemsContent(
    private val items: List<Any?>,
    private val columns: Int,
    private val controller: HomeController,
    private val enabled: Boolean,
    private val sectioned: AnalyticsProductListImpl.Sectioned,
    private val configs: ProductUIConfigs,
) {
    @Composable
    fun content() {
        val initialRowHeight = dimensionResource(id = R.dimen.a)
        // remember keeps this state across recompositions, so reported heights are not reset to
        // the initial value each time.
        val maxRowHeight = remember { mutableStateOf(initialRowHeight) }
        // Rounds up so a partial last row is kept: 7 items in 3 columns give 3 rows.
        // A columns value of 0 throws ArithmeticException.
        val rows = (items.size + columns - 1) / columns
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            repeat(rows) { row ->
                Row(verticalAlignment = Alignment.Top) {
                    // Each row creates every column, including cells past the last item, so the
                    // empty weighted boxes keep trailing items as wide as the ones above. For
                    // example, with 7 items in 3 columns, row 2 holds index 6 and two empty boxes.
                    repeat(columns) { column ->
                        val index = row * columns + column
                        val item = items.getOrNull(index)
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                            // The index check separates an empty trailing cell from a null entry
                            // in the list, since getOrNull returns null for both and only a real
                            // entry is drawn.
                            if (index < items.size) controller.ComposeItem(
                                item = item,
                                index = index,
                                enabled = enabled,
                                sectioned = sectioned,
                                configs = configs,
                                minHeight = maxRowHeight.value,
                                onHeightAvailable = remember {
                                    { height: Dp ->
                                        updateMaxRowHeight(maxRowHeight, height)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Keeps the largest reported height, and anything reading maxRowHeight
         * recomposes with it.
         */
        private fun updateMaxRowHeight(maxRowHeight: MutableState<Dp>, height: Dp) {
            // Because maxOf never lowers the value, the shared height can only grow while this
            // state lives, even if an item later reports a smaller height.
            maxRowHeight.value = maxOf(maxRowHeight.value, height)
        }
    }
}
