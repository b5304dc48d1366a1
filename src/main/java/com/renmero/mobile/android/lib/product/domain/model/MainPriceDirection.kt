package com.renmero.mobile.android.lib.product.domain.model

/**
 * How the current and the previous price are laid out against each other.
 */
enum class MainPriceDirection {
    Row,
    Column,
}
