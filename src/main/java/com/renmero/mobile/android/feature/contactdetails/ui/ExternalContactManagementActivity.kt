/*
 * Drives the contact-details screen on top of the dynamic form base activity. On creation it asks
 * the view model for an external management URL and a redirect URL, and stores whichever state
 * arrives. Submitting the completed form opens ExternalContactWebViewActivity with that pair, or
 * shows an error when either URL is missing or empty. When the web view comes back with RESULT_OK,
 * the saved form data is cleared and the load is retried.
 */
package com.renmero.mobile.android.feature.contactdetails.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.feature.contactdetails.R
import com.renmero.mobile.android.feature.contactdetails.data.datasource.network.ContactDetailsDynamicFormRestClient
import com.renmero.mobile.android.feature.contactdetails.dynamic.DynamicFieldLabelFormatter
import com.renmero.mobile.android.feature.contactdetails.dynamic.DynamicFormProvider
import com.renmero.mobile.android.feature.contactdetails.dynamic.DynamicFormProviderForFormClient
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.DynamicFormBaseActivity
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.CompletedForm
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DynamicFormBaseActivity::class)
class ExternalContactManagementActivity :
    Hilt_ExternalContactManagementActivity(),
    PageViewEventProvider {

    companion object {
        /**
         * Ties the web view launch in submitCompletedForm to the check in onActivityResult, so
         * both places must use this same value.
         */
        private const val EXTERNAL_CONTACT_REQUEST_CODE = 50

        fun createIntent(context: Context) = Intent(context, ExternalContactManagementActivity::class.java)
    }

    @Inject
    lateinit var contactDetailsDynamicFormRestClient: ContactDetailsDynamicFormRestClient

    @Inject
    lateinit var dynamicFieldLabelFormatter: DynamicFieldLabelFormatter

    /**
     * viewModels() scopes this to the activity, so it outlives configuration changes while the
     * fields below do not.
     */
    private val viewModel: ExternalContactManagementViewModel by viewModels()
    /**
     * Stays unset until the first state arrives from the view model. submitCompletedForm checks
     * isInitialized, so an early submit shows an error instead of throwing.
     */
    private lateinit var url: String
    private lateinit var redirectUrl: String
    private var isCompleted: Boolean = false

    override val formProvider: DynamicFormProvider
        get() {
            // A new provider is built on every read of this property.
            return DynamicFormProviderForFormClient(contactDetailsDynamicFormRestClient, dynamicFieldLabelFormatter)
        }

    override val formKey: String
        get() {
            return getString(R.string.contact_details_title)
        }

    override val isConfirmationRequired: Boolean
        get() {
            return isCompleted
        }

    override fun submitCompletedForm(completedForm: CompletedForm) {
        // For example, after a failed fetch OnError sets both to "", so isNotEmpty fails and the
        // error branch runs.
        if (::url.isInitialized && ::redirectUrl.isInitialized && url.isNotEmpty() && redirectUrl.isNotEmpty()) {
            viewModel.reportPageView()
            startActivityForResult(
                ExternalContactWebViewActivity.createIntent(this, url, redirectUrl),
                EXTERNAL_CONTACT_REQUEST_CODE
            )
        } else {
            showError(R.string.contact_details_error)
        }
    }

    override fun finishAfterSaving() = showError(R.string.contact_details_error)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == EXTERNAL_CONTACT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only a successful return from the web view reaches this point. A back press leaves
            // the result as RESULT_CANCELED, and nothing is cleared or reloaded.
            clearSavedFormData()
            retryLoad()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            contactDetailsIncludeLoadingLayout.loadingLayout.loadingLabelText.text =
                getString(R.string.contact_details_loading_message)
        }
        viewModel.state.observe(this) {
            onStateDelivered(it)
        }
        // Runs in each onCreate, so a recreated activity fetches again and fills url and
        // redirectUrl afresh.
        viewModel.fetchUrl()
    }

    private fun onStateDelivered(state: ExternalContactDetailsState) {
        when (state) {
            is ExternalContactDetailsState.OnReceivedUrl -> {
                url = state.url
                redirectUrl = state.redirectUrl
            }
            is ExternalContactDetailsState.OnError -> {
                url = ""
                redirectUrl = ""
            }
        }
    }

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.CUSTOMER_DETAILS)
}
