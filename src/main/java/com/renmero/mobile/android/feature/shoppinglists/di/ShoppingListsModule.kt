/*
 * Tells Hilt, in the app-wide singleton component, how to build the shopping lists REST client and
 * use cases. Retrofit turns the ShoppingListsRestClient interface into a working client. The
 * basket refresh is the basket feature's implementation over BasketManager, and it is handed to
 * AddListToBasketUseCase. ListNameValidator is built from Config and given to both the create and
 * the edit use cases. No provide method carries a scope annotation, so each injection site gets a
 * new instance.
 */
package com.renmero.mobile.android.feature.shoppinglists.di

import com.renmero.mobile.android.feature.basket.domain.usecase.RefreshBasketUseCaseImpl
import com.renmero.mobile.android.feature.shoppinglists.data.datasource.network.ShoppingListsRestClient
import com.renmero.mobile.android.feature.shoppinglists.usecase.AddListToBasketUseCase
import com.renmero.mobile.android.feature.shoppinglists.usecase.CreateNewListUseCase
import com.renmero.mobile.android.feature.shoppinglists.usecase.EditListUseCase
import com.renmero.mobile.android.feature.shoppinglists.usecase.ListNameValidator
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import com.renmero.mobile.android.lib.shoppinglists.usecase.RefreshBasketUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object ShoppingListsModule {

    /**
     * Retrofit.create builds an implementation of the interface from its annotations, using the
     * shared Retrofit's base URL and converters.
     */
    @Provides
    fun provideShoppingListsRestClient(retrofit: Retrofit): ShoppingListsRestClient =
        retrofit.create(ShoppingListsRestClient::class.java)

    /**
     * Binds the lib-level RefreshBasketUseCase interface to the basket feature's implementation,
     * so the add-to-basket use case depends only on the interface.
     */
    @Provides
    fun provideRefreshBasketUseCase(basketManager: BasketManager): RefreshBasketUseCase = RefreshBasketUseCaseImpl(basketManager)

    @Provides
    fun provideAddListToBasketUseCase(repository: ShoppingListsRepository, refreshBasket: RefreshBasketUseCase) =
        AddListToBasketUseCase(repository, refreshBasket)

    @Provides
    fun provideListNameValidator(config: Config) = ListNameValidator(config)

    /**
     * Config is passed in directly as well as through the validator, so the create use case reads
     * it on its own too.
     */
    @Provides
    fun provideCreateNewListUseCase(validator: ListNameValidator, repository: ShoppingListsRepository, config: Config) =
        CreateNewListUseCase(validator, repository, config)

    /**
     * Editing gets its own validator instance from the provider above, built from the same Config.
     */
    @Provides
    fun provideEditListUseCase(validator: ListNameValidator, repository: ShoppingListsRepository) =
        EditListUseCase(validator, repository)
}
