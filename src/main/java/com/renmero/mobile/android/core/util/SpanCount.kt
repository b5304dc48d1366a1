package com.renmero.mobile.android.core.util

/**
 * How many items of at least [itemMinWidth] fit side by side in [availableWidth], with [spacing]
 * between them; at least one.
 */
fun calculateSpanCount(availableWidth: Int, itemMinWidth: Int, spacing: Int = 0): Int =
    ((availableWidth + spacing) / (itemMinWidth + spacing)).coerceAtLeast(1)
