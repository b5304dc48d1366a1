/*
 * Exposes reading the home page's arguments from a SavedStateHandle as an instance method.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import androidx.lifecycle.SavedStateHandle

class RecipesHomePageFragmentArgumentsResolver {

    fun resolve(savedStateHandle: SavedStateHandle) = RecipesHomePageFragmentArgs.fromSavedStateHandle(savedStateHandle)
}
