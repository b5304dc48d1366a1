/*
 * Provides a basket quantity widget that shows either an add button or a minus, quantity and plus
 * row, depending on the current quantity and on blocking states set from outside. Clicks run guard
 * checks that show a snackbar and stop the action. When the local-update preference is on, the
 * shown quantity changes at once, and the value from before the first unconfirmed change is kept.
 * revertQuantity restores that value, and setQuantity confirms the current one. Long-pressing the
 * number opens an inline edit field. A full-screen overlay closes the field on any outside touch,
 * and Done or Enter applies the typed value as a delta.
 */
package com.renmero.mobile.core.basket.presentation

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import com.renmero.mobile.android.core.basket.R
import com.renmero.mobile.android.core.basket.databinding.WidgetCounterBinding
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.ui.widget.ICounter
import com.renmero.mobile.android.core.util.archcomponents.showsCounterAtZero
import com.renmero.mobile.android.core.util.setTextAppearanceCompat
import com.renmero.mobile.android.core.util.findSnackbarParent
import com.renmero.mobile.core.basket.domain.usecase.CheckBasketMaxNumberItemsReachedUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * The injected fields below are only read inside click handlers and other methods, never during
 * setup itself.
 */
@AndroidEntryPoint(FrameLayout::class)
class Counter @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet?
) : Hilt_Counter(ctx, attrs), ICounter {

    /**
     * Read on every increase or add click to decide whether guards run and the shown quantity
     * changes before the callback fires.
     */
    @Inject
    lateinit var preferenceStore: PreferenceStore

    /**
     * Consulted by isMaxQuantityExceeded with the current quantity and the requested delta.
     */
    @Inject
    internal lateinit var checkBasketMaxNumberItemsReached: CheckBasketMaxNumberItemsReachedUseCase

    /**
     * Assigned in setup() during init; every other method reads it.
     */
    private lateinit var views: WidgetCounterBinding

    /**
     * When null, clicks still update local state but nothing is notified.
     */
    var callbacks: ICounter.Callbacks? = null
    /**
     * A single overlay reused across edit sessions. It must be removed before it is added again,
     * because ViewGroup.addView rejects a child that already has a parent.
     */
    private val container = FrameLayout(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    /**
     * @property quantity Stores current quantity.
     * @property savedQuantity Stores the quantity from before the last unconfirmed change.
     */
    private var savedQuantity: Int? = null
    private var quantity: Int = 0

    /**
     * Each of the four state setters below redraws the buttons only when the value actually
     * changes. Control visibility is only recomputed at the next setCurrentQty call.
     */
    var unavailableText: String? = null
        set(value) {
            if (value != field) {
                field = value
                updateButtons()
            }
        }

    /**
     * When non-null, add clicks are always rejected with this text as a snackbar, and the counter
     * row is hidden in setCurrentQty.
     */
    var timeRestrictedText: CharSequence? = null
        set(value) {
            if (value != field) {
                field = value
                updateButtons()
            }
        }

    /**
     * When true, increase and add clicks under local updates, and typed increases, are rejected
     * with a snackbar.
     */
    var maxQuantityReached = false
        set(value) {
            if (value != field) {
                field = value
                updateButtons()
            }
        }

    /**
     * Blocks increases the same way as maxQuantityReached but with its own message; typed
     * decreases still pass.
     */
    var alternativesRemoveOnly = false
        set(value) {
            if (value != field) {
                field = value
                updateButtons()
            }
        }

    /**
     * Runs after the property initializers above, so container already exists when setup starts.
     */
    init {
        setup(attrs)
    }

    private fun setup(attrs: AttributeSet?) {
        // Passing this as the parent attaches the inflated layout directly to the widget.
        views = WidgetCounterBinding.inflate(LayoutInflater.from(context), this)
        // Widgets created without attributes get the default label and default text appearance.
        if (attrs == null) {
            views.addButton.text = context.getString(R.string.counter_add)
            applyTextAppearance(views, R.style.CounterTextAppearance)
        } else {
            context.theme.obtainStyledAttributes(attrs, R.styleable.Counter, 0, 0).run {
                try {
                    // A missing attribute leaves the label empty rather than falling back to
                    // counter_add.
                    views.addButton.text = getString(R.styleable.Counter_addButtonText).orEmpty()

                    /**
                     * If the attrs does not have the text appearance defined, we will apply the default one.
                     */
                    val textAppearance = getResourceId(
                        R.styleable.Counter_textAppearance,
                        R.style.CounterTextAppearance
                    )
                    applyTextAppearance(views, textAppearance)
                } finally {
                    // In finally, so the TypedArray is released even if reading an attribute
                    // throws.
                    recycle()
                }
            }
        }
        views.increaseButton.contentDescription = context.getString(R.string.counter_add_to_basket)
        views.addButton.contentDescription = context.getString(R.string.counter_add_to_basket)

        views.decreaseButton.contentDescription = context.getString(R.string.counter_remove_from_basket)

        // Decrease never runs guards and always updates locally. At zero the button is disabled,
        // and setCurrentQty(-1) would be ignored anyway. The announcement reads the already
        // updated quantity.
        views.decreaseButton.setOnClickListener {
            callbacks?.onDecrease()
            setCurrentQty(quantity - 1)
            it.announceForAccessibility(context.getString(R.string.counter_quantity, quantity))
        }

        views.increaseButton.setOnClickListener { view ->
            if (preferenceStore.isLocalQuantityUpdateEnabled()) {
                // The checks short-circuit, so only the first failing one shows its snackbar, and
                // the callback is skipped. With local updates off, no guard runs here and quantity
                // stays unchanged, so the announcement reads the old value.
                if (checkMaxQuantityReached() || isMaxQuantityExceeded(1) || checkAlternativesRemoveOnly()) return@setOnClickListener

                // The first unconfirmed change stores the previous value in savedQuantity for
                // revertQuantity.
                setCurrentQty(quantity + 1)
            }
            callbacks?.onIncrease()

            view.announceForAccessibility(context.getString(R.string.counter_quantity, quantity))
        }

        views.addButton.setOnClickListener { view ->
            if (preferenceStore.isLocalQuantityUpdateEnabled()) {
                if (checkTimeRestricted()) return@setOnClickListener
                if (unavailableText != null) return@setOnClickListener
                if (checkMaxQuantityReached() || isMaxQuantityExceeded(1) || checkAlternativesRemoveOnly()) return@setOnClickListener

                // Add always jumps to 1 instead of adding 1 to the current value.
                setCurrentQty(1)
            }

            // Needed for the local-updates-off path. When local updates are on, these checks
            // already passed above, so no second snackbar appears.
            if (checkTimeRestricted()) return@setOnClickListener
            if (unavailableText != null) return@setOnClickListener

            callbacks?.onIncrease()

            view.announceForAccessibility(context.getString(R.string.counter_quantity, quantity))
        }

        bindListeners()
    }

    fun applyTextAppearance(views: WidgetCounterBinding, textAppearanceId: Int) {
        listOf(
            views.addButton,
            views.decreaseButton,
            views.increaseButton,
            views.quantityText,
            views.quantityInput
        ).forEach { textView ->
            textView.setTextAppearanceCompat(textAppearanceId)
        }
    }

    /**
     * Inline edit flow: a long press shows a prefilled input and focuses it. Focus opens the
     * keyboard and overlay. Done or Enter applies the value. Losing focus hides the keyboard,
     * removes the overlay and hides the field.
     */
    fun bindListeners() {

        // Quantity long click for manual input
        views.quantityText.setOnLongClickListener {
            views.quantityInput.setText(views.quantityText.text)
            views.quantityInput.visibility = View.VISIBLE
            views.quantityInput.requestFocus()
            // Selecting everything lets typing replace the old number instead of appending to it.
            views.quantityInput.selectAll()

            true
        }

        // A11y: Allow custom action for edit mode
        views.quantityText.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val label = context.resources.getString(R.string.counter_edit_quantity)
                // Gives accessibility services a labelled long-click action, since edit mode has
                // no other entry point.
                info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_LONG_CLICK, label))
            }
        }

        // Show keyboard and close edit field when it loses focus
        views.quantityInput.setOnFocusChangeListener { view, hasFocus ->
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (hasFocus) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                attachOverlay(view)
            } else {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                detachOverlay(view)
                // Hiding the field on focus loss makes every exit path, including Back and an
                // outside touch, close the editor.
                view.visibility = View.GONE
            }
        }

        // Apply quantity when IME action button is hit
        views.quantityInput.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Applying before clearFocus matters, because clearing focus hides the field.
                // Returning false leaves further IME handling to the default.
                applyEnteredQuantity()
                views.quantityInput.clearFocus()
                views.quantityText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
            false
        }

        // Apply quantity when ENTER is hit (e.g. keyboard) and remove focus
        views.quantityInput.addKeyActionHandler(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP) {
            Timber.i("Enter pressed in edit!")
            applyEnteredQuantity()
            views.quantityInput.clearFocus()
            views.quantityText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            false
        }

        // Remove focus on back key press
        views.quantityInput.addKeyActionHandler(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_UP) {
            Timber.i("Back clicked in edit!")
            views.quantityInput.clearFocus()
            false
        }
    }

    fun attachOverlay(targetView: View) {
        val rootView = targetView.rootView as ViewGroup
        // Added last, so the overlay sits above the root's other children and receives touches
        // first.
        rootView.addView(container)

        // Handle touch on overlay by closing the edit field and removing the overlay:
        container.setOnTouchListener { view, event ->
            val targetBounds = Rect()
            // Global coordinates match rawX and rawY, which are screen-based.
            targetView.getGlobalVisibleRect(targetBounds)

            val touchedInside = targetBounds.contains(event.rawX.toInt(), event.rawY.toInt())
            if (touchedInside) {
                Timber.d("Touch inside!")
                // Not consuming lets the touch fall through to the edit field beneath the overlay.
                false // let target handle
            } else {
                Timber.d("Touch outside!")
                rootView.removeView(view)
                // Clearing focus triggers the focus listener, which also hides the field and
                // keyboard.
                targetView.clearFocus()
                true // consume
            }
        }
    }

    fun detachOverlay(targetView: View) {
        (targetView.rootView as ViewGroup).removeView(container)
    }

    private fun showResMessage(@StringRes errorResInt: Int) {
        // Shows the message in a snackbar attached to the parent found by findSnackbarParent.
        SnackbarBuilder(findSnackbarParent(this))
            .setMessageRes(errorResInt)
            .show()
    }

    fun showTextMessage(text: CharSequence) {
        SnackbarBuilder(findSnackbarParent(this))
            .setMessage(text)
            .show()
    }

    /**
     * Descriptions are reset first because some branches overwrite them. The first matching state
     * wins, in the order unavailable, time-restricted, max reached, remove-only. For example, with
     * both unavailableText and maxQuantityReached set, the unavailable label is shown.
     */
    fun updateButtons() {
        views.addButton.contentDescription = context.getString(R.string.counter_add_to_basket)
        views.increaseButton.contentDescription = context.getString(R.string.counter_add_to_basket)

        when {
            unavailableText != null -> {
                views.addButton.icon = null
                views.addButton.text = unavailableText
                views.addButton.contentDescription = unavailableText

                views.increaseButton.icon = null
                views.increaseButton.setText(R.string.counter_increase)
                applyButtonStyle(views.addButton)
            }
            timeRestrictedText != null -> {
                views.addButton.setIconResource(R.drawable.ic_time_restricted)
                val text = context.getText(R.string.counter_time_restricted)
                views.addButton.text = text
                views.addButton.contentDescription = text
                applyButtonStyle(views.addButton, true)

                views.increaseButton.icon = null
                views.increaseButton.setText(R.string.counter_increase)
            }
            maxQuantityReached -> {
                views.addButton.setIconResource(R.drawable.ic_counter_blocked)
                val text = context.getText(R.string.counter_max_quantity_reached)
                views.addButton.text = text
                views.addButton.contentDescription = text
                views.increaseButton.setIconResource(R.drawable.ic_counter_blocked)
                // The blocked increase button becomes icon-only and carries its meaning in
                // contentDescription.
                views.increaseButton.text = null
                views.increaseButton.contentDescription = text
                applyButtonStyle(views.addButton, true)
            }
            alternativesRemoveOnly -> {
                views.addButton.setIconResource(R.drawable.ic_counter_blocked)
                val text = context.getText(R.string.counter_alternatives_remove_only)
                views.addButton.text = text
                views.addButton.contentDescription = text
                views.increaseButton.setIconResource(R.drawable.ic_counter_blocked)
                views.increaseButton.text = null
                views.increaseButton.contentDescription = text

                applyButtonStyle(views.addButton, true)
            }
            else -> {
                views.addButton.icon = null
                views.addButton.setText(R.string.counter_add)
                views.increaseButton.icon = null
                views.increaseButton.setText(R.string.counter_increase)
                applyButtonStyle(views.addButton)
            }
        }
    }

    /**
     * Only the add button is restyled. The secondary light palette marks blocked or restricted
     * states, and the default restores normal colors.
     */
    fun applyButtonStyle(button: MaterialButton, secondaryLightStyle: Boolean = false) {
        val strokeRes = if (secondaryLightStyle) R.color.counter_button_stroke_secondary_light else R.color.counter_button_stroke
        val bgRes = if (secondaryLightStyle) R.color.counter_button_background_secondary_light else R.color.counter_button_background

        button.strokeColor = ResourcesCompat.getColorStateList(resources, strokeRes, context.theme)
        button.backgroundTintList = ResourcesCompat.getColorStateList(resources, bgRes, context.theme)
    }

    /**
     * Only unavailableText disables the buttons. Time restriction leaves them enabled, so add
     * clicks still reach checkTimeRestricted and show its message.
     */
    fun updateEnabledState() {
        val isTimeRestricted = timeRestrictedText != null
        val isDisabled = unavailableText != null

        views.increaseButton.isEnabled = !isDisabled
        views.addButton.isEnabled = !isDisabled
    }

    /**
     * Negative values are ignored entirely, with no redraw. savedQuantity is set only once per
     * unconfirmed run. For example, confirmed 2, then +1, gives saved 2 and qty 3; another +1
     * keeps saved 2 and gives qty 4; revert restores 2.
     */
    private fun setCurrentQty(value: Int) {
        if (value >= 0) {
            if (value != quantity) {
                if (savedQuantity == null) savedQuantity = quantity
                quantity = value
            }

            views.quantityText.text = value.toString()
            views.quantityText.contentDescription = context.getString(R.string.counter_quantity, value)

            views.decreaseButton.isEnabled = value > 0

            val (minusVisibility, buttonVisibility) = when {
                // The pair gives the visibility of the counter row and of the add button. For
                // example, value 0 without showsCounterAtZero shows the add button, and value 3
                // with unavailableText also shows it with the unavailable label.
                value <= 0 && !context.showsCounterAtZero() -> INVISIBLE to VISIBLE
                unavailableText != null || hasTimeRestrictedText() -> INVISIBLE to VISIBLE
                else -> VISIBLE to INVISIBLE
            }

            views.quantityText.visibility = minusVisibility
            views.decreaseButton.visibility = minusVisibility
            views.increaseButton.visibility = minusVisibility

            views.addButton.visibility = buttonVisibility
        }
    }

    /**
     * With nothing pending, nothing changes. Otherwise savedQuantity is still non-null during
     * setCurrentQty, so it is not overwritten before being cleared.
     */
    override fun revertQuantity() {
        savedQuantity?.let { setCurrentQty(it) }
        savedQuantity = null
    }

    fun checkTimeRestricted(): Boolean {
        if (hasTimeRestrictedText()) {
            showTextMessage(timeRestrictedText!!)
            return true
        }
        return false
    }

    fun hasTimeRestrictedText(): Boolean = timeRestrictedText != null

    /**
     * Shows the appropriate message if the maximum quantity of the item has been reached.
     *
     * @return True if the item quantity has been reached, otherwise false.
     */
    fun checkMaxQuantityReached(): Boolean {
        if (maxQuantityReached) {
            showResMessage(R.string.counter_max_quantity_reached_message)

            return true
        }
        return false
    }

    /**
     * Shows the appropriate message if the item may only be removed.
     */
    fun checkAlternativesRemoveOnly(): Boolean {
        if (alternativesRemoveOnly) {
            showResMessage(R.string.counter_alternatives_remove_only_message)

            return true
        }

        return false
    }

    /**
     * Checks if the maximum added product per basket limit is exceeded and shows the appropriate message.
     * @param changeBy Quantity to make the check.
     * @return True if the maximum is exceeded, otherwise false.
     */
    fun isMaxQuantityExceeded(changeBy: Int): Boolean {
        // The use case receives the current quantity and the delta; a true result blocks the
        // change and shows the basket-limit message.
        if (checkBasketMaxNumberItemsReached.execute(quantity, changeBy)) {
            showResMessage(R.string.counter_basket_max_items_reached)

            return true
        }

        return false
    }

    /**
     * Clearing afterwards makes an externally confirmed value final, so a later revertQuantity
     * will not undo it.
     */
    fun setQuantity(value: Int) {
        setCurrentQty(value)

        savedQuantity = null
    }

    /**
     * Sets both buttons regardless of the state flags; a later updateEnabledState call can
     * override this.
     */
    fun setButtonEnabled(enabled: Boolean) {
        views.increaseButton.isEnabled = enabled
        views.addButton.isEnabled = enabled
    }

    fun setButtonImportantForAccessibility(mode: Int) {
        views.addButton.importantForAccessibility = mode
    }

    /**
     * Handles the quantity change related to consumer input by comparing the delta between the entered value and the current stored quantity.
     */
    fun applyEnteredQuantity() {
        try {
            // Empty or non-numeric text throws NumberFormatException, which is caught below, so
            // the quantity and callbacks stay untouched.
            val newQuantity = views.quantityInput.text.toString().toInt()
            // For example, quantity 3 and input 5 give changedBy 2; input 1 gives -2.
            val changedBy = newQuantity - quantity

            Timber.i("Entered quantity: $newQuantity; Delta: $changedBy")

            // Only increases are blocked by the two flags, so a typed 1 from 3 still passes when
            // max is reached. The basket-limit check runs for every delta.
            if (changedBy > 0 && (checkMaxQuantityReached() || checkAlternativesRemoveOnly())) return
            if (isMaxQuantityExceeded(changedBy)) return

            setCurrentQty(newQuantity)

            // The callback receives the delta rather than the new value, and it fires regardless
            // of the local-update preference, unlike the buttons.
            callbacks?.onQuantityChanged(changedBy)
        } catch (e: NumberFormatException) {
            Timber.w("Invalid input. Ignoring.")
        }
    }
}
