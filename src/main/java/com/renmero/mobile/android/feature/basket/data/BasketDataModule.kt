/*
 * Wires the basket's data layer into the Hilt singleton component. Bindings let callers ask for
 * BasketRepository and the two mapper interfaces and receive their implementations. The
 * companion's providers build the single BasketManager, fed by the repository, the analytics
 * handler and the other shared services, and the Retrofit client behind the repository.
 */
package com.renmero.mobile.android.feature.basket.data

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.basket.analytics.BasketAnalyticsHandler
import com.renmero.mobile.android.feature.basket.data.datasource.network.BasketRestClient
import com.renmero.mobile.android.feature.basket.data.repository.BasketRepository
import com.renmero.mobile.android.feature.basket.data.repository.BasketRepositoryImpl
import com.renmero.mobile.android.lib.basket.domain.model.RestrictionGroupRepository
import com.renmero.mobile.android.lib.checkout.model.data.network.ICheckoutRepository
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.order.data.OrderEditRestClient
import com.renmero.mobile.android.lib.product.domain.ProductRepository
import com.renmero.mobile.android.lib.subscription.domain.GetActiveSubscriptionUseCase
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.datasource.network.mapper.BasketCartMapper
import com.renmero.mobile.core.basket.data.datasource.network.mapper.CartMapper
import com.renmero.mobile.core.basket.data.datasource.network.mapper.CommonBasketMapper
import com.renmero.mobile.core.basket.data.datasource.network.mapper.CommonBasketMapperImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class BasketDataModule {

    /**
     * Neither this binding nor BasketRepositoryImpl is scoped, so each injection builds a new
     * repository. BasketManager, being a singleton, keeps the one it was given.
     */
    @Binds
    abstract fun bindBasketRepository(impl: BasketRepositoryImpl): BasketRepository

    @Binds
    abstract fun bindCommonBasketMapper(impl: CommonBasketMapperImpl): CommonBasketMapper

    /**
     * BasketCartMapper is the mapper BasketRepositoryImpl uses to turn network DTOs into Basket
     * and Cart.
     */
    @Binds
    abstract fun bindCartMapper(impl: BasketCartMapper): CartMapper

    companion object {

        /** The basket and the cart each keep their own restriction groups. */
        @Provides
        @Singleton
        fun provideBasketManager(
            basketRepository: BasketRepository,
            orderEditRestClient: OrderEditRestClient,
            schedulers: AppSchedulers,
            appCoroutinesDispatchers: AppCoroutinesDispatchers,
            productRepository: ProductRepository,
            basketAnalyticsHandler: BasketAnalyticsHandler,
            checkoutRepository: ICheckoutRepository,
            config: Config,
            applicationScope: CoroutineScope,
            isFeatureEnabled: IsFeatureEnabledUseCase,
            getActiveSubscription: GetActiveSubscriptionUseCase,
        ): BasketManager = BasketManagerImpl(
            basketRepository = basketRepository,
            orderEditRestClient = orderEditRestClient,
            schedulers = schedulers,
            appCoroutinesDispatchers = appCoroutinesDispatchers,
            productRepository = productRepository,
            basketRestrictionGroupRepository = RestrictionGroupRepository(),
            cartRestrictionGroupRepository = RestrictionGroupRepository(),
            basketAnalyticsHandler = basketAnalyticsHandler,
            checkoutRepository = checkoutRepository,
            config = config,
            applicationScope = applicationScope,
            isFeatureEnabled = isFeatureEnabled,
            getActiveSubscription = getActiveSubscription,
        )

        /**
         * Unscoped, so each injection asks Retrofit for a client. Retrofit.create generates the
         * implementation of the interface's annotated methods at runtime.
         */
        @Provides
        fun provideBasketRestClient(retrofit: Retrofit): BasketRestClient =
            retrofit.create(BasketRestClient::class.java)
    }
}
