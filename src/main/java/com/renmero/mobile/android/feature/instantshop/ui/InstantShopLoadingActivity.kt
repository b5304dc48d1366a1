/*
 * Builds its view model through the injected factory with the optional source page view id taken
 * from the starting intent, then observes the loading state. Only ReadyToNavigate acts. On error
 * the activity shows an error toast; on success it shows a count toast and hands the result to the
 * basket launcher when one is bound. It finishes in both cases.
 */
package com.renmero.mobile.android.feature.instantshop.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.feature.instantshop.R
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketLauncher
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopState
import dagger.hilt.android.AndroidEntryPoint
import java.util.Optional
import java.util.UUID
import javax.inject.Inject

/**
 * Shows a loading animation while instant shop fills the basket, then opens the basket (or, when it failed,
 * says so and goes back to the tab).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class InstantShopLoadingActivity : Hilt_InstantShopLoadingActivity() {

    @Inject
    lateinit var viewModelFactory: InstantShopLoadingViewModel.Factory

    @Inject
    lateinit var basketLauncher: Optional<BasketLauncher>

    /**
     * viewModels calls this factory only when no view model is stored yet, so the intent extra is
     * read once per view model.
     */
    private val viewModel: InstantShopLoadingViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.create(intent.getSerializableExtra(EXTRA_SOURCE_PAGE_VIEW_ID) as UUID?) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.instant_shop_loading_activity)
        viewModel.getLoadingState().observe(this) { state ->
            if (state is LoadingState.ReadyToNavigate) navigate(state.instantShopState)
        }
    }

    private fun navigate(instantShopState: InstantShopState) {
        if (instantShopState.isError) {
            Toast.makeText(this, R.string.instant_shop_loading_error, Toast.LENGTH_LONG).show()
        } else {
            // The count both selects the plural form and is formatted into the message: 3 items
            // picks the form for 3 and shows 3.
            val added = instantShopState.items.size
            Toast.makeText(this, resources.getQuantityString(R.plurals.instant_shop_items_added, added, added), Toast.LENGTH_LONG).show()
            // The basket launcher binding is optional; without one the toast still shows and the
            // screen just finishes.
            basketLauncher.ifPresent { it.launch(this, instantShopState) }
        }
        // Reached on error and success alike.
        finish()
    }

    companion object {
        private const val EXTRA_SOURCE_PAGE_VIEW_ID = "source_page_view_id"

        /** Opens the loading screen, which starts instant shop for the page view [sourcePageViewId]. */
        fun start(activity: Activity, sourcePageViewId: UUID?) {
            activity.startActivity(
                Intent(activity, InstantShopLoadingActivity::class.java)
                    .putExtra(EXTRA_SOURCE_PAGE_VIEW_ID, sourcePageViewId),
            )
        }
    }
}
