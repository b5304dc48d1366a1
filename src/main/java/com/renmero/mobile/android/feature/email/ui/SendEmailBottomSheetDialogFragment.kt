/*
 * Shows the e-mail subjects in an Epoxy list fed by SendEmailViewModel's view state, and starts
 * the e-mail intent that the view model emits after a subject is tapped.
 */
package com.renmero.mobile.android.feature.email.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.email.R
import com.renmero.mobile.android.feature.email.data.EmailType
import com.renmero.mobile.android.feature.email.ui.SendEmailViewModel.SendEmailViewState
import dagger.hilt.android.AndroidEntryPoint

/**
 * The sheet for e-mailing customer service: one row a subject; a tapped subject opens the e-mail app with the
 * address, the subject and the device information filled in, or says that no e-mail can be written.
 */
@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class SendEmailBottomSheetDialogFragment : Hilt_SendEmailBottomSheetDialogFragment() {

    private val viewModel: SendEmailViewModel by viewModels()

    /**
     * Rebuilt on each setData: a header row, then one row per subject whose tap forwards that
     * subject to the view model.
     */
    private val controller = object : TypedEpoxyController<List<EmailType>>() {
        override fun buildModels(emailTypes: List<EmailType>) {
            // The fixed id keeps the header distinct from the subject rows, which are identified
            // by their typeForSend.
            SendEmailHeaderViewModel_().id("header").addTo(this)
            emailTypes.forEach { type ->
                SendEmailTextViewModel_()
                    .id(type.typeForSend)
                    .sendEmailText(type.typeForDisplay)
                    .clickListener { viewModel.sendEmail(type) }
                    .addTo(this)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EpoxyRecyclerView(inflater.context).apply {
            // A fixed view id lets the list save and restore its state when the sheet is
            // recreated.
            id = R.id.send_email_list
            layoutManager = LinearLayoutManager(inflater.context)
            setController(controller)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracked only on first creation, not again when the sheet is recreated from saved state.
        if (savedInstanceState == null) viewModel.trackNeedHelpClick()
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SendEmailViewState.Success -> controller.setData(state.emailTypes)
                // On error only a toast is shown, and the list keeps whatever it last displayed.
                SendEmailViewState.Error -> Toast.makeText(requireContext(), R.string.send_email_error, Toast.LENGTH_LONG).show()
            }
        }
        // Each intent arrives wrapped in an event and is handed through EventObserver to
        // startActivity.
        viewModel.events.observe(viewLifecycleOwner, EventObserver { startActivity(it.emailIntent) })
    }

    companion object {
        /**
         * The tag under which show adds the sheet to the fragment manager.
         */
        const val TAG = "SendEmailBottomSheet"

        fun show(fragmentManager: FragmentManager) {
            SendEmailBottomSheetDialogFragment().show(fragmentManager, TAG)
        }
    }
}
