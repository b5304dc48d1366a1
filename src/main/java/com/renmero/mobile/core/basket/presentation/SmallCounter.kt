/*
 * A compact quantity stepper for one basket item. It shows either an add button or a
 * minus/quantity/plus group and reports taps through ICounter callbacks. When the
 * optimistic-update preference is on, add and plus taps first pass several blocking checks: time
 * restriction, unavailability, the per-item maximum, the basket item limit and remove-only
 * alternatives. If one applies, a snackbar is shown and the tap stops; otherwise the shown
 * quantity changes locally before the callback fires. setCurrentQty remembers the value before the
 * first local change so revertQuantity can roll back, and setQuantity clears that memory. The four
 * state properties redraw icons, colors and descriptions through updateButtons.
 */
package com.renmero.mobile.core.basket.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.renmero.mobile.android.core.basket.R
import com.renmero.mobile.android.core.basket.databinding.SmallWidgetCounterBinding
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.ui.widget.ICounter
import com.renmero.mobile.android.core.util.findActivity
import com.renmero.mobile.android.core.util.setTextAppearanceCompat
import com.renmero.mobile.core.basket.domain.usecase.CheckBasketMaxNumberItemsReachedUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FrameLayout::class)
class SmallCounter(
    ctx: Context,
    attrs: AttributeSet?,
) : ICounter,
    Hilt_SmallCounter(ctx, attrs) {
    /**
     * When null, taps still change the local quantity but nothing is reported.
     */
    var callbacks: ICounter.Callbacks? = null

    @Inject
    internal lateinit var checkBasketMaxNumberItemsReached: CheckBasketMaxNumberItemsReachedUseCase

    @Inject
    lateinit var preferenceStore: PreferenceStore
    /**
     * Assigned in setup, which runs from init, so every later member access sees an inflated
     * binding.
     */
    private lateinit var views: SmallWidgetCounterBinding

    /**
     * Text for orderItemQuantityText; null keeps that view hidden, and minus taps re-show it only
     * when it is non-null.
     */
    private var orderItemQuantity: CharSequence? = null

    // Quantity before the first local change, restored by revertQuantity().
    private var pendingQuantity: Int? = null
    /**
     * Never negative, because setCurrentQty ignores values below zero.
     */
    private var currentQty = 0

    /**
     * Only says quick add is wanted; the button is actually shown only while the quantity is zero.
     */
    private var quickAddVisible = false

    /**
     * Each state setter redraws only when the value really changes, so assigning the same value
     * again does no view work.
     */
    var maxQuantityReached: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                updateButtons()
            }
        }
    /**
     * When non-null, add taps show this text as a snackbar, and setCurrentQty keeps the quantity
     * group hidden.
     */
    var timeRestrictedText: CharSequence? = null
        set(value) {
            if (value != field) {
                field = value
                updateButtons()
            }
        }
    /**
     * When non-null, updateButtons turns the view into a single largeButton with this text, and
     * add taps are ignored without a message.
     */
    var unavailableText: String? = null
        set(value) {
            if (value != field) {
                field = value
                updateButtons()
            }
        }
    var alternativesRemoveOnly: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                updateButtons()
            }
        }

    init {
        setup(attrs)
    }

    /**
     * Asks the use case whether adding numberToAdd to this item's currentQty passes the limit;
     * true means a snackbar was shown and the caller must stop.
     */
    @Suppress("ReturnCount")
    private fun blockIfMaxItemsReached(numberToAdd: Int): Boolean {
        when {
            checkBasketMaxNumberItemsReached.invoke(
                itemsQuantity = currentQty,
                itemsToAdd = numberToAdd,
            ) -> {
                showSnackbarResource(R.string.f)
                return true
            }
        }
        return false
    }

    private fun blockIfAlternativesRemoveOnly(): Boolean {
        when {
            alternativesRemoveOnly -> {
                showSnackbarResource(R.string.l)
                return true
            }
        }
        return false
    }

    private fun blockIfMaxQuantityReached(): Boolean {
        if (maxQuantityReached) {
            showSnackbarResource(R.string.p)
            return true
        }
        return false
    }

    /**
     * Both check and action: returns true only after showing the snackbar. In onAddClick, if the
     * optimistic checks pass, the second call below returns false again, so one tap shows at most
     * one snackbar.
     */
    private fun showTimeRestrictedText(): Boolean {
        if (hasTimeRestrictedText()) {
            showSnackbar(timeRestrictedText!!)
            return true
        }

        return false
    }

    private fun hasTimeRestrictedText(): Boolean {
        return timeRestrictedText != null
    }

    private fun showSnackbarResource(
        @StringRes text: Int,
    ) {
        SnackbarBuilder(findActivity())
            .messageRes(text)
            .show()
    }

    private fun showSnackbar(text: CharSequence) {
        SnackbarBuilder(findActivity())
            .message(text)
            .show()
    }

    /**
     * Only unavailableText decides the enabled state; a time restriction leaves add and plus
     * enabled.
     */
    fun updateButtonsEnabled() {
        val timeRestricted = timeRestrictedText
        val unavailable = unavailableText
        val enabled = unavailable == null
        views.increaseButton.isEnabled = enabled
        views.addButton.isEnabled = enabled
    }

    /**
     * Rolls back to the value before the first local change. For example, shown 2, then plus to 3
     * and 4: pendingQuantity is 2, so revert shows 2 and ends the batch. With no local change,
     * nothing happens.
     */
    override fun revertQuantity() {
        pendingQuantity?.let(::setCurrentQty)
        pendingQuantity = null
    }

    /**
     * Inflates the layout into this FrameLayout and picks the text appearance from the styleable
     * attribute, falling back to the default style. The finally block recycles the TypedArray even
     * if the lookup throws.
     */
    private fun setup(attrs: AttributeSet?) {
        val layoutInflater = LayoutInflater.from(context)
        views = SmallWidgetCounterBinding.inflate(layoutInflater, this)

        if (attrs == null) {
            applyTextAppearance(views, R.style.a)
        } else {
            val array = context.theme.obtainStyledAttributes(attrs, R.styleable.c0, 0, 0)
            try {
                val styleId = array.getResourceId(R.styleable.c0_e0, R.style.a)
                applyTextAppearance(views, styleId)
            } finally {
                array.recycle()
            }
        }

        views.increaseButton.contentDescription = context.getString(R.string.a)
        views.addButton.contentDescription = context.getString(R.string.a)
        views.decreaseButton.contentDescription = context.getString(R.string.d)
        views.decreaseButton.setOnClickListener(::onMinusClick)
        views.increaseButton.setOnClickListener(::onPlusClick)
        views.addButton.setOnClickListener(::onAddClick)
        // orderItemQuantity is still null here, so the order quantity text starts hidden.
        updateOrderItemVisibility()
    }

    /**
     * Affects only largeButton and quantityText, not the round buttons.
     */
    fun applyTextAppearance(
        views: SmallWidgetCounterBinding,
        @StyleRes textAppearance: Int,
    ) {
        val textViews =
            arrayOf(
                views.largeButton,
                views.quantityText,
            )
        textViews.forEach { it.setTextAppearanceCompat(textAppearance) }
    }

    /**
     * In optimistic mode the checks run in a fixed order, and || short-circuits, so only the first
     * failing check shows its snackbar. If all pass, the quantity becomes 1 locally. In the other
     * mode no local change happens, the callback still fires, and the announcement uses the old
     * currentQty until setQuantity delivers a new value.
     */
    private fun onAddClick(v: View) {
        when {
            preferenceStore.isOptimisticUpdateEnabled() -> {
                if (showTimeRestrictedText()) {
                    return
                }
                if (unavailableText != null) {
                    return
                }
                if (blockIfMaxQuantityReached() || blockIfMaxItemsReached(1)) {
                    return
                }
                if (blockIfAlternativesRemoveOnly()) {
                    return
                }
                setCurrentQty(1)
            }
        }
        when {
            showTimeRestrictedText() -> {
                return
            }
            unavailableText != null -> {
                return
            }
        }
        callbacks?.onIncrease()
        v.announceForAccessibility(context.getString(R.string.c, currentQty))
        views.orderItemQuantityText.isVisible = false
        views.quickAddButton.isVisible = false
    }

    /**
     * Has no blocking checks and ignores the optimistic preference. The callback fires first; if
     * currentQty is 0, setCurrentQty(-1) returns early and the display stays at 0. Reaching zero
     * brings back quick add when it is wanted.
     */
    private fun onMinusClick(v: View) {
        callbacks?.onDecrease()
        setCurrentQty(currentQty - 1)
        if (currentQty == 0 && quickAddVisible) views.quickAddButton.isVisible = true
        if (orderItemQuantity != null) views.orderItemQuantityText.isVisible = true
        v.announceForAccessibility(context.getString(R.string.c, currentQty))
    }

    /**
     * Unlike add, this skips the time-restriction and unavailability checks, since the plus button
     * is only visible while the quantity group shows.
     */
    private fun onPlusClick(v: View) {
        when {
            preferenceStore.isOptimisticUpdateEnabled() -> {
                if (blockIfMaxQuantityReached() || blockIfMaxItemsReached(1) || blockIfAlternativesRemoveOnly()) {
                    return
                }
                setCurrentQty(currentQty + 1)
            }
        }
        callbacks?.onIncrease()
        v.announceForAccessibility(context.getString(R.string.c, currentQty))
    }

    /**
     * secondaryLight picks the alternate stroke and background pair. The default pair is used in
     * the normal and unavailable states.
     */
    private fun applyButtonColors(
        button: MaterialButton,
        secondaryLight: Boolean = false,
    ) {
        val strokeColorId = if (!secondaryLight) R.color.b else R.color.d
        val backgroundColor = if (!secondaryLight) R.color.a else R.color.c
        val strokeColor = ResourcesCompat.getColorStateList(resources, strokeColorId, context.theme)
        val backgroundTint = ResourcesCompat.getColorStateList(resources, backgroundColor, context.theme)
        button.strokeColor = strokeColor
        button.backgroundTintList = backgroundTint
    }

    /**
     * Descriptions are reset first, then the first matching state wins, in this order:
     * unavailable, time restricted, max quantity, alternatives remove-only, normal. Only the
     * unavailable branch changes the visibility of add, plus and minus; otherwise setCurrentQty
     * controls them.
     */
    private fun updateButtons() {
        views.addButton.contentDescription = context.getString(R.string.a)
        views.increaseButton.contentDescription = context.getString(R.string.a)
        when {
            unavailableText != null -> {
                views.largeButton.icon = null
                views.largeButton.text = unavailableText
                views.largeButton.contentDescription = unavailableText
                views.largeButton.isVisible = true
                views.addButton.isVisible = false
                views.increaseButton.isVisible = false
                views.decreaseButton.isVisible = false
                applyButtonColors(views.largeButton)
            }
            hasTimeRestrictedText() -> {
                val icon = R.drawable.a
                val iconDescription = context.getText(R.string.o)
                views.addButton.setIconResource(icon)
                views.addButton.contentDescription = iconDescription
                applyButtonColors(views.addButton, true)
                applyButtonColors(views.increaseButton, true)
                views.increaseButton.setIconResource(R.drawable.b)
                views.increaseButton.text = null
                views.largeButton.isVisible = false
            }
            maxQuantityReached -> {
                val icon = R.drawable.b
                val iconDescription = context.getText(R.string.b)
                views.addButton.setIconResource(icon)
                views.addButton.contentDescription = iconDescription
                views.increaseButton.setIconResource(icon)
                views.increaseButton.text = null
                views.increaseButton.contentDescription = iconDescription
                applyButtonColors(views.addButton, true)
                applyButtonColors(views.increaseButton, true)
                views.largeButton.isVisible = false
            }
            alternativesRemoveOnly -> {
                val icon = R.drawable.b
                val iconDescription = context.getText(R.string.m)
                views.addButton.setIconResource(icon)
                views.addButton.text = iconDescription
                views.addButton.contentDescription = iconDescription
                views.increaseButton.setIconResource(icon)
                views.increaseButton.text = null
                views.increaseButton.contentDescription = iconDescription
                applyButtonColors(views.increaseButton, true)
                applyButtonColors(views.addButton, true)
                views.largeButton.isVisible = false
            }
            else -> {
                val icon = R.drawable.c
                views.addButton.setIconResource(icon)
                views.increaseButton.setIconResource(icon)
                this.views.increaseButton.setTextAppearanceCompat(R.style.b)
                applyButtonColors(views.addButton)
                applyButtonColors(views.increaseButton)
                views.largeButton.isVisible = false
            }
        }
    }

    /**
     * Negative values are ignored entirely. An equal value still refreshes text and visibility. A
     * different value records the old one in pendingQuantity only if none is pending: from 0,
     * setting 1 then 2 leaves pendingQuantity at 0.
     */
    private fun setCurrentQty(value: Int) {
        if (value < 0) return
        if (value != currentQty) {
            if (pendingQuantity == null) pendingQuantity = currentQty
            currentQty = value
        }
        views.quantityText.text = value.toString()
        views.quantityText.contentDescription = context.getString(R.string.c, value)
        views.decreaseButton.isEnabled = value > 0

        val (numberVisible, buttonVisible) =
            when {
                // For example, value 3 with unavailableText set shows the add button instead of
                // the quantity group.
                value > 0 && !hasTimeRestrictedText() && unavailableText == null -> {
                    VISIBLE to INVISIBLE
                }
                else -> {
                    INVISIBLE to VISIBLE
                }
            }
        views.quantityText.visibility = numberVisible
        views.decreaseButton.visibility = numberVisible
        views.increaseButton.visibility = numberVisible
        views.addButton.visibility = buttonVisible
    }

    fun updateOrderItemVisibility() {
        views.orderItemQuantityText.isVisible = orderItemQuantity != null
    }

    fun setAndShowOrderItemQuantity(quantity: CharSequence?) {
        orderItemQuantity = quantity
        views.orderItemQuantityText.text = quantity
        updateOrderItemVisibility()
    }

    fun setButtonImportantForAccessibility(importantForAccessibility: Int) {
        views.addButton.importantForAccessibility = importantForAccessibility
    }

    /**
     * Sets only the width of the five views; heights keep their layout values.
     */
    fun setButtonSizes(sizeInPx: Int) {
        listOf(
            views.addButton,
            views.decreaseButton,
            views.quantityText,
            views.increaseButton,
            views.quickAddButton,
        ).forEach { it.layoutParams.width = sizeInPx }
    }

    /**
     * A null listener is ignored, so this cannot clear an existing listener.
     */
    fun setOnQuickAddClickListener(onClickListener: OnClickListener?) {
        onClickListener?.let(views.quickAddButton::setOnClickListener)
    }

    /**
     * Treats the value as settled: clearing pendingQuantity keeps a later revert from going back
     * past it.
     */
    fun setQuantity(quantity: Int) {
        setCurrentQty(quantity)
        pendingQuantity = null
        views.quickAddButton.isVisible = quantity == 0 && quickAddVisible
    }

    /**
     * While quick add is wanted, the add button gets an end margin, keeping space for the quick
     * add button beside it.
     */
    fun setQuickAddVisible(visible: Boolean) {
        quickAddVisible = visible
        views.quickAddButton.isVisible = quickAddVisible && currentQty == 0
        (views.addButton.layoutParams as ViewGroup.MarginLayoutParams)
            .setMargins(0, 0, if (visible) resources.getDimensionPixelSize(R.dimen.a) else 0, 0)
    }
}
