/*
 * Tells Hilt, in the app-wide singleton component, which implementation answers each basket
 * use-case interface, so callers inject the interface and receive this feature's class. Each
 * @Binds method only maps a constructor-injected implementation to its interface, and Dagger
 * builds that implementation itself. The checkout use case is declared with @BindsOptionalOf
 * instead, so consumers inject Optional<StartCheckoutIfEligibleUseCase>, which is empty when no
 * module in the component binds it.
 */
package com.renmero.mobile.android.feature.basket.domain.di

import com.renmero.mobile.android.feature.basket.domain.usecase.EmptyCartUseCaseImpl
import com.renmero.mobile.android.feature.basket.domain.usecase.GetCartUseCaseImpl
import com.renmero.mobile.android.feature.basket.domain.usecase.GetCurrentContributionUseCaseImpl
import com.renmero.mobile.android.feature.basket.domain.usecase.ObserveBasketErrorsUseCaseImpl
import com.renmero.mobile.android.feature.basket.domain.usecase.ObserveCartUseCaseImpl
import com.renmero.mobile.android.feature.basket.domain.usecase.RemoveMultipleProductsFromBasketUseCaseImpl
import com.renmero.mobile.android.feature.basket.domain.usecase.split.SetBasketSplitDialogWasShownUseCaseImpl
import com.renmero.mobile.android.lib.basket.domain.usecase.EmptyCartUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.GetCartUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.GetCurrentContributionUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketErrorsUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.RemoveMultipleProductsFromBasketUseCase
import com.renmero.mobile.android.lib.checkout.usecase.StartCheckoutIfEligibleUseCase
import dagger.BindsOptionalOf
import com.renmero.mobile.android.lib.basket.domain.usecase.split.ObserveCartUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.split.SetBasketSplitDialogWasShownUseCase
import com.renmero.mobile.android.feature.basket.domain.usecase.SendRemovalItemEventUseCaseImpl
import com.renmero.mobile.android.lib.basket.domain.usecase.SendRemovalItemEventUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so these bindings are visible app-wide; binding one of these
 * interfaces a second time in the same component makes Dagger fail the build with a duplicate
 * binding.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class BasketDomainModule {

    /**
     * Abstract with no body: Dagger generates the code that hands out GetCartUseCaseImpl wherever
     * GetCartUseCase is requested.
     */
    @Binds
    abstract fun bindGetCartUseCase(impl: GetCartUseCaseImpl): GetCartUseCase

    @Binds
    abstract fun bindEmptyCartUseCase(impl: EmptyCartUseCaseImpl): EmptyCartUseCase

    @Binds
    abstract fun bindObserveCartUseCase(impl: ObserveCartUseCaseImpl): ObserveCartUseCase

    @Binds
    abstract fun bindObserveBasketErrorsUseCase(impl: ObserveBasketErrorsUseCaseImpl): ObserveBasketErrorsUseCase

    @Binds
    abstract fun bindGetCurrentContributionUseCase(impl: GetCurrentContributionUseCaseImpl): GetCurrentContributionUseCase

    /**
     * The interface comes from the basket library's split package and the implementation from this
     * feature's split package.
     */
    @Binds
    abstract fun bindSetBasketSplitDialogWasShownUseCase(
        impl: SetBasketSplitDialogWasShownUseCaseImpl,
    ): SetBasketSplitDialogWasShownUseCase

    /**
     * The method is internal, unlike the others, but Dagger still uses it as a binding for the
     * public interface.
     */
    @Binds
    internal abstract fun bindRemoveMultipleProductsFromBasketUseCase(
        impl: RemoveMultipleProductsFromBasketUseCaseImpl,
    ): RemoveMultipleProductsFromBasketUseCase

    @Binds
    abstract fun bindSendRemovalItemEventUseCase(impl: SendRemovalItemEventUseCaseImpl): SendRemovalItemEventUseCase

    /** Bound by the checkout (feature/checkout) once it is in; the basket's checkout buttons need it. */
    @BindsOptionalOf
    abstract fun optionalStartCheckoutIfEligibleUseCase(): StartCheckoutIfEligibleUseCase
}
