/*
 * Lets a user view and change three abandoned-basket settings: a last-basket threshold, a time
 * setting and a duration. Each is chosen with a group of radio buttons, some with a text field.
 * onCreateDialog inflates the binding, restores buttons and fields from PreferenceStore, then adds
 * the exclusivity listeners and a show listener. On the positive button, each group either resets
 * its value through DeveloperOptionsViewModel or passes on the field's raw text, and then the
 * dialog closes. Every helper that dereferences the binding with !! depends on it living from
 * onCreateDialog until onDestroyView.
 */
package com.renmero.mobile.android.feature.settings.ui.developer.abandonedbasket

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.databinding.FragmentAbandonedBasketConfigBinding
import com.renmero.mobile.android.feature.settings.ui.developer.DeveloperOptionsViewModel
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.LocalTime

@AndroidEntryPoint(DialogFragment::class)
class AbandonedBasketConfigDialogFragment @AssistedInject constructor() : Hilt_AbandonedBasketConfigDialogFragment() {
    /**
     * Scoped to this fragment by viewModels(). Saves go through it, while restoring reads
     * preferences directly.
     */
    private val viewModel by viewModels<DeveloperOptionsViewModel>()

    @Inject
    lateinit var preferences: PreferenceStore

    /**
     * Set in onCreateDialog and cleared in onDestroyView. The !! accesses in the helpers assume
     * they only run between those two calls.
     */
    private var binding: FragmentAbandonedBasketConfigBinding? = null

    @AssistedFactory
    interface Factory {
        fun create(): AbandonedBasketConfigDialogFragment
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Because attachToParent is false, the root is never added to that parent. setView below
        // places it in the dialog instead.
        binding = FragmentAbandonedBasketConfigBinding.inflate(layoutInflater, view as ViewGroup?, false)

        // Both buttons get null listeners here. The positive one is replaced in the show listener
        // so saving can run its own steps before dismissing.
        val dialog = AlertDialog.Builder(requireActivity()).setTitle(R.string.e).setMessage(R.string.f)
            .setView(binding!!.root).setPositiveButton(R.string.A, null).setNegativeButton(R.string.g, null).create()
            .apply {
                // Restoring runs before the check listeners exist, so setting isChecked here does
                // not trigger the cross-unchecking logic.
                binding!!.restoreSelections()
                binding!!.bindCheckListeners()
                attachShowListener(this)
            }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun FragmentAbandonedBasketConfigBinding.restoreSelections() {
        restoreThresholdSelection()
        restoreTimeSelection()
        restoreDurationSelection()
    }

    /**
     * True only when a stored time value exists and toInt accepts it, e.g. "30". A missing value
     * gives false through the elvis.
     */
    private fun FragmentAbandonedBasketConfigBinding.isStoredValueInteger() = preferences.abandonedBasketTime()?.let {
        try {
            it.toInt()
            true
        } catch (e: Exception) {
            false
        }
    } ?: false

    /**
     * True when the stored value parses as a Joda LocalTime, e.g. "14:30". A parse failure or a
     * missing value gives false.
     */
    private fun FragmentAbandonedBasketConfigBinding.isStoredValueTime() = preferences.abandonedBasketTime()?.let {
        try {
            DateTime().withTime(LocalTime.parse(it))
            true
        } catch (e: Exception) {
            false
        }
    } ?: false

    /**
     * A non-null stored duration selects the duration option and fills its field. Otherwise the
     * infinity option is selected.
     */
    private fun FragmentAbandonedBasketConfigBinding.restoreDurationSelection() {
        if (preferences.abandonedBasketDuration() != null) {
            abandonedBasketDurationRadioButton.isChecked = true

            abandonedBasketDurationEditText.setText(preferences.abandonedBasketDuration())

            return
        }

        abandonedBasketInfinityRadioButton.isChecked = true
    }

    // The same stored value holds either an interval or a time of day.
    private fun FragmentAbandonedBasketConfigBinding.restoreTimeSelection() {
        // The integer check runs first, so a value such as "45" is always shown as an interval.
        // Only values that toInt rejects are tried as a time of day, and anything else selects the
        // default option.
        when {
            isStoredValueInteger() -> {
                abandonedBasketIntervalRadioButton.isChecked = true

                abandonedBasketIntervalEditText.setText(
                    preferences.abandonedBasketTime()
                )
            }
            isStoredValueTime() -> {
                abandonedBasketTimeOfDayRadioButton.isChecked = true

                abandonedBasketTimeOfDayEditText.setText(
                    preferences.abandonedBasketTime()
                )
            }
            else -> {
                abandonedBasketDefaultRadioButton.isChecked = true
            }
        }
    }

    /**
     * A stored threshold selects the fixed-minutes option and fills its text. Otherwise automatic
     * calculation is selected.
     */
    private fun FragmentAbandonedBasketConfigBinding.restoreThresholdSelection() {
        if (preferences.lastBasketThreshold() != null) {
            fixedMinutesForLastBasketThresholdRadioButton.isChecked = true

            abandonedBasketFixedMinutesForLastBasketThresholdEditText.setText(
                preferences.lastBasketThreshold()
            )

            return
        }

        automaticallyCalculateLastBasketThresholdRadioButton.isChecked = true
    }

    private fun attachShowListener(dialog: AlertDialog) {
        // The local copy gives the listener a non-null reference that it keeps even after the
        // field is cleared.
        val binding = binding!!
        dialog.setOnShowListener { di ->
            binding.onShowDialog(dialog, this, di)
        }
    }

    private fun FragmentAbandonedBasketConfigBinding.onShowDialog(
        dialog: AlertDialog,
        fragment: AbandonedBasketConfigDialogFragment,
        di: DialogInterface
    ) {
        // getButton returns the button only once the dialog is shown, which is why this is wired
        // in the show listener. Replacing the click listener also drops AlertDialog's automatic
        // dismiss, so onSaveClicked dismisses explicitly.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            onSaveClicked(fragment, dialog, it)
        }
    }

    private fun FragmentAbandonedBasketConfigBinding.onSaveClicked(
        fragment: AbandonedBasketConfigDialogFragment,
        dialog: AlertDialog,
        view: View
    ) {
        // The three groups are handled independently. Each else branch passes the field text to
        // the view model as is, even when it is empty or not numeric.
        when {
            automaticallyCalculateLastBasketThresholdRadioButton.isChecked -> {
                fragment.viewModel.resetLastBasketThreshold()
            }
            else -> {
                fragment.saveThresholdValue()
            }
        }

        when {
            // The else branch saves the interval field whenever neither default nor time of day is
            // checked.
            abandonedBasketDefaultRadioButton.isChecked -> {
                fragment.viewModel.resetAbandonedBasketTime()
            }
            abandonedBasketTimeOfDayRadioButton.isChecked -> {
                fragment.saveTimeOfDaySetting()
            }
            else -> {
                fragment.saveIntervalSetting()
            }
        }

        when {
            abandonedBasketInfinityRadioButton.isChecked -> {
                fragment.viewModel.resetAbandonedBasketDuration()
            }
            else -> {
                fragment.saveDurationValue()
            }
        }

        dialog.dismiss()
    }

    private fun saveDurationValue() {
        val binding = binding!!

        viewModel.setAbandonedBasketDuration(binding.abandonedBasketDurationEditText.text.toString())
    }

    private fun saveIntervalSetting() {
        val binding = binding!!

        viewModel.setAbandonedBasketTime(binding.abandonedBasketIntervalEditText.text.toString())
    }

    /**
     * Writes the same setting as saveIntervalSetting, so whichever mode is saved last wins.
     * restoreTimeSelection later tells the two apart by format.
     */
    private fun saveTimeOfDaySetting() {
        val binding = binding!!

        viewModel.setAbandonedBasketTime(binding.abandonedBasketTimeOfDayEditText.text.toString())
    }

    private fun saveThresholdValue() {
        val binding = binding!!

        viewModel.setLastBasketThreshold(binding.abandonedBasketFixedMinutesForLastBasketThresholdEditText.text.toString())
    }

    /**
     * When one button in a group becomes checked, it unchecks its siblings. An unchecked sibling's
     * listener sees isChecked false and does nothing, so these updates never cascade.
     */
    private fun FragmentAbandonedBasketConfigBinding.bindCheckListeners() {
        automaticallyCalculateLastBasketThresholdRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                fixedMinutesForLastBasketThresholdRadioButton.isChecked = false
            }
        }

        fixedMinutesForLastBasketThresholdRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                automaticallyCalculateLastBasketThresholdRadioButton.isChecked = false
            }
        }

        abandonedBasketInfinityRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                abandonedBasketDurationRadioButton.isChecked = false
            }
        }

        abandonedBasketDurationRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                abandonedBasketInfinityRadioButton.isChecked = false
            }
        }

        abandonedBasketDefaultRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                abandonedBasketTimeOfDayRadioButton.isChecked = false
                abandonedBasketIntervalRadioButton.isChecked = false
            }
        }

        abandonedBasketTimeOfDayRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                abandonedBasketDefaultRadioButton.isChecked = false
                abandonedBasketIntervalRadioButton.isChecked = false
            }
        }

        abandonedBasketIntervalRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                abandonedBasketDefaultRadioButton.isChecked = false
                abandonedBasketTimeOfDayRadioButton.isChecked = false
            }
        }
    }
}
