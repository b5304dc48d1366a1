/*
 * Hosts the pharmacy form: on first creation it shows the web view dialog, then turns one-shot
 * events from the shared PharmacyViewModel into UI actions or an activity result. A success event
 * returns RESULT_OK with a message, while both failure events return result code 67 with boolean
 * flags and optional amounts. Delete confirmation events show or dismiss a bottom sheet found by a
 * fixed tag, so the show and dismiss paths must keep using the same tag string.
 */
package com.renmero.mobile.android.feature.pharmacyform.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.pharmacyform.databinding.ActivityPharmacyBinding
import com.renmero.mobile.android.feature.pharmacyform.ui.model.PharmacyEvent
import dagger.hilt.android.AndroidEntryPoint
import org.joda.money.Money

@AndroidEntryPoint(BaseActivity::class)
class PharmacyActivity : Hilt_PharmacyActivity() {

    /**
     * Scoped to this activity, so the delete confirmation dialog gets the same instance through
     * activityViewModels and its actions reach this observer.
     */
    private val viewModel: PharmacyViewModel by viewModels()
    private lateinit var binding: ActivityPharmacyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPharmacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Shown only on first creation; after recreation the fragment manager restores the web view
        // dialog.
        if (savedInstanceState == null) {
            PharmacyWebViewDialogFragment.newInstance().show(supportFragmentManager, "PharmacyWebViewDialogFragmentTag")
        }
        // Each event maps to exactly one action; every Finished branch ends the activity, and the
        // dialog events leave it running.
        viewModel.event.observe(
            this,
            EventObserver { event ->
                when (event) {
                    is PharmacyEvent.Finished.Success -> finishWithFormResult(event.fallbackMessage)
                    PharmacyEvent.ShowDeleteConfirmation -> showDeleteConfirmation()
                    PharmacyEvent.CloseDeleteConfirmation -> dismissDeleteConfirmation()
                    is PharmacyEvent.Finished.Failure.BasketBelowMinimum -> finishWithResult(false, true, event.cost, event.delta)
                    PharmacyEvent.Finished.Failure.InitializationError -> finishWithResult(true, false)
                }
            }
        )
    }

    private fun showDeleteConfirmation() {
        PharmacyDeleteConfirmationDialog.newInstance()
            .show(supportFragmentManager, "PharmacyDeleteConfirmationDialogTag")
    }

    /**
     * The as? cast followed by ?. makes this a no-op when no dialog with that tag is currently
     * attached.
     */
    private fun dismissDeleteConfirmation() {
        (supportFragmentManager.findFragmentByTag("PharmacyDeleteConfirmationDialogTag") as? PharmacyDeleteConfirmationDialog)
            ?.dismiss()
    }

    /**
     * The caller reads the fallback message from the "pharmacy_form_result" extra when the result
     * is RESULT_OK.
     */
    private fun finishWithFormResult(fallbackMessage: String) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra("pharmacy_form_result", fallbackMessage)
            }
        )
        finish()
    }

    /**
     * For BasketBelowMinimum this writes unknown_error=false, below_minimum=true plus both
     * amounts; for InitializationError it writes unknown_error=true, below_minimum=false and two
     * null money extras.
     */
    private fun finishWithResult(
        showUnknownError: Boolean,
        basketBelowMinimum: Boolean,
        minimumCheckoutThreshold: TaxationMoney? = null,
        remainingAmountToThreshold: Money? = null
    ) {
        // Result code 67 is used instead of RESULT_OK, so the caller can tell these failure
        // results apart from a successful form.
        setResult(
            67,
            Intent().apply {
                putExtra("pharmacy_unknown_error", showUnknownError)
                putExtra("pharmacy_below_minimum", basketBelowMinimum)
                putExtra("minimum_checkout_threshold", minimumCheckoutThreshold)
                putExtra("remaining_amount_to_threshold", remainingAmountToThreshold)
            }
        )
        finish()
    }
}
