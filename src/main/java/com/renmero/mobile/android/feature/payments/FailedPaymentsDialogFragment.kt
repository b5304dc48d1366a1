/*
 * Shows an alert dialog that warns about failed payments for the orders in its navigation
 * arguments, and reacts to navigation events from the view model. Tapping the positive button
 * sends an UpdatePaymentDetails event to the view model. The view model answers through its view
 * state, which the fragment observes and turns into either a move to the orders tab or the start
 * of the update-payment activity. The view model is built lazily from the envelope id and order
 * ids in the arguments.
 */
package com.renmero.mobile.android.feature.payments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.payments.FailedPaymentsDialogViewModel.ViewEvent.UpdatePaymentDetails
import com.renmero.mobile.android.feature.payments.FailedPaymentsDialogViewModel.ViewState.NavTarget.Orders
import com.renmero.mobile.android.feature.payments.FailedPaymentsDialogViewModel.ViewState.NavTarget.UpdateFailedPayment
import com.renmero.mobile.android.feature.payments.update.UpdateFailedPaymentActivity
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(DialogFragment::class)
public class FailedPaymentsDialogFragment : Hilt_FailedPaymentsDialogFragment() {

  @Inject lateinit var navControllerProvider: NavControllerProvider
  @Inject lateinit var viewModelFactory: FailedPaymentsDialogViewModel.Factory

  private val args by navArgs<FailedPaymentsDialogFragmentArgs>()

  private val pluralMessageRes get() = R.string.warning_failed_payment_dialog_plural
  private val singularMessageRes get() = R.string.warning_failed_payment_dialog_singular

  private val viewModel by viewModels<FailedPaymentsDialogViewModel> { provideViewModelFactory() }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Updates follow the fragment's lifecycle, not the activity's.
    viewModel.viewState.observe(this) { onViewStateChanged(it) }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val ordersCount = args.orderIds.size
    // Only a count of exactly one picks the singular text; any other count, such as 0 or 3, uses
    // the plural text.
    val messageRes = if (ordersCount == 1) singularMessageRes else pluralMessageRes

    return AlertDialog.Builder(requireActivity())
      .setTitle(R.string.warning_failed_payment_dialog_title)
      .setMessage(messageRes)
      .setPositiveButton(R.string.warning_failed_payment_dialog_positive_action) { _, _ -> onUpdatePaymentClicked() }
      .setNegativeButton(R.string.warning_failed_payment_dialog_negative_action, null)
      .create()
  }

  private fun provideViewModelFactory(): ViewModelProvider.Factory {
    // This factory is only asked for when the viewModels delegate first creates the view model, so
    // the navigation args are read after the fragment has its arguments. The order ids are copied
    // into a list for the view model.
    return ViewModelFactory(
      Provider {
        viewModelFactory(
          envelopeId = args.envelopeId,
          orderIds = args.orderIds.toList()
        )
      }
    )
  }

  private fun onViewStateChanged(viewState: FailedPaymentsDialogViewModel.ViewState) {
    // The fragment navigates only when the state carries an event whose content has not yet been
    // handled; any other state is ignored here.
    viewState.navigationEvent?.let { event ->
      event.getContentIfNotHandled()?.let { target ->
        exhaustive(
          when (target) {
            Orders -> {
              // The NavController comes from the injected provider, with the fragment's own
              // findNavController passed in the lambda.
              val navController = navControllerProvider.provide { findNavController() }
              val action = FailedPaymentsDialogFragmentDirections.openOrdersTab()
              navController.navigateSafely(this, action)
            }
            is UpdateFailedPayment -> {
              // 120 is the request code of the update payment screen
              requireActivity().startActivityForResult(
                UpdateFailedPaymentActivity.createIntent(requireContext(), target.failedPayment),
                120
              )
            }
          }
        )
      }
    }
  }

  private fun onUpdatePaymentClicked() {
    // The dialog does not navigate by itself; it only reports the click and waits for the view
    // model's state to say where to go.
    viewModel.onViewEvent(UpdatePaymentDetails)
  }
}
