package com.renmero.mobile.android.testing

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts shown under [view], Compose ones included. */
internal fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the nearest clickable Compose node under [view] that holds [text], as a tap on it would. */
internal fun clickText(view: View, text: String) {
    val roots = composeRoots(view)
    for (root in roots) {
        val node = nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        } ?: continue
        generateSequence(node) { it.parent }
            .mapNotNull { it.config.getOrNull(SemanticsActions.OnClick) }
            .first().action!!.invoke()
        return
    }
    throw AssertionError("No \"$text\" on the screen: ${texts(view)}")
}

/** Clicks the Compose node under [view] tagged [tag] (or its nearest clickable parent), as a tap on it would. */
internal fun clickTag(view: View, tag: String) {
    val node = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        ?: throw AssertionError("No node tagged \"$tag\" on the screen: ${testTags(view)}")
    generateSequence(node) { it.parent }.mapNotNull { it.config.getOrNull(SemanticsActions.OnClick) }.first().action!!.invoke()
}

/** Taps the top icons of the first product card under [view] that shows them: the tagged row's first clickable icon. */
internal fun clickTopIcons(view: View) {
    val row = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .first { it.config.getOrNull(SemanticsProperties.TestTag) == "product_card_top_icons" }
    nodes(row).firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
}

/** The test tags of the Compose nodes under [view]. */
internal fun testTags(view: View): List<String> =
    composeRoots(view).flatMap { root -> nodes(root.semanticsOwner.unmergedRootSemanticsNode) }
        .mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

/**
 * Taps the promotion line of the first product card under [view] that has one, as a finger would: the line keeps its
 * text and its click out of the accessibility tree (only its description, the promotion's, is there).
 */
internal fun tapFirstCardPromotion(view: View) {
    val (root, line) = composeRoots(view).flatMap { root -> nodes(root.semanticsOwner.unmergedRootSemanticsNode).map { root to it } }
        .first { (_, node) ->
            node.config.getOrNull(SemanticsProperties.TestTag) == "product_card_promotion" &&
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.isNotEmpty() }
        }
    val centre = line.boundsInRoot.center
    val time = SystemClock.uptimeMillis()
    root.view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
    root.view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0))
}

internal fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

internal fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
