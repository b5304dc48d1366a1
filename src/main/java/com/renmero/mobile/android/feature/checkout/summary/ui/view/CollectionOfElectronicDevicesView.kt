/*
 * Expandable ConstraintLayout that shows either a short or an extended description behind a toggle
 * button. Three flags, expanded, showShort and expandable, are changed by the button click and the
 * setters, and updateState applies them to the bound views after each change. The flags survive
 * recreation through SavedInstanceState, written in onSaveInstanceState and read back in
 * onRestoreInstanceState.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui.view

import android.animation.LayoutTransition
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.renmero.mobile.android.feature.checkout.R
import com.renmero.mobile.android.feature.checkout.databinding.CollectionOfElectronicDevicesViewBinding
import kotlinx.parcelize.Parcelize

internal class CollectionOfElectronicDevicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, R.style.CollectionOfElectronicDevicesViewStyle) {

    private val binding = CollectionOfElectronicDevicesViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts collapsed, with the short text allowed and the toggle visible; these match the
     * fallbacks used on restore.
     */
    private var expanded = false
    private var showShort = true
    private var expandable = true

    init {
        // Animates the visibility changes that updateState makes to the child views.
        layoutTransition = LayoutTransition()
        setPadding(0, 0, 0, 0)
        binding.expandCollapseButton.setOnClickListener {
            expanded = !expanded
            updateState()
        }
    }

    private fun updateState() {
        binding.expandCollapseButton.isVisible = expandable
        binding.expandCollapseIcon.isVisible = expandable
        // When collapsed the short text follows showShort, so with showShort false neither
        // description shows; when expanded the short text is always hidden.
        if (!expanded) {
            binding.expandCollapseIcon.setImageResource(R.drawable.ic_expand)
            binding.extendedDescription.visibility = View.GONE
            binding.shortDescription.isVisible = showShort
        } else {
            binding.expandCollapseIcon.setImageResource(R.drawable.ic_collapse)
            binding.shortDescription.visibility = View.GONE
            binding.extendedDescription.visibility = View.VISIBLE
        }
    }

    /**
     * Only sets the text; which description is visible is left to updateState.
     */
    fun setDescriptions(shortDescription: String, extendedDescription: String) {
        binding.shortDescription.text = shortDescription
        binding.extendedDescription.text = extendedDescription
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedInstanceState = state as? SavedInstanceState

        // A foreign or null state is passed through unchanged, and the three flags then fall back
        // to their defaults.
        super.onRestoreInstanceState(if (savedInstanceState != null) savedInstanceState.superState else state)

        expanded = savedInstanceState?.expanded ?: false
        showShort = savedInstanceState?.showShort ?: true
        expandable = savedInstanceState?.expandable ?: true
        updateState()
    }

    override fun onSaveInstanceState(): Parcelable = SavedInstanceState(super.onSaveInstanceState(), expanded, showShort, expandable)

    fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
        // Turning expandable off also collapses, so a hidden toggle never leaves the extended text
        // open.
        if (!expandable) {
            expanded = false
        }
        updateState()
    }

    fun setShowShort(showShort: Boolean) {
        this.showShort = showShort
        updateState()
    }

    @Parcelize
    class SavedInstanceState(
        private val superStateParcelable: Parcelable?,
        val expanded: Boolean,
        val showShort: Boolean,
        val expandable: Boolean,
    ) : BaseSavedState(superStateParcelable)
}
