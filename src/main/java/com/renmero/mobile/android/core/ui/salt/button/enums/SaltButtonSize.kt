/*
 * Two button sizes, small and medium, each named by a single letter.
 */
package com.renmero.mobile.android.core.ui.salt.button.enums

enum class SaltButtonSize {
    S,
    M,
}
