/*
 * Wires the delivery channel feature into Hilt: the subscription clearing use case, the channel
 * loader, the navigator registered for DeliveryChannelRoute, and the delivery pass banner's click
 * behaviour.
 */
package com.renmero.mobile.android.feature.deliverychannel.di

import android.content.Intent
import android.net.Uri
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.putCheckoutWalkParam
import com.renmero.mobile.android.feature.deliverychannel.data.datasource.network.DeliveryChannelNetworkDataSource
import com.renmero.mobile.android.feature.deliverychannel.ui.DeliveryChannelActivity
import com.renmero.mobile.android.feature.deliverypass.ui.navigation.DeliveryPassWebLauncher
import com.renmero.mobile.android.lib.slot.deliverychannel.data.datasource.network.DeliveryChannelRestClient
import com.renmero.mobile.android.lib.slot.deliverychannel.navigation.DeliveryChannelParams
import com.renmero.mobile.android.lib.slot.deliverychannel.navigation.DeliveryChannelRoute
import com.renmero.mobile.android.lib.slot.deliverychannel.usecase.GetDeliveryChannelUseCase
import com.renmero.mobile.android.lib.subscription.domain.ClearSubscriptionUseCase
import com.renmero.mobile.android.lib.subscription.ui.DeliverPassBannerClickListener
import com.renmero.mobile.android.lib.subscription.ui.SubscriptionsRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/** The delivery channel choice (DeliveryChannelActivity), opened through DeliveryChannelParams. */
@Module
@InstallIn(SingletonComponent::class)
abstract class DeliveryChannelModule {

    /**
     * SubscriptionsRepository also serves as ClearSubscriptionUseCase, so clearing goes through
     * the same repository type that the channel loader writes the subscription into.
     */
    @Binds
    abstract fun bindClearSubscriptionUseCase(impl: SubscriptionsRepository): ClearSubscriptionUseCase

    companion object {
        /**
         * Unscoped: each injection builds a new data source with its own Retrofit client, using
         * the shared OverviewMapper and the injected repository.
         */
        @Provides
        fun provideGetDeliveryChannelUseCase(retrofit: Retrofit, subscriptions: SubscriptionsRepository): GetDeliveryChannelUseCase =
            DeliveryChannelNetworkDataSource(
                retrofit.create(DeliveryChannelRestClient::class.java),
                DeliveryChannelNetworkDataSource.OverviewMapper,
                subscriptions,
            )

        /**
         * Put into the navigator map under DeliveryChannelRoute, so a navigation call with that
         * route reaches this navigator.
         */
        @Provides
        @IntoMap
        @ClassKey(DeliveryChannelRoute::class)
        fun provideDeliveryChannelNavigator(): Navigator = object : Navigator {
            override fun navigate(params: Navigator.Params) {
                // Any other params type throws IllegalArgumentException before an activity is
                // started.
                require(params is DeliveryChannelParams) { "This navigator requires DeliveryChannelParams" }
                // as the slot booking's navigator does: a slot that changes the basket's is booked on the way to checkout
                params.context.startActivity(
                    Intent(params.context, DeliveryChannelActivity::class.java).putCheckoutWalkParam(CheckoutWalkParam(params.affectsBasket)),
                )
            }
        }

        /** The banner opens the delivery pass page of the server's site for the subscription. */
        @Provides
        fun provideDeliverPassBannerClickListener(launcher: DeliveryPassWebLauncher): DeliverPassBannerClickListener =
            object : DeliverPassBannerClickListener {
                // The subscription id is URI-encoded, so it stays one path segment: id "a/b"
                // becomes "delivery-pass/a%2Fb".
                override fun createClickListener(activity: android.app.Activity, subscription: com.renmero.mobile.android.core.common.ui.subscription.Subscription) =
                    android.view.View.OnClickListener { launcher.launch(activity, "delivery-pass/" + Uri.encode(subscription.id), false) }
            }
    }
}
