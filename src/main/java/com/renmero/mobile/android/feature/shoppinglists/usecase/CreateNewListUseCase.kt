/*
 * Creates a shopping list only when the stored count is below the configured maximum and the name
 * passes ListNameValidator, reporting each refusal as a Single error rather than throwing.
 */
package com.renmero.mobile.android.feature.shoppinglists.usecase

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.CreateShoppingListResult
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.feature.shoppinglists.data.datasource.network.MaxListsReachedException
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import io.reactivex.Single

class CreateNewListUseCase(
    private val validator: ListNameValidator,
    private val repository: ShoppingListsRepository,
    private val config: Config,
) {

    fun createList(listName: String, retailerProductReference: RetailerProductReference?): Single<CreateShoppingListResult> {
        val currentListCount = repository.getShoppingListCount()
        val maxListCount = config.maxShoppingLists
        // The limit applies only when both numbers are known. With 10 lists and a maximum of 10
        // the result is MaxListsReachedException, while a null count or maximum skips the check.
        if (currentListCount != null && maxListCount != null && currentListCount >= maxListCount) {
            return Single.error(MaxListsReachedException())
        }

        // The limit check wins over name errors. A valid trimmed name is sent with the product
        // reference, or with an empty list when none is given.
        return when (val result = validator.validate(listName)) {
            ListNameValidator.ValidationResult.Empty -> Single.error(EmptyListNameException())
            ListNameValidator.ValidationResult.InvalidListName -> Single.error(InvalidListNameException())
            is ListNameValidator.ValidationResult.ValidListName -> repository.createList(result.listName, listOfNotNull(retailerProductReference))
        }
    }
}
