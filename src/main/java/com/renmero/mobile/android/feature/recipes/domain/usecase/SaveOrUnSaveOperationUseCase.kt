package com.renmero.mobile.android.feature.recipes.domain.usecase

import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Tells the recipe lists that a recipe was saved or taken out of the saved recipes, so they reload. */
@Singleton
class SaveOrUnSaveOperationUseCase @Inject constructor() {

    private val operations = MutableSharedFlow<RecipeIdReference>(extraBufferCapacity = 16)

    fun observe(): Flow<RecipeIdReference> = operations.asSharedFlow()

    fun onOperationDone(reference: RecipeIdReference) {
        operations.tryEmit(reference)
    }
}
