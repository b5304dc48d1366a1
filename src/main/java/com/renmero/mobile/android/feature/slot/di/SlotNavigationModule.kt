/*
 * This module adds navigators to multibound maps keyed by route class, so a lookup by a route's
 * class finds its navigator. Both book-slot navigators fetch the group's slot configuration in the
 * activity's lifecycle scope. They then pass it to BookSlotLauncher, or pass null if the fetch
 * failed. The change-of-slot navigator skips the fetch and starts BookSlotActivity directly when
 * it has no group id or no ComponentActivity. The checkout-walk navigator dispatches again through
 * the injected Navigator, and the calendar navigator starts its screen through the caller's result
 * launcher.
 */
package com.renmero.mobile.android.feature.slot.di

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.renmero.mobile.android.feature.slot.data.SlotRestClient
import com.renmero.mobile.android.feature.slot.navigation.BookSlotLauncher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import android.content.Context
import android.content.Intent
import com.renmero.mobile.android.SlotBookingToHomeNavigator
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.common.ui.model.putCheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.putOrderEditParam
import com.renmero.mobile.android.feature.slot.ui.BookSlotActivity
import com.renmero.mobile.android.feature.slotbookingcalendar.ui.SlotBookingCalendarActivity
import com.renmero.mobile.android.lib.cow.navigation.CheckoutWalkParams
import com.renmero.mobile.android.lib.cow.navigation.OldCheckoutWalkParams
import com.renmero.mobile.android.lib.slot.slotbookingcalendar.navigation.SlotBookingCalendarParams
import com.renmero.mobile.android.lib.slot.slotbookingcalendar.navigation.SlotBookingCalendarRoute
import com.renmero.mobile.android.lib.slot.navigation.BookSlotParams
import com.renmero.mobile.android.lib.slot.navigation.BookSlotRoute
import com.renmero.mobile.android.lib.user.navigation.CheckUserDetailsToBookParams
import com.renmero.mobile.android.lib.user.navigation.UserDetailsToBookRoute
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider

/**
 * The routes into slot booking: the basket's and home's book-a-slot (CheckUserDetailsToBookParams: from the basket
 * the booking leads on into checkout) and the checkout summary's change of slot (BookSlotParams, a carrier group's), both opening
 * slot booking through the first commit's BookSlotLauncher (the carriers' screen for a CARRIER slot configuration); and the way back home
 * once a slot is booked.
 */
@Module
@InstallIn(SingletonComponent::class)
object SlotNavigationModule {

    /**
     * params.activity must be a ComponentActivity: the cast before launch throws
     * ClassCastException otherwise. Any other params type fails the require with
     * IllegalArgumentException.
     */
    @Provides
    @IntoMap
    @ClassKey(UserDetailsToBookRoute::class)
    fun provideUserDetailsToBookNavigator(retrofit: Retrofit): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            require(params is CheckUserDetailsToBookParams) { "This navigator requires CheckUserDetailsToBookParams" }
            // the group's slot configuration picks the carriers' screen (CARRIER) or the standard booking
            (params.activity as ComponentActivity).lifecycleScope.launch {
                // With no shipping group, or no id, this asks with the empty string, which the
                // configuration endpoint takes as the whole basket.
                val group = params.shippingGroupData?.shippingGroupId.orEmpty()
                // Any failure other than cancellation becomes a null configuration, so a booking
                // screen still opens. CancellationException is rethrown so the coroutine stops
                // when the lifecycle scope is cancelled, for example once the activity is
                // destroyed.
                val configuration = runCatching { retrofit.create(SlotRestClient::class.java).getSlotConfiguration(group) }
                    .onFailure { if (it is CancellationException) throw it }.getOrNull()
                // A new launcher is created for each navigation. It runs on the lifecycle scope's
                // main dispatcher after the network call has returned.
                BookSlotLauncher().launch(params.activity, params.fromBasket, params.fromEditOrder, params.shippingGroupData, configuration)
            }
        }
    }

    @Provides
    @IntoMap
    @ClassKey(BookSlotRoute::class)
    fun provideBookSlotNavigator(retrofit: Retrofit): Navigator = object : Navigator {
        // Same flow as the basket's navigator, but it works from an optional group id and a plain
        // context.
        override fun navigate(params: Navigator.Params) {
            require(params is BookSlotParams) { "This navigator requires BookSlotParams" }
            // the summary names its checkout group by id alone; a group's slot configuration picks its booking screen
            val group = params.shippingGroupId?.let { ShippingGroupData(it, "", emptyList(), null, null) }
            val activity = params.context as? ComponentActivity
            // The group is null only when the summary gives no id. If that happens, or the context
            // is not a ComponentActivity (so there is no lifecycle scope), no configuration is
            // fetched and BookSlotActivity opens with editing off.
            if (group == null || activity == null) return params.context.startBookSlot(params.affectsBasket, false, group)
            // The group here has only its id. Its name is empty and its other data is absent, and
            // that is what the launcher receives.
            activity.lifecycleScope.launch {
                // The cancellation rule is the same as above: a failed fetch gives a null
                // configuration, and a cancelled scope stops the coroutine.
                val configuration = runCatching { retrofit.create(SlotRestClient::class.java).getSlotConfiguration(group.shippingGroupId) }
                    .onFailure { if (it is CancellationException) throw it }.getOrNull()
                // On this route, order editing is always false.
                BookSlotLauncher().launch(activity, params.affectsBasket, false, group, configuration)
            }
        }
    }

    /**
     * Unscoped: a new navigator is built each time the map is provided.
     */
    @Provides
    @IntoMap
    @ClassKey(OldNavigationRoute.SlotBookingToHome::class)
    fun provideSlotBookingToHomeNavigator(): OldNavigator = SlotBookingToHomeNavigator()

    /** The checkout walk once a slot is booked, through the walk's own route. */
    @Provides
    @IntoMap
    @ClassKey(OldNavigationRoute.SlotBookingToCheckoutWalk::class)
    fun provideSlotBookingToCheckoutWalkNavigator(navigator: Provider<Navigator>): OldNavigator = object : OldNavigator {
        // If args is not OldCheckoutWalkParams, or is absent, the source, page view id and booked
        // slot are null. A null activity fails requireNotNull with IllegalArgumentException.
        override fun navigate(params: OldNavigator.NavigationParams) {
            val args = params.args as? OldCheckoutWalkParams
            // The Provider delays getting the Navigator until a navigation runs, and it calls
            // get() again on each one.
            navigator.get().navigate(
                CheckoutWalkParams(requireNotNull(params.activity), args?.source, args?.pageViewEventId, args?.bookedSlot),
            )
        }
    }

    @Provides
    @IntoMap
    @ClassKey(SlotBookingCalendarRoute::class)
    fun provideSlotBookingCalendarNavigator(): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            // Any other params type throws IllegalArgumentException.
            require(params is SlotBookingCalendarParams) { "This navigator requires SlotBookingCalendarParams" }
            // The result returns to whatever registered params.launcher.
            // SlotBookingCalendarActivity must read the two extras under these exact keys.
            params.launcher.launch(
                Intent(params.activity, SlotBookingCalendarActivity::class.java)
                    .putExtra("extra_address_key", params.selectedAddress)
                    .putExtra("extra_shipping_group_key", params.shippingGroup),
            )
        }
    }

    /**
     * Used only by the change-of-slot navigator's fallback.
     */
    private fun Context.startBookSlot(checkoutWalk: Boolean, isEditingOrder: Boolean, shippingGroup: ShippingGroupData?) {
        // The checkout-walk and editing flags travel as their own extras. The group travels under
        // extraShippingGroup, null when absent.
        val intent = Intent(this, BookSlotActivity::class.java)
            .putCheckoutWalkParam(CheckoutWalkParam(checkoutWalk))
            .putOrderEditParam(OrderEditParam(isEditingOrder))
            .putExtra("extraShippingGroup", shippingGroup)
        // Starting an activity from a context that is not an activity needs NEW_TASK, or Android
        // throws from startActivity.
        if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
