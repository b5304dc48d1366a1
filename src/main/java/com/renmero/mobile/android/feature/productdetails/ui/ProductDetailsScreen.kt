/*
 * Builds the product details screen in Compose as a Scaffold with a search app bar. Its body shows
 * a loading, success or error view based on the details view model's state, with the current
 * notification drawn over it. Inside the body, lifecycle effects trigger the view model's refresh
 * and impression calls. A side effect registers fragment result listeners that send quick-add and
 * review submission results back to the details view model. The reviews view model is handed to
 * the success view and has its impressions sent on stop.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.os.Build
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.toolbar.ToolbarWithActionBinder
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.SearchAppBar
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.compose.NotificationComposable
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsViewModel
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult

/**
 * Product details screen: shows a loading, content or error state below a search app bar,
 * with the current notification drawn on top.
 */
@Composable
public fun ProductDetailsContent(
  activity: AppCompatActivity,
  args: ProductDetailsArgs,
  detailsViewModelExtras: CreationExtras,
  toolbarBinder: ToolbarWithActionBinder,
  showSortDialog: (List<SortOption>) -> Unit,
  detailsVM: ProductDetailsViewModel =
    viewModel<ProductDetailsViewModel>(factory = null, extras = detailsViewModelExtras),
  reviewsVM: ProductReviewsViewModel,
) {
  // Collected only while the lifecycle is at least STARTED; the resulting State is read at the
  // bottom of the body through readNotificationData.
  val notificationState = detailsVM.notificationFlow.collectAsStateWithLifecycle()
  val snackbarModifier = Modifier.systemBarsPadding()
  Scaffold(
    modifier = snackbarModifier,
    topBar = {
      SearchAppBar(
        activity = activity,
        toolbarBinder = toolbarBinder,
        title = stringResource(R.string.product_details_toolbar_title),
      )
    },
  ) {
      padding ->

    LifecycleEvents(detailsVM, reviewsVM)
    ObserveResults(
      activity = activity,
      detailsVM = detailsVM,
    )
    val state = detailsVM.viewState.collectAsStateWithLifecycle().value

    // Loading takes priority, so loading=true still shows the loading screen even when product
    // details are already present.
    if (state.loading) {
      AnnouncingLoadingScreen(modifier = Modifier.padding(padding).testTag("product_details_loading_screen"))
    } else {
      // Success needs both a null error and non-null details; an error alongside details, or no
      // details at all, falls through to the error screen.
      if (state.error == null && state.productDetails != null) {
        ProductDetailSuccessScreen(
          activity = activity,
          detailsVM = detailsVM,
          reviewsVM = reviewsVM,
          showSortDialog = showSortDialog,
          product = state.productDetails.product,
          args.analyticsData,
          state.quickAddEnabled,
          modifier = Modifier.padding(padding),
        )
      } else {
        EmptyOrErrorScreen(
          modifier = Modifier.padding(padding).testTag("product_details_error_screen"),
          title = stringResource(id = R.string.product_details_error_message),
        )
      }
    }

    // Composed after the state branch so the notification is drawn above whichever view was
    // chosen.
    NotificationComposable(notificationData = readNotificationData(notificationState))
  }
}

private fun readNotificationData(
  state: State<NotificationData?>,
): NotificationData? = state.value

@Composable
private fun ObserveResults(
  activity: AppCompatActivity,
  detailsVM: ProductDetailsViewModel,
) {
  // SideEffect runs after every successful recomposition, so both listeners are registered again
  // each time; a new registration for the same key replaces the previous listener, and the
  // activity lifecycle owner removes them when it is destroyed.
  SideEffect {
    val supportFragmentManager = activity.supportFragmentManager
    supportFragmentManager.setFragmentResultListener(
      "quick_add_request",
      activity,
    ) { _, bundle ->
      detailsVM.onQuickAddResult(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          // API 33 and above use the typed lookup; older versions use the deprecated untyped call
          // with a safe cast, so a missing or differently typed value reaches onQuickAddResult as
          // null.
          bundle.getParcelable("arg_quick_add_result", QuickAddResult::class.java)
        } else {
          @Suppress("DEPRECATION")
          bundle.getParcelable<Parcelable>("arg_quick_add_result") as? QuickAddResult
        },
      )
    }
    supportFragmentManager.setFragmentResultListener(
      "ProductReviewSubmissionRequest",
      activity,
    ) { _, bundle ->
      SnackbarBuilder(activity)
        .setText(activity.getString(R.string.product_review_submitted_message))
        .show()
      // getInt yields 0 when the rating key is absent from the bundle.
      detailsVM.reportProductRating(
        bundle.getInt("ProductReviewSubmissionRating"),
      )
    }
  }
}

@Composable
private fun LifecycleEvents(
  detailsVM: ProductDetailsViewModel,
  reviewsVM: ProductReviewsViewModel,
) {
  // The key is a constant, so the effect restarts only through lifecycle changes, running again on
  // each ON_START.
  LifecycleStartEffect("ProductDetailsScreen") {
    detailsVM.refreshQuickAddEligibility()
    // onStopOrDispose runs on ON_STOP and when leaving the composition.
    onStopOrDispose {
      reviewsVM.sendReviewImpressions()
      reviewsVM.sendRatingsDashboardImpressions()
      detailsVM.clearBanners()
      detailsVM.flushPromotionImpressions()
    }
  }
  LifecycleResumeEffect("ProductDetailsScreen") {
    // The provider lambda reads pageViewId each time it is called instead of capturing the value
    // present at resume.
    detailsVM.setPageViewIdProvider { detailsVM.pageViewId }
    detailsVM.refreshAdvertisingBanners()
    // Runs on ON_PAUSE and also when the screen leaves the composition.
    onPauseOrDispose { detailsVM.pauseImpressions() }
  }
}
