/*
 * Binds an activity's toolbar, search field and basket button to navigation and to a
 * ToolbarActionsViewModel. Each bind call finds a container view and wraps its toolbar and
 * editing-order banner in a ToolbarHolder; bindToolbar also installs that toolbar as the support
 * action bar. The basket button's click and the view model's state, edit and event LiveData then
 * drive the basket's visibility, price text, label, editing banner, fade animation, accessibility
 * announcement and navigation. The three mutable fields are shared across calls, so toolbarHolder
 * must be set by a bind call before bindDefault or any state update runs.
 */
package com.renmero.mobile.android.common.activity.toolbar

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.lokalise.sdk.LokaliseResources
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.toolbar.ToolbarWithActionBinder
import com.renmero.mobile.android.core.common.toolbar.ToolbarWithActionBinder.ToolbarCallbacks
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.searchbar.DummySearchView
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.accessibilityDelegateFor
import com.renmero.mobile.android.core.util.applyTextStyle
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.core.util.archcomponents.isAccessibilityEnabled
import com.renmero.mobile.android.core.util.archcomponents.isAlive
import com.renmero.mobile.android.core.util.archcomponents.isStarted
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.search.navigation.SearchEntryParams
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.core.basket.domain.model.BasketState
import com.renmero.mobile.core.basket.domain.model.ToolbarBasketConfig
import fr.monoprix.ocommerce.R
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * basketOnToolbarConfig is both written here (bindDefault pushes the regular-basket config) and
 * read here (announceBasketPrice checks its current isSignedIn value).
 */
@SuppressWarnings("TooManyFunctions")
internal class ToolbarWithActionBinderImpl(
    private val basketOnToolbarConfig: BehaviorSubject<ToolbarBasketConfig>,
    private val viewModelFactory: ViewModelFactory<ToolbarActionsViewModel>,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val toolbarActionsUIHelper: ToolbarActionsUIHelper,
    private val navigator: Navigator
) : ToolbarWithActionBinder {
    /**
     * Assigned only in observeViewModel, which runs only when the basket button exists; the
     * default basket click reads it, so without that button it stays uninitialized.
     */
    private lateinit var viewModel: ToolbarActionsViewModel
    /**
     * Replaced on every bind call, so the banner and toolbar always belong to the most recently
     * bound container.
     */
    private lateinit var toolbarHolder: ToolbarHolder
    /**
     * Price from the previous basket state, null until the first one arrives; it exists only to
     * detect price changes for announcements.
     */
    private var lastBasketPrice: String? = null

    override fun bindWithTitle(
        activity: AppCompatActivity,
        title: String,
        displayHomeAsUpEnabled: Boolean,
        containerId: Int?
    ) {
        // A null containerId makes the whole window's decor view the container.
        val container = findContainerView(activity, containerId)
        bindToolbar(
            activity,
            title,
            displayHomeAsUpEnabled,
            container
        )
    }

    override fun bindDefault(
        activity: AppCompatActivity,
        defaultBasketConfig: Boolean
    ) {
        if (defaultBasketConfig) {
            basketOnToolbarConfig.onNext(ToolbarBasketConfig(BasketState.DisplayRegularBasket))
        }

        setupBasketButton(activity)
    }

    override fun bindToolbar(
        activity: AppCompatActivity,
        title: String,
        displayHomeAsUpEnabled: Boolean,
        container: View
    ) {
        toolbarHolder = ToolbarHolder(container)

        // Must run before setHomeAsUp, which works through supportActionBar and would otherwise
        // act on no action bar or on a previous one.
        activity.setSupportActionBar(toolbarHolder.toolbar)
        setHomeAsUp(activity, displayHomeAsUpEnabled)
        activity.title = title

        setupSearch(activity, container)
    }

    override fun bindWithCallbacks(
        activity: AppCompatActivity,
        toolbarCallbacks: ToolbarCallbacks,
        mainActivityFragment: Fragment,
        containerId: Int?
    ) {
        // Unlike bindToolbar, this neither installs the toolbar as the action bar nor sets a
        // title; basket clicks go to toolbarCallbacks and observers follow the fragment's
        // lifecycle.
        val container = findContainerView(activity, containerId)

        toolbarHolder = ToolbarHolder(container)

        setupBasketButton(activity, toolbarCallbacks, mainActivityFragment)

        setupSearch(activity, container)
    }

    // the screens' short form, the toolbar already being the action bar (checkout summary): the basket button only
    override fun bind(activity: AppCompatActivity, defaultBasketConfig: Boolean) {
        // ToolbarHolder is built from the decor view here because bindDefault needs toolbarHolder
        // already set.
        toolbarHolder = ToolbarHolder(findContainerView(activity, null))
        bindDefault(activity, defaultBasketConfig)
    }

    /**
     * An id that matches no view also falls back to the decor view, since the null lookup result
     * hits the elvis operator.
     */
    private fun findContainerView(activity: Activity, containerId: Int?): View =
        containerId?.let { activity.findViewById<View>(it) } ?: activity.window.decorView

    private fun announceBasketPrice(activity: AppCompatActivity, basketPrice: String, taxPriceInfo: CharSequence) {
        // Announcements are sent only while accessibility is on and the activity is alive and started.
        if (isAccessibilityActive(activity)) {
            // Example: states with prices "10,00" then "10,00" announce nothing, a following
            // "12,50" is announced; signed-out users are never announced to.
            if (basketOnToolbarConfig.value?.isSignedIn == true && isBasketPriceChanged(basketPrice)) {
                val accessibilityEvent = AccessibilityEvent.obtain()
                accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                accessibilityEvent.text.add(activity.getString(R.string.toolbar_action_basket))
                accessibilityEvent.text.add(basketPrice)

                // An alternate-pronunciation tax note is announced in its spoken form, a plain one
                // as is, and an empty one is left out.
                if (taxPriceInfo is AlternatePronunciationString) {
                    accessibilityEvent.text.add(taxPriceInfo.asPronounced)
                } else if (taxPriceInfo.isNotEmpty()) {
                    accessibilityEvent.text.add(taxPriceInfo)
                }

                toolbarHolder.toolbar.sendAccessibilityEventUnchecked(accessibilityEvent)
            }
        }
        // Updated even when nothing was announced, so a change made while accessibility was off is
        // not announced later.
        lastBasketPrice = basketPrice
    }

    // The first price seen is not treated as a change
    private fun isBasketPriceChanged(basketPrice: String) = lastBasketPrice?.let { it != basketPrice } == true

    private fun buildBasketText(context: Context, text: String, taxInfo: CharSequence?): SpannedString {
        return SpannableStringBuilder().apply {
            append(text)

            // Example: text "12,50 €" (length 7) and taxInfo "TTC" give "12,50 € TTC", with the
            // PriceNote style spanning indices 8 to 11; null or empty taxInfo leaves just the
            // text.
            if (taxInfo.isNullOrEmpty().not()) {
                append(" ")
                val start = length
                append(taxInfo)
                applyTextStyle(
                    context,
                    R.style.PriceNote,
                    start,
                    length
                )
            }
        }.let { SpannedString(it) }
    }

    private fun setupBasketButton(
        activity: AppCompatActivity,
        toolbarCallbacks: ToolbarCallbacks? = null,
        mainActivityFragment: Fragment? = null
    ) {
        // The basket button is looked up in the whole activity, not in the bound container.
        val basketButton = activity.findViewById<LinearLayout>(R.id.basket_button_reduced)
        (activity.resources as LokaliseResources).translateToolbarMenuItems(toolbarHolder.toolbar)
        if (basketButton != null) {
            basketButton.setOnClickListener {
                // Supplied callbacks take precedence over the view model's basket navigation.
                if (toolbarCallbacks != null) {
                    toolbarCallbacks.onBasketClicked()
                } else {
                    viewModel.navigateToBasket()
                }
            }

            observeViewModel(activity, ActionHolder(basketButton), mainActivityFragment)
        } else {
            // Without the button no LiveData observers are registered, so the toolbar receives no
            // basket updates.
            Timber.e("Could not find Basket action in menu")
        }
    }

    private fun setupSearch(activity: AppCompatActivity, container: View) {
        // The search view is optional; its current query, or null, is passed as the search entry's
        // starting text.
        container.findViewById<DummySearchView>(R.id.toolbar_search)?.let { dummySearchView ->
            dummySearchView.setOnClickListener {
                val searchEntryParams = SearchEntryParams(
                    activity,
                    pageViewEventReporterHelper.currentPage(),
                    dummySearchView.query?.toString()
                )
                navigator.navigate(searchEntryParams)
            }
        }
    }

    private fun isAccessibilityActive(activity: AppCompatActivity): Boolean {
        // All three conditions must hold before an accessibility announcement is sent.
        return activity.isAccessibilityEnabled && activity.isAlive && activity.isStarted
    }

    private fun applyLabel(actionHolder: ActionHolder, label: ToolbarActionsState.Label, context: Context) {
        when (label) {
            is ToolbarActionsState.Label.Savings -> {
                actionHolder.labelView?.apply {
                    visibility = View.VISIBLE
                    setBackgroundResource(R.drawable.savings_background)

                    setTextColor(ContextCompat.getColor(context, R.color.basket_savings_text))
                    text = label.toCharSequence()
                    // Clearing the delegate drops any delegate a previous minimum-order label
                    // installed on the same view.
                    accessibilityDelegate = null
                }
            }
            is ToolbarActionsState.Label.MinimumOrder -> {
                actionHolder.labelView?.apply {
                    visibility = View.VISIBLE
                    setBackgroundResource(R.drawable.minimum_label_background)

                    setTextColor(ContextCompat.getColor(context, R.color.basket_minimum_text))
                    val charSequence = toolbarActionsUIHelper.minimumOrderLabel(label.current, label.minimum)
                    text = charSequence
                    // The delegate reads out the same text that is displayed.
                    accessibilityDelegate = accessibilityDelegateFor(charSequence)
                }
            }
            is ToolbarActionsState.Label.Gone -> {
                // Only visibility changes, so the old text and background remain for when a label
                // is shown again.
                actionHolder.labelView?.visibility = View.GONE
            }
        }.exhaustive
    }

    private fun setHomeAsUp(activity: AppCompatActivity, displayHomeAsUpEnabled: Boolean) {
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled)
    }

    private fun observeViewModel(
        activity: AppCompatActivity,
        actionHolder: ActionHolder,
        mainActivityFragment: Fragment? = null
    ) {
        // The view model is always scoped to the activity, while observers stop with the fragment
        // when one is given.
        val lifecycleOwner: LifecycleOwner = mainActivityFragment ?: activity
        viewModel = ViewModelProvider(activity, viewModelFactory)[ToolbarActionsViewModel::class.java]
        // A running edit fades the basket out and a finished one fades it back in.
        viewModel.editOnToolbarLiveData.observe(lifecycleOwner) { isRunningEdit ->
            animatePriceChange(activity, actionHolder, isRunningEdit)
        }

        viewModel.eventLiveData.observe(
            lifecycleOwner,
            EventObserver {
                when (it) {
                    ToolbarActionsEvent.NavigateToBasket -> {
                        val basketParams = BasketParams(activity)
                        navigator.navigate(basketParams)
                    }
                }
            }
        )

        viewModel.stateLiveData.observe(
            lifecycleOwner,
            {
                when (it) {
                    is ToolbarActionsState.BasketVisible -> {
                        // The banner is updated before the basket views in each visible state.
                        setEditingBanner(it.isEditingOrder, it.editingOrderMessage)

                        // Price updates are skipped when the button layout has no price view.
                        actionHolder.priceView?.let { text ->
                            text.isEnabled = it.isBasketEnabled
                            text.visibility = View.VISIBLE
                            text.text = buildBasketText(text.context, it.basketPrice, it.taxPriceInfo)
                            text.accessibilityDelegate = accessibilityDelegateFor(
                                toolbarActionsUIHelper.basketContentDescription(it.basketPrice, it.taxPriceInfo)
                            )
                        }

                        actionHolder.basketAction.visibility = View.VISIBLE
                        applyLabel(actionHolder, it.label, activity)
                        // Runs after the views are updated and keeps lastBasketPrice current for
                        // the next state.
                        announceBasketPrice(activity, it.basketPrice, it.taxPriceInfo)
                    }
                    is ToolbarActionsState.ShowEditOrderLabelButNotBasket -> {
                        setEditingBanner(it.isEditingOrder, it.editingOrderMessage)
                        // The price view is left as it was; only BasketInvisible hides it.
                        actionHolder.basketAction.visibility = View.GONE
                    }
                    is ToolbarActionsState.BasketInvisible -> {
                        // Passing no message leaves the banner's previous text in place while
                        // hiding it.
                        setEditingBanner(false)
                        actionHolder.basketAction.visibility = View.GONE
                        actionHolder.priceView?.visibility = View.GONE
                    }
                    is ToolbarActionsState.BasketError -> {
                        // An error leaves all toolbar views unchanged and only shows a short
                        // toast.
                        Toast.makeText(activity, activity.getString(R.string.basket_synchronization_failure), Toast.LENGTH_SHORT)
                            .show()
                    }
                }.exhaustive
            }
        )
    }

    private fun animatePriceChange(activity: Activity, actionHolder: ActionHolder, isRunningEdit: Boolean) {
        // basketView is the basketAction layout itself, so a hidden basket is never animated.
        if (actionHolder.basketView.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(
                activity,
                if (isRunningEdit) R.anim.price_fade_out else R.anim.price_fade_in
            )
            actionHolder.basketView.startAnimation(animation)
        }
    }

    private fun setEditingBanner(isEditingOrder: Boolean, currentOrderId: String? = null) {
        // Message, status and icon are set only when an id is given, so showing the banner without
        // one keeps its earlier content.
        toolbarHolder.banner.visibility = if (isEditingOrder) View.VISIBLE else View.GONE
        currentOrderId?.let {
            toolbarHolder.banner.setMessage(currentOrderId)
            toolbarHolder.banner.setStatus(AlertBanner.Status.ALERT)
            toolbarHolder.banner.setIcon(R.drawable.orders_edit)
        }
    }

    class ActionHolder(
        val basketAction: LinearLayout
    ) {
        val basketView: View = basketAction
        /**
         * Both child views are optional in the button layout; the code checks each for null before
         * use.
         */
        val priceView: TextView? = basketAction.findViewById(R.id.toolbar_basket_price)
        val labelView: TextView? = basketAction.findViewById(R.id.toolbar_basket_label)
    }

    class ToolbarHolder(
        container: View
    ) {
        /**
         * Construction throws if the container lacks either the toolbar or the editing-order
         * banner, so every bind call needs both in its container.
         */
        val toolbar: Toolbar = container.findViewById(R.id.toolbar)!!
        val banner: AlertBanner = container.findViewById(R.id.editing_order_banner_message)!!
    }
}
