/*
 * A card view that builds its own header row of icon, title and chevron in code, and on each click
 * shows or hides every other child while a delayed transition animates the change. The init block
 * adds the three header views and constrains them across the top, and setIcon and setTitle fill
 * them. A click goes to onClick, which picks a direction from state. animateTo then sets a
 * transient state that the transition listener settles when the animation ends or is cancelled.
 * Any child other than the three header views is what folds away.
 */
package com.renmero.mobile.android.core.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.ui.model.Image
import com.renmero.mobile.android.core.util.image.ImageLoader

/**
 * A card with a title row (icon, title, chevron) that folds the rest of its children away and
 * unfolds them again when it is clicked, animating the change. [state] is one of [COLLAPSED],
 * [COLLAPSING], [EXPANDED] and [EXPANDING].
 */
open class AnimatedCollapsibleWithTitleConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Starts EXPANDED, matching the chevron rotation set in init; only animateTo changes it, so
     * callers can read it but not drive it.
     */
    var state: Int = EXPANDED
        private set

    private val iconView = ImageView(context).apply { id = R.id.collapsible_icon }
    private val titleView = TextView(context).apply { id = R.id.collapsible_title }
    private val chevronView = ImageView(context).apply {
        id = R.id.collapsible_chevron
        setImageResource(R.drawable.ic_collapsible_chevron)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }
    /**
     * The views animateTo leaves visible, matched by these exact instances; every other child is
     * hidden or shown.
     */
    private val headerViews = listOf(iconView, titleView, chevronView)

    init {
        // The icon is a square sized from a dimension resource, and the title gets width 0 so its
        // start and end constraints stretch it between icon and chevron.
        val iconSize = resources.getDimensionPixelSize(R.dimen.collapsible_icon_size)
        addView(iconView, LayoutParams(iconSize, iconSize))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        addView(chevronView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        ConstraintSet().apply {
            // Cloning copies the layout's current constraints first, so the connections below add
            // to what is there when applyTo runs.
            clone(this@AnimatedCollapsibleWithTitleConstraintLayout)
            connect(iconView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            // Icon and chevron are centred vertically on the title by tying both their top and
            // bottom to the title's top and bottom.
            connect(iconView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.TOP)
            connect(iconView.id, ConstraintSet.BOTTOM, titleView.id, ConstraintSet.BOTTOM)
            connect(titleView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(titleView.id, ConstraintSet.START, iconView.id, ConstraintSet.END)
            connect(titleView.id, ConstraintSet.END, chevronView.id, ConstraintSet.START)
            connect(chevronView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(chevronView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.TOP)
            connect(chevronView.id, ConstraintSet.BOTTOM, titleView.id, ConstraintSet.BOTTOM)
        }.applyTo(this)
        // The icon stays hidden until setIcon gets an image with a URL.
        iconView.isVisible = false
        chevronView.rotation = CHEVRON_EXPANDED
        setOnClickListener(this)
    }

    /**
     * A null image hides the icon.
     */
    fun setIcon(image: Image?) {
        // Visibility depends on the URL alone: an image with a description but no url hides the
        // icon, though its description is still set.
        iconView.isVisible = image?.url != null
        iconView.contentDescription = image?.description
        image?.url?.let { ImageLoader.load(it, iconView) }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /**
     * Collapses an expanded (or expanding) card, and expands a collapsed (or collapsing) one.
     */
    override fun onClick(view: View) {
        // A card caught mid-animation reverses: COLLAPSING turns back to expanding, and EXPANDING
        // to collapsing.
        when (state) {
            COLLAPSED, COLLAPSING -> animateTo(expand = true)
            else -> animateTo(expand = false)
        }
    }

    private fun animateTo(expand: Boolean) {
        state = if (expand) EXPANDING else COLLAPSING
        // Cancel is routed to end, so an interrupted animation still leaves state at EXPANDED or
        // COLLAPSED rather than stuck in a transient value.
        val transition = AutoTransition().addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                state = if (expand) EXPANDED else COLLAPSED
            }

            override fun onTransitionCancel(transition: Transition) = onTransitionEnd(transition)

            override fun onTransitionStart(transition: Transition) = Unit

            override fun onTransitionPause(transition: Transition) = Unit

            override fun onTransitionResume(transition: Transition) = Unit
        })
        // This must come before the visibility and rotation changes, so the transition captures
        // the current scene and animates to the changes made next.
        TransitionManager.beginDelayedTransition(this, transition)
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            // With a header and two body children, collapsing hides the two body children and
            // keeps the icon, title and chevron.
            if (child !in headerViews) child.isVisible = expand
        }
        // The chevron sits at 180 degrees while open and 0 while closed.
        chevronView.rotation = if (expand) CHEVRON_EXPANDED else CHEVRON_COLLAPSED
        // TransitionManager skips the transition for a view not yet laid out, so the listener
        // would never fire; state is settled here instead.
        if (!isLaidOut) state = if (expand) EXPANDED else COLLAPSED
    }

    /**
     * Plain Int states; onClick treats COLLAPSED and COLLAPSING as closed and the other two as
     * open.
     */
    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDED = 2
        const val EXPANDING = 3
        private const val CHEVRON_EXPANDED = 180f
        private const val CHEVRON_COLLAPSED = 0f
    }
}
