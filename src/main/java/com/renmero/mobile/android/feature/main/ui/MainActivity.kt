package com.renmero.mobile.android.feature.main.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.toolbar.ToolbarWithActionBinder
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The main screen: the navigation host of the app's sections ([R.id.main_graph]) with the bottom navigation whose
 * tabs are the graph's top destinations. Other screens open it on a tab, a destination or a nested graph with
 * [start], [open], [openGraph] and [launchNavigateIntent]. The page views its screens offer are recorded while each
 * screen is started, and each screen is told the id of its page view.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var pageViewEventReporterHelper: PageViewEventReporterHelper

    @Inject
    lateinit var toolbarWithActionBinder: ToolbarWithActionBinder

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.registerFragmentLifecycleCallbacks(pageViewCallbacks, true)
        setContentView(R.layout.activity_main)
        toolbarWithActionBinder.bindToolbar(this, "", false, findViewById<View>(R.id.main_app_bar)!!)
        // The basket button, showing the customer's own basket; bindToolbar has to run first (it sets the toolbar up)
        toolbarWithActionBinder.bindDefault(this, true)
        // The Orders tab starts on the orders list's Compose version while compose_orders is on.
        if (isFeatureEnabled(FeatureFlag.COMPOSE_ORDERS)) {
            (navController.graph.findNode(R.id.orderList) as NavGraph).setStartDestination(R.id.ordersFragmentV2)
        }
        findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.setupWithNavController(navController)
    }

    /**
     * The intent's destination is opened once the start destination has started: replaced before then, the home
     * fragment's first view never gets its created state, keeps that view's observers, and fails on coming back.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) navigate(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        navigate(intent)
    }

    private fun navigate(intent: Intent) {
        val tabId = intent.getIntExtra(EXTRA_TAB_ID, 0)
        val destinationId = intent.getIntExtra(EXTRA_DESTINATION_ID, 0)
        val arguments = intent.getBundleExtra(EXTRA_ARGUMENTS)
        if (tabId != 0) navigateTo(tabId, arguments.takeIf { destinationId == 0 || destinationId == tabId }, asTab = true)
        if (destinationId != 0 && destinationId != tabId) navigateTo(destinationId, arguments, asTab = false)
    }

    private fun navigateTo(@IdRes id: Int, arguments: Bundle?, asTab: Boolean) {
        val graph = navController.graph
        if (graph.findNode(id) == null) {
            Timber.w("MainActivity: no destination ${resources.getResourceEntryName(id)} in the main graph")
            return
        }
        if (id == graph.startDestination && arguments == null) {
            navController.popBackStack(graph.startDestination, false)
            return
        }
        val options = if (asTab) {
            NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(graph.startDestination, id == graph.startDestination).build()
        } else {
            null
        }
        navController.navigate(id, arguments, options)
    }

    private val pageViewCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fragmentManager: FragmentManager, fragment: Fragment, context: Context) {
            if (fragment !is PageViewEventReporter) return
            fragment.lifecycleScope.launch {
                fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fragment.pageViewEvents()?.collect { event ->
                        trackPageView(event)?.let { fragment.onPageViewEventTracked(it) }
                    }
                }
            }
        }
    }

    private fun trackPageView(event: PageViewEvent) =
        pageViewEventReporterHelper.createPageViewId(object : PageViewEventProvider {
            override fun getPageViewEvent() = event
        })

    /** The tab whose section a destination opened with [open] belongs to. */
    enum class NavGraphs(@IdRes val tabId: Int) {
        Home(R.id.home),
        Orders(R.id.orderList),
    }

    companion object {
        private const val EXTRA_TAB_ID = "main_tab_id"
        private const val EXTRA_DESTINATION_ID = "main_destination_id"
        private const val EXTRA_ARGUMENTS = "main_destination_arguments"

        /** Brings the main screen to the front on the tab [tabId]. */
        fun start(context: Context, @IdRes tabId: Int) {
            context.startActivity(intent(context).putExtra(EXTRA_TAB_ID, tabId))
        }

        /** Brings the main screen to the front on [destinationId] in the tab of [navGraph], with [arguments]. */
        fun open(
            context: Context,
            @IdRes destinationId: Int,
            arguments: Bundle? = null,
            navGraph: NavGraphs = NavGraphs.Home,
        ) {
            context.startActivity(
                intent(context)
                    .putExtra(EXTRA_TAB_ID, navGraph.tabId)
                    .putExtra(EXTRA_DESTINATION_ID, destinationId)
                    .putExtra(EXTRA_ARGUMENTS, arguments)
            )
        }

        /** Brings the main screen to the front on the tab [tabId], whose destination gets [arguments]. */
        fun launch(activity: Activity, @IdRes tabId: Int, arguments: Bundle?) {
            activity.startActivity(intent(activity).putExtra(EXTRA_TAB_ID, tabId).putExtra(EXTRA_ARGUMENTS, arguments))
        }

        /** Brings the main screen to the front on the nested graph [destinationGraph], started with [arguments]. */
        fun openGraph(activity: Activity, @IdRes destinationGraph: Int, arguments: Bundle?) {
            launchNavigateIntent(activity, destinationGraph, arguments)
        }

        /** Brings the main screen to the front on [containerId] (a destination or nested graph) with [fragmentArgs]. */
        fun launchNavigateIntent(activity: Activity, @IdRes containerId: Int, fragmentArgs: Bundle?) {
            activity.startActivity(
                intent(activity).putExtra(EXTRA_DESTINATION_ID, containerId).putExtra(EXTRA_ARGUMENTS, fragmentArgs)
            )
        }

        private fun intent(context: Context) = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
