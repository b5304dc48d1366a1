package com.renmero.mobile.android.core.ui.salt.tabs

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Contains useful information about a Tab's position on the screen.
 */
@Immutable
class TabPosition internal constructor(val left: Dp, val width: Dp) {
    /**
     * Calculates the right side of the tab.
     */
    val right: Dp get() = left + width

    /**
     * Equality uses only left and width; right is derived from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPosition) return false

        if (left != other.left) return false
        if (width != other.width) return false

        return true
    }

    override fun hashCode(): Int {
        var result = left.hashCode()
        // This combines the same two fields as equals, so equal positions hash alike.
        result = 31 * result + width.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabPosition(left=$left, right=$right, width=$width)"
    }
}
