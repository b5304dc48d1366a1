/*
 * Shows a customer-information page as a recycler list. The title, content, type and page id
 * arrive as intent extras, and the title and content are wrapped in a StaticContent that is
 * passed, with the id and type, to a view model built through an injected factory. While the
 * screen is at least started, view states are rendered through the Epoxy controller, and each
 * one-shot event opens a deep link. Controller callbacks send clicks and impressions back to the
 * view model or open URIs directly, and page-view analytics read the source extras.
 */
package com.renmero.mobile.android.feature.staticcontent.ui.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.UriHandler
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.core.util.openUri
import com.renmero.mobile.android.feature.staticcontent.R
import com.renmero.mobile.android.feature.staticcontent.databinding.ActivityCustomerInformationDetailBinding
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticPageType
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class CustomerInformationDetailActivity :
    Hilt_CustomerInformationDetailActivity(),
    PageViewEventProvider {
    /**
     * Assigned in onCreate after the controller callbacks are installed. The callbacks and onStart
     * read it only later, so it must not be used earlier in onCreate.
     */
    private lateinit var viewModel: CustomerInformationDetailsViewModel

    @Inject
    internal lateinit var viewModelFactory: CustomerInformationDetailsViewModel.Factory

    @Inject
    lateinit var uriHandler: UriHandler

    @Inject
    internal lateinit var controller: CustomerInformationDetailController

    /**
     * Inflated once, on first use, without locking. Both readers, onCreate and setUpRecyclerView,
     * run on the UI thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCustomerInformationDetailBinding.inflate(layoutInflater)
    }

    /**
     * A missing extra, or one that is not a String, becomes an empty string rather than null.
     */
    private val customerInformationTitle: String by lazy {
        intent.extras?.get(
            "extraCustomerInformationTitle"
        ) as? String ?: ""
    }

    private val customerInformation: String by lazy {
        intent.extras?.get(
            "extraCustomerInformation"
        ) as? String ?: ""
    }

    /**
     * Stays null when the extra is absent or has another type; the view model factory receives it
     * as it is.
     */
    private val customerInformationType: StaticPageType? by lazy {
        intent.extras?.get(
            "extraCustomerInformationType"
        ) as? StaticPageType
    }

    private val pageId: String? by lazy {
        intent.extras?.get(
            "extraPageId"
        ) as? String
    }

    /**
     * start never puts this key or sourceEventId, so both are null unless another caller adds them
     * to the intent.
     */
    private val source: PageViewEvent.Source? by lazy {
        intent.extras?.get("source") as? PageViewEvent.Source?
    }

    private val sourceEventId: UUID? by lazy {
        intent.extras?.get("sourceEventId") as? UUID?
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the page attributes are reported again each time the screen
        // returns to the foreground.
        viewModel.reportPageAttributes(intent.getStringExtra("extraCustomerInformationTitle") ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setUpToolbar(this, customerInformationTitle, true)
        // This local hides the lazy property of the same name and carries only the title and
        // content.
        val customerInformation =
            StaticContent(
                customerInformationTitle,
                customerInformation,
            )
        // Installed before viewModel is assigned. This works only because the callbacks read the
        // property when they fire, not when they are created.
        setUpRecyclerView()
        // The Provider lambda runs only when this activity has no stored view model of this class.
        // A recreated activity therefore keeps the first page id, type and content.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                Provider {
                    viewModelFactory.create(
                        pageId,
                        customerInformationType,
                        customerInformation
                    )
                }
            )
        )[CustomerInformationDetailsViewModel::class.java]
        lifecycleScope.launch {
            // Both collectors are cancelled below STARTED and restarted on each start, so the
            // current state is rendered again after returning.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.viewState.collect {
                        render(it)
                    }
                }
                launch {
                    viewModel.viewEvents.collect {
                        // Events whose getContentIfNotHandled result is null are dropped and never
                        // reach launchDeeplink.
                        it.getContentIfNotHandled()?.let(::launchDeeplink)
                    }
                }
            }
        }
    }

    private fun launchDeeplink(event: CustomerInformationDetailsEvent) {
        // The when has no else branch, so it must cover every event type to compile; adding an
        // event type means adding a branch here.
        exhaustive(
            when (event) {
                is CustomerInformationDetailsEvent.LaunchDeeplink -> {
                    val uriTrackingData: MutableMap<String, Any> = HashMap()
                    // The source is always SUB_CATEGORY_IMAGE_CLICKED, whatever component produced
                    // the event.
                    uriTrackingData["source"] = PageViewEvent.Source.SUB_CATEGORY_IMAGE_CLICKED
                    // sourceEventId is added only when the event carries a page view id; otherwise
                    // the map holds only the source.
                    event.pageViewId?.let { uuid ->
                        uriTrackingData["sourceEventId"] = uuid
                    }
                    uriHandler.launchDeepLink(this, event.deeplink, uriTrackingData)
                }
            }
        )
    }

    private fun render(state: CustomerInformationDetailsViewState) {
        when (state) {
            is CustomerInformationDetailsViewState.GeneralError -> {
                // A toast appears on every GeneralError emission, including the one sent again
                // after each restart.
                Toast.makeText(
                    this,
                    R.string.feature_staticcontent_loading_general_error,
                    Toast.LENGTH_LONG
                ).show()
                // The controller still gets the error state, so the list can reflect it as well.
                controller.setData(state)
            }
            else -> {
                (state as? CustomerInformationDetailsViewState.Success)?.title?.let { setTitle(it) }
                // Only a Success with a non-null title replaces the window title; other states
                // keep the title from the toolbar setup.
                controller.setData(state)
            }
        }
    }

    private fun setUpRecyclerView() {
        controller.apply {
            setCallbacks(
                object : CustomerInformationDetailController.CustomerInformationDetailCallback {
                    // Navigation bar clicks are ignored on this screen.
                    override fun onNavigationBarClick(navigationBar: NavigationBar) {}

                    override fun onComponentClick(shopInShopId: String, component: Component) {
                        viewModel.onComponentClicked(component)
                    }

                    override fun onComponentVisible(shopInShopId: String, component: Component) {
                        viewModel.trackComponentImpression(component)
                    }

                    override fun onRichTextLinkClick(
                        uri: Uri,
                        component: Component,
                        richTextLinkIndex: Int
                    ) {
                        uriHandler.openUri(
                            this@CustomerInformationDetailActivity,
                            uri
                        )
                        // The URI is opened first and the link click is tracked afterwards, with
                        // its component and link index.
                        viewModel.trackRichTextLinkClick(uri, component, richTextLinkIndex)
                    }

                    // Plain link clicks open the URI without any tracking.
                    override fun onLinkClick(uri: Uri) {
                        uriHandler.openUri(
                            this@CustomerInformationDetailActivity,
                            uri
                        )
                    }
                }
            )

            // EpoxyFopCleaner is given the recycler and registered as a listener on model builds.
            addModelBuildListener(EpoxyFopCleaner(binding.contentDetailsRecycler))

            binding.contentDetailsRecycler.setController(this)

            // Attaching the visibility tracker lets Epoxy report model visibility;
            // onComponentVisible, which forwards component impressions to the view model, is one
            // of the controller callbacks above.
            val tracker = EpoxyVisibilityTracker()
            tracker.attach(binding.contentDetailsRecycler)
        }
    }

    /**
     * When the screen was opened through start, source and sourceEventId are null here.
     */
    override fun getPageViewEvent(): PageViewEvent =
        PageViewEvent(
            PageId.STATIC_CONTENT,
            source = source,
            sourceEventId = sourceEventId,
        )

    companion object {
        // The caller's StaticContent is split into four extras, which the lazy properties above
        // read back one by one.
        fun start(
            from: Activity,
            customerInformation: StaticContent
        ) {
            Intent(from, CustomerInformationDetailActivity::class.java).apply {
                putExtra("extraPageId", customerInformation.pageId)
                putExtra("extraCustomerInformationTitle", customerInformation.title)
                putExtra("extraCustomerInformation", customerInformation.content)
                putExtra("extraCustomerInformationType", customerInformation.type)
            }.also { from.startActivity(it) }
        }
    }
}
