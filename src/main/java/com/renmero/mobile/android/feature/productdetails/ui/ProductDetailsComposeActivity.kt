/*
 * Hosts the product details screen as Compose content inside an activity. Product arguments are
 * parsed from the launching intent on first use and feed two view models: a details view model
 * built by its Hilt assisted factory through creation extras, and a reviews view model built by a
 * custom provider factory from the retailer product reference. The sort dialog's result goes back
 * to that same reviews view model, so the content and the dialog act on one object. The activity
 * also reports a page view event carrying the product reference and binds the toolbar when the
 * options menu is created.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.toolbar.ToolbarWithActionBinder
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsViewModel
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class ProductDetailsComposeActivity : Hilt_ProductDetailsComposeActivity(), PageViewEventProvider {

    @Inject
    lateinit var toolbarBinder: ToolbarWithActionBinder

    @Inject
    lateinit var reviewsViewModelFactory: ProductReviewsViewModel.Factory

    @Inject
    lateinit var showSortDialog: ShowSortDialog

    /**
     * Parsed only once, on first access, which happens after the activity has its intent; later
     * reads reuse the same arguments.
     */
    private val args: ProductDetailsArgs by lazy { ProductDetailsArgs.fromIntent(intent) }

    /**
     * Kept in the activity's view model store; the same instance goes to the content and receives sort
     * selections, so both act on one object.
     */
    private val reviewsViewModel: ProductReviewsViewModel by viewModels {
        // The factory ignores modelClass and always builds a reviews view model, so the unchecked
        // cast holds only because this delegate is declared for ProductReviewsViewModel.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                reviewsViewModelFactory.create(args.retailerProductReference) as T
        }
    }

    /**
     * The sku extra is the string form of the retailer product reference; reading args here parses
     * the intent if nothing has read it yet.
     */
    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(
        pageId = PageId.PRODUCT_DETAILS,
        extraData = mapOf("sku" to args.retailerProductReference.toString()),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Turns off system window fitting so the content draws edge to edge and handling of system
        // bar insets is left to the Compose content.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            SaltTheme {
                ProductDetailsContent(
                    activity = this,
                    args = args,
                    // The details view model is built by its assisted factory from the activity's arguments
                    detailsViewModelExtras = defaultViewModelCreationExtras.withCreationCallback<ProductDetailsViewModel.Factory> { factory ->
                        factory.create(
                            args.retailerProductReference,
                            args.groupContribution,
                            args.reachedFromFeaturedProduct,
                            args.analyticsData,
                            args.productClickedIndex,
                            args.promotedCampaign,
                        )
                    },
                    toolbarBinder = toolbarBinder,
                    showSortDialog = ::navigateToSortDialog,
                    reviewsVM = reviewsViewModel
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The toolbar is bound each time the menu is created, before super decides the return
        // value that controls whether the menu is shown.
        toolbarBinder.bind(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Up navigation finishes through finishAfterTransition so any return transition can
            // play, and the event is reported as consumed.
            finishAfterTransition()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Handed to the content as its sort callback; the chosen option goes straight to the reviews
     * view model the content was given, and the dialog is tied to this activity's fragment manager
     * and lifecycle.
     */
    private fun navigateToSortDialog(sortOptions: List<SortOption>) {
        showSortDialog.show(
            fragmentManager = supportFragmentManager,
            lifecycleOwner = this,
            sortOptions = sortOptions,
            onResult = reviewsViewModel::onSortOptionSelected
        )
    }
}
