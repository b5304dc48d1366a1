/*
 * Which way a salt divider runs: across the screen or up and down.
 */
package com.renmero.mobile.android.core.ui.salt.divider

enum class DividerOrientation {
    HORIZONTAL,
    VERTICAL,
}
