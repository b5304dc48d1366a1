/*
 * Hosts the slot confirmation flow in one activity. onCreate reads SlotHostActivityArgs from the
 * launching intent and repacks them as SlotConfirmationFragmentArgs for the start destination of
 * nav_graph_slot. It then ties the toolbar to the NavController and registers fragment callbacks
 * on the nav host's child manager. When an attached fragment reports page views, its events go to
 * SlotHostViewModel, and any id returned is handed back to that fragment.
 */
package com.renmero.mobile.android.feature.booking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.renmero.mobile.android.core.common.activity.LokaliseActivity
import com.renmero.mobile.android.core.util.FragmentLifecycleCallbacksBuilder
import com.renmero.mobile.android.core.util.registerFragmentLifecycleCallbacks
import com.renmero.mobile.android.databinding.ActivitySlotHostBinding
import com.renmero.mobile.android.feature.slotconfirmation.ui.SlotConfirmationFragmentArgs
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

@AndroidEntryPoint(LokaliseActivity::class)
class SlotHostActivity : Hilt_SlotHostActivity() {

    /**
     * NONE skips locking because the binding is only touched from onCreate on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySlotHostBinding.inflate(layoutInflater)
    }

    /**
     * Reads the intent extras lazily through SlotHostActivityArgs.fromBundle. A missing key
     * therefore throws on first access in onCreate, not when the activity is constructed.
     */
    private val args by navArgs<SlotHostActivityArgs>()
    private val viewModel by viewModels<SlotHostViewModel>()

    /**
     * The fragment is looked up again on every access. The lookup only works after setContentView,
     * and the cast throws if the container holds no NavHostFragment.
     */
    private val navHostFragment get() = supportFragmentManager.findFragmentById(R.id.slot_nav_fragment) as NavHostFragment

    private val navController get() = navHostFragment.navController

    private val pendingDisposables: MutableMap<Fragment, Disposable> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before the layout is inflated so that the views pick up its attributes.
        setTheme(R.style.HomePageTheme)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The graph's start destination expects SlotConfirmationFragmentArgs, so the same five
        // values are copied into that type's bundle.
        val slotBundle = SlotConfirmationFragmentArgs(
            args.isCheckingOut,
            args.bookSlotResponse,
            args.isEditingOrder,
            args.selectedAddress,
            args.shippingGroup
        ).toBundle()

        // The bundle becomes the start destination's arguments; without it, the fragment's own
        // navArgs would find nothing.
        navController.setGraph(R.navigation.nav_graph_slot, slotBundle)

        // With an empty top-level set, every destination shows Up. When Up cannot pop the back
        // stack, the fallback listener finishes the activity.
        val appBarConfiguration = AppBarConfiguration.Builder(emptySet<Int>())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { closeOnNavigateUp() }
            .build()

        binding.toolbarLayout.toolbar.setupWithNavController(navController, appBarConfiguration)
        val childFragmentManager: FragmentManager = navHostFragment.childFragmentManager
        // Callbacks go on the child manager because the navigation destinations are added there,
        // not to supportFragmentManager.
        registerFragmentLifecycleCallbacks(registerFragmentCallbacks(), childFragmentManager, true)
    }

    private fun registerFragmentCallbacks(): FragmentManager.FragmentLifecycleCallbacks {
        val builder = FragmentLifecycleCallbacksBuilder()
        builder.onFragmentAttached { fragment ->
            if (fragment is PageViewEventReporter) {
                // Collecting in the fragment's lifecycleScope cancels the collection when that
                // fragment is destroyed.
                fragment.lifecycleScope.launch {
                    // A null flow means nothing is collected. An event whose tracking returns null
                    // is recorded without any callback to the fragment.
                    fragment.pageViewEvents()?.collect { event ->
                        viewModel.trackPageView(event)?.let { uuid ->
                            fragment.onPageViewEventTracked(uuid)
                        }
                    }
                }
            }
        }

        // Removes the detached fragment's entry, if any, so the map keeps no reference to it. The
        // removed disposable is then disposed.
        builder.onFragmentDetached { fragment ->
            pendingDisposables.remove(fragment)?.dispose()
        }
        return builder.build()
    }

    /**
     * Returning true tells the toolbar's Up handling that the event was consumed.
     */
    private fun closeOnNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        /**
         * putExtras copies every key from args into the intent, which is where navArgs reads them
         * back.
         */
        fun createIntent(context: Context, args: Bundle): Intent {
            return Intent(context, SlotHostActivity::class.java).putExtras(args)
        }
    }
}
