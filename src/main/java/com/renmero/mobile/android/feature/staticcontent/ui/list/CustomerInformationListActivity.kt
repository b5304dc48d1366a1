/*
 * Shows a screen that lists static content items alongside contact options, and turns each tap
 * into a navigation action: the dialer, the email bottom sheet, consent preferences, a detail
 * screen, an in-app web page or an external browser. onCreate hands the Epoxy controller callbacks
 * that forward to the view model, then observes the view model's state and events. State switches
 * between spinner, list and error view and feeds either the controller or the error view. Events
 * pass through dispatchEvent to a launcher method. Contact details and URLs are read from the
 * injected Config at the moment each is needed.
 */
package com.renmero.mobile.android.feature.staticcontent.ui.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.IntentChecker
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.core.webbrowser.WebBrowserActivityArgs
import com.renmero.mobile.android.feature.staticcontent.R
import com.renmero.mobile.android.feature.staticcontent.databinding.ActivityCustomerInformationListBinding
import com.renmero.mobile.android.feature.staticcontent.ui.details.CustomerInformationDetailActivity
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.email.SendEmailBottomSheetNavigationParams
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.service.userconsent.api.UserConsent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_CustomerInformationListActivity on top of BaseActivity, which is why the
 * class extends that generated name rather than BaseActivity directly.
 */
@AndroidEntryPoint(BaseActivity::class)
class CustomerInformationListActivity : Hilt_CustomerInformationListActivity(), PageViewEventProvider {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var config: Config

    @Inject
    lateinit var userConsent: UserConsent

    @Inject
    lateinit var navigator: ShoppingNavigator

    @Inject
    lateinit var intentChecker: IntentChecker

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    /**
     * Assigned near the end of onCreate; controller callbacks and error-button listeners read it
     * only when tapped, by which point it is set.
     */
    private lateinit var viewModel: CustomerInformationListViewModel

    private lateinit var binding: ActivityCustomerInformationListBinding

    @Inject
    lateinit var pageViewEventReporterHelper: PageViewEventReporterHelper

    /**
     * Passed to ViewModelProvider, so the same view model instance is returned again after a
     * configuration change.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<CustomerInformationListViewModel>

    /**
     * Both second-button fields are null together when only a single retry action is offered.
     */
    private data class ButtonPresentation(
        @StringRes val firstButtonText: Int,
        val firstButtonClickListener: View.OnClickListener,
        @StringRes val secondButtonText: Int?,
        val secondButtonClickListener: View.OnClickListener?,
    )

    @Inject
    lateinit var controller: CustomerInformationEpoxyController

    // The contact-us link is only offered while the feature flag is on
    private val contactUsLink: String?
        get() =
            if (isFeatureEnabled(FeatureFlag.CONTACT_US)) {
                // Evaluated on every read, so the flag is rechecked each time showData builds
                // controller data. The URL may still be null with the flag on, since Config's
                // contactUsUrl is treated as nullable elsewhere in this class.
                config.contactUsUrl()
            } else {
                null
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any observer reaches
        // showResource, which reads binding.content.
        binding = ActivityCustomerInformationListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar(this, getString(R.string.customer_information_title), true)
        binding.content.customerInformationList.setController(controller)

        // Every controller callback forwards to the view model, so user intent goes through the
        // view model and comes back as an event instead of being handled here directly.
        controller.setCallbacks(
            object : CustomerInformationEpoxyController.Callbacks {
                override fun selectStaticContent(data: StaticContent) = viewModel.selectStaticContent(data)
                override fun onPhoneUsClicked() = viewModel.onPhoneUsClicked()
                override fun onConsentPreferencesClicked() = viewModel.onConsentPreferencesClicked()
                override fun onEmailUsClicked() = viewModel.onEmailUsClicked()
                override fun onOpenSourceClicked() = viewModel.onOpenSourceClicked()
                override fun onContactUsClicked() = viewModel.onContactUsClicked()
                override fun onPrivacyPolicyClicked() = viewModel.onPrivacyPolicyClicked()
                override fun onChatWithUsClicked() = viewModel.onChatWithUsClicked()
            },
        )
        // Observing state hands the latest value to showResource, which re-renders the screen
        // after a rotation. Events go through EventObserver to dispatchEvent.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CustomerInformationListViewModel::class.java).apply {
            state.observe(this@CustomerInformationListActivity, ::showResource)
            events.observe(this@CustomerInformationListActivity, EventObserver(::dispatchEvent))
        }
    }

    /**
     * Identifies this screen as STATIC_CONTENT for page-view analytics.
     */
    override fun getPageViewEvent() = PageViewEvent(PageId.STATIC_CONTENT)

    private fun showResource(resource: Resource<List<StaticContent>>) {
        with(binding.content) {
            // Visibility is set from the resource flags before any content is filled, so a loading
            // state only toggles views and leaves the previous list or error content in place.
            loadingSpinner.isVisible = resource.isLoading
            customerInformationList.isVisible = resource.isSuccess
            customerInformationErrorScrollView.isVisible = resource.isError

            // Any resource other than Success or Error, such as loading, changes only the
            // visibility set above. The error payload is cast to this screen's Error type.
            when (resource) {
                is Resource.Success -> showData(resource.data)
                is Resource.Error<*> -> showError(resource.error as Error)
                else -> Unit
            }
        }
    }

    /**
     * Chooses icon, title and message. For example, a NoInternetConnectionError with contact
     * details available gives the no-internet icon, the no-connection title and the
     * no-connection-with-contact-details message. Every other error type uses the generic error
     * icon and texts.
     */
    private fun getErrorPresentation(error: Error) = if (error.type == BackendErrorType.NoInternetConnectionError) {
        Triple(
            R.drawable.ic_no_internet_connection,
            R.string.customer_information_no_connection_title,
            if (error.areContactDetailsAvailable) {
                R.string.customer_information_no_connection_message_with_contact_details
            } else {
                R.string.customer_information_no_connection_message
            },
        )
    } else {
        Triple(
            R.drawable.ic_generic_error,
            R.string.customer_information_error_title,
            if (error.areContactDetailsAvailable) {
                R.string.customer_information_error_message_with_contact_details
            } else {
                R.string.customer_information_error_message
            },
        )
    }

    /**
     * With contact details available the error view offers phone and email buttons wired to the
     * same view model actions as the list. Without them it offers a single retry button that calls
     * refresh.
     */
    private fun createButtonPresentation(areContactDetailsAvailable: Boolean): ButtonPresentation =
        if (areContactDetailsAvailable) {
            ButtonPresentation(
                firstButtonText = R.string.customer_information_error_phone_us,
                firstButtonClickListener = { viewModel.onPhoneUsClicked() },
                secondButtonText = R.string.customer_information_error_email_us,
                secondButtonClickListener = { viewModel.onEmailUsClicked() },
            )
        } else {
            ButtonPresentation(
                firstButtonText = R.string.customer_information_error_retry,
                firstButtonClickListener = { viewModel.refresh() },
                secondButtonText = null,
                secondButtonClickListener = null,
            )
        }

    private fun showError(error: Error) {
        val (iconResId, titleResId, contentResId) = getErrorPresentation(error)
        // Destructuring follows the data class's declaration order: first text, first listener,
        // second text, second listener.
        val (firstActionLabelResId, firstActionListener, secondActionLabelResId, secondActionListener) = createButtonPresentation(error.areContactDetailsAvailable)
        binding.content.customerInformationErrorView.showError(
            titleResId,
            contentResId,
            iconResId,
            firstActionLabelResId,
            firstActionListener,
            secondActionLabelResId,
            secondActionListener,
        )
    }

    /**
     * Bundles the four configured contact details, the flag-gated contact-us link and the loaded
     * items into one object for the controller.
     */
    private fun showData(list: List<StaticContent>) {
        controller.setData(
            CustomerInformationData(
                config.firstContactDetail(),
                config.secondContactDetail(),
                config.thirdContactDetail(),
                config.fourthContactDetail(),
                contactUsLink,
                list,
            ),
        )
    }

    /**
     * The when is used as an expression with exhaustive applied. ChatEvent and ContactUsEvent are
     * matched by value, and every other event by type.
     */
    private fun dispatchEvent(event: CustomerInformationEvent) = when (event) {
        is CustomerInformationEvent.PhoneUsEvent -> openPhoneDialer()
        CustomerInformationEvent.ChatEvent -> openChat()
        is CustomerInformationEvent.EmailUsEvent -> navigator.navigate(SendEmailBottomSheetNavigationParams(this))
        is CustomerInformationEvent.ConsentPreferences -> userConsent.showConsentPreferences(this)
        is CustomerInformationEvent.CustomerInformationSelected -> CustomerInformationDetailActivity.start(
            this,
            event.staticContent,
        )

        is CustomerInformationEvent.PrivacyPolicy -> openPrivacyPolicy()
        CustomerInformationEvent.ContactUsEvent -> openContactUsWeb()
        is CustomerInformationEvent.OpenSourceEvent -> startActivity(Intent(this, OSSPluginActivity::class.java))
    }.exhaustive

    /**
     * Does nothing when no chat URL is configured. Otherwise it opens the URL in
     * ContactUsWebActivity and passes the current page view id along with the two false flags.
     */
    private fun openChat() {
        config.chatUrl()?.let {
            val intent = Intent(this, ContactUsWebActivity::class.java)
            intent.putExtras(WebBrowserActivityArgs(it, false, false, pageViewEventReporterHelper.getPageViewId()).toBundle())
            startActivity(intent)
        }
    }

    /**
     * Reads the URL straight from Config, without the feature-flag check that contactUsLink
     * applies. It tells the view model about the redirect before starting the web activity, and
     * does nothing when the URL is null.
     */
    private fun openContactUsWeb() {
        config.contactUsUrl()?.let {
            viewModel.onContactOptionsRedirect(it)
            val intent = Intent(this, ContactUsWebActivity::class.java)
            intent.putExtras(WebBrowserActivityArgs(it, false, false, pageViewEventReporterHelper.getPageViewId()).toBundle())
            startActivity(intent)
        }
    }

    private fun openPhoneDialer() {
        // The NEED_HELP page view is recorded with the current page view id as its source before
        // the number is checked, so it is logged even when no number is configured.
        val intent = pageViewEventReporterHelper.getPageViewId().let { logId ->
            analyticsManager.recordEvent(
                PageViewEvent(PageId.NEED_HELP, sourceEventId = logId),
            )
            val phoneNumber = config.contactPhoneNumber()

            if (phoneNumber != null) {
                Intent(Intent.ACTION_DIAL, "tel:$phoneNumber".toUri())
            } else {
                null
            }
        }

        // The snackbar covers two cases: no configured number, or no installed app able to handle
        // the dial intent.
        if (intent != null && intentChecker.canHandle(intent)) {
            startActivity(intent)
        } else {
            SnackbarBuilder(this).setMessage(R.string.customer_information_phone_unavailable).show()
        }
    }

    private fun openPrivacyPolicy() {
        // Does nothing when no privacy policy URL is configured. Otherwise it hands the URL to the
        // system with ACTION_VIEW.
        config.privacyPolicyUrl()?.let {
            startActivity(Intent(Intent.ACTION_VIEW, it.toUri()))
        }
    }

    companion object {
        /**
         * Starts this screen from any activity without extras, since it loads everything through
         * its view model and Config.
         */
        fun start(from: Activity) {
            from.startActivity(
                Intent(from, CustomerInformationListActivity::class.java),
            )
        }
    }
}
