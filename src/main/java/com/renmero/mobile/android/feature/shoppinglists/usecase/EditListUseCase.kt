/*
 * Renames a list after the same name validation used for creation, returning validation failures
 * as Completable errors and passing the trimmed name to the repository.
 */
package com.renmero.mobile.android.feature.shoppinglists.usecase

import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import io.reactivex.Completable

class EditListUseCase(
    private val validator: ListNameValidator,
    private val repository: ShoppingListsRepository,
) {

    /**
     * No list-count limit applies here, unlike creating a list.
     */
    fun editList(listId: ListReference, listName: String): Completable =
        when (val result = validator.validate(listName)) {
            ListNameValidator.ValidationResult.Empty -> Completable.error(EmptyListNameException())
            ListNameValidator.ValidationResult.InvalidListName -> Completable.error(InvalidListNameException())
            is ListNameValidator.ValidationResult.ValidListName -> repository.renameList(listId, result.listName)
        }
}
