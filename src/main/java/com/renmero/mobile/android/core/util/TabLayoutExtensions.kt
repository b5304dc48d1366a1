/*
 * Turns TabLayout's three tab callbacks into a small builder DSL, where each block replaces a
 * default no-op. The file also announces a page title to accessibility services and switches a
 * text view between bold and regular.
 */
package com.renmero.mobile.android.core.util

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout

/** The three listeners of a [TabLayout.OnTabSelectedListener], each set by its own block. */
class TabSelectedListenerBuilder : TabLayout.OnTabSelectedListener {
    /**
     * Each callback starts as a no-op, so a callback that is never set does nothing.
     */
    private var onSelect: (TabLayout.Tab?) -> Unit = {}
    private var onUnselect: (TabLayout.Tab?) -> Unit = {}
    private var onReselect: (TabLayout.Tab?) -> Unit = {}

    /**
     * Calling a setter again replaces the earlier block; it does not add a second one.
     */
    fun onTabSelect(block: (TabLayout.Tab?) -> Unit) { onSelect = block }
    fun onTabUnselect(block: (TabLayout.Tab?) -> Unit) { onUnselect = block }
    fun onTabReselect(block: (TabLayout.Tab?) -> Unit) { onReselect = block }

    override fun onTabSelected(tab: TabLayout.Tab?) = onSelect(tab)
    override fun onTabUnselected(tab: TabLayout.Tab?) = onUnselect(tab)
    override fun onTabReselected(tab: TabLayout.Tab?) = onReselect(tab)
}

/**
 * apply runs the block on a new builder before it is registered, so every callback is set by then.
 */
fun TabLayout.addOnTabSelectedListener(block: TabSelectedListenerBuilder.() -> Unit) =
    addOnTabSelectedListener(TabSelectedListenerBuilder().apply(block) as TabLayout.OnTabSelectedListener)

/** Tells accessibility services that the page [title] is now shown. */
fun Fragment.selectPage(title: CharSequence?) {
    // Nothing is announced when the title is null or the fragment has no view.
    title?.let { view?.announceForAccessibility(it) }
}

fun TextView.setBold(isBold: Boolean) {
    setTypeface(Typeface.create(typeface, if (isBold) Typeface.BOLD else Typeface.NORMAL))
}
