package com.renmero.mobile.android.core.ui

/**
 * How wide a product counter is laid out: [SMALL] keeps its add button square at the counter size,
 * [DEFAULT] stretches it to the width it is given.
 */
enum class CounterStyle {
    SMALL,
    DEFAULT,
}
