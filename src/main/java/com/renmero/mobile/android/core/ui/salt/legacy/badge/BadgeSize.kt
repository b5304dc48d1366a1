/*
 * The two badge sizes, medium and large.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.badge

enum class BadgeSize {
    Medium,
    Large,
}
