package com.renmero.mobile.android.core.common.toolbar

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Gives the menu items of [activity]'s options menu, shown in this toolbar, the toolbar's title
 * colour, and makes the overflow icon match.
 */
fun Toolbar.configureToolbarMenu(activity: Activity) {
    val color = activity.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary)).run {
        try {
            getColor(0, 0)
        } finally {
            recycle()
        }
    }
    if (color == 0) return
    for (index in 0 until menu.size()) {
        menu.getItem(index).icon?.let { icon ->
            menu.getItem(index).icon = DrawableCompat.wrap(icon.mutate()).also { DrawableCompat.setTint(it, color) }
        }
    }
    overflowIcon?.let { overflowIcon = DrawableCompat.wrap(it.mutate()).also { icon -> DrawableCompat.setTint(icon, color) } }
}
