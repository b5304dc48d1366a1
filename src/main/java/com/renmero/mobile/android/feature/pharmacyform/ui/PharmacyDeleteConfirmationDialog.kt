/*
 * Shows a non-cancelable bottom sheet that asks the user to confirm deleting a product. The sheet
 * draws a Compose screen from the activity-scoped PharmacyViewModel. The confirm action goes back
 * to that view model, and the other callbacks close the sheet. While the view exists it collects
 * view model notifications and pops up only warnings. When the view is destroyed it clears the
 * current notification through the view model.
 */
package com.renmero.mobile.android.feature.pharmacyform.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.showNotificationPopup
import com.renmero.mobile.android.feature.pharmacyform.ui.compose.DeleteConfirmationScreen
import com.renmero.mobile.android.feature.pharmacyform.ui.model.DeletedProductState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PharmacyDeleteConfirmationDialog : Hilt_PharmacyDeleteConfirmationDialog() {

    /**
     * Shares the activity's instance, so confirmDelete and deletedProductState refer to the same
     * state that triggers this dialog.
     */
    private val viewModel: PharmacyViewModel by activityViewModels()

    @Inject
    lateinit var notificationPopup: NotificationPopup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside taps cannot close the sheet; it closes only through the
        // screen's dismiss callbacks or the activity's CloseDeleteConfirmation handling.
        isCancelable = false
        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view lifecycle instead of on
            // window detach, which matches onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // A default DeletedProductState is shown until the LiveData emits its first value.
                val deletedProduct by viewModel.deletedProductState.observeAsState(DeletedProductState())
                // Every callback except confirmDelete simply dismisses the sheet.
                DeleteConfirmationScreen(
                    deletedProduct.product,
                    deletedProduct.isConfirmed,
                    { dismiss() },
                    { dismiss() },
                    viewModel::confirmDelete,
                    { dismiss() }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every teardown of the view, including a dismiss() from the screen, so a
        // notification does not outlive the dialog.
        viewModel.dismissNotification()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNotifications()
    }

    private fun setupNotifications() {
        // flowWithLifecycle stops collecting when the view lifecycle falls below STARTED and
        // restarts it afterwards, so no popup is shown while the sheet is not visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.notifications.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    // Only warnings are shown on top of this dialog
                    it?.takeIf { it.status == NotificationData.Status.WARNING }?.let {
                        showNotificationPopup(notificationPopup, it, viewLifecycleOwner.lifecycle)
                    }
                }
        }
    }

    companion object {
        /**
         * Takes no arguments because all data comes from the shared view model.
         */
        fun newInstance() = PharmacyDeleteConfirmationDialog()
    }
}
