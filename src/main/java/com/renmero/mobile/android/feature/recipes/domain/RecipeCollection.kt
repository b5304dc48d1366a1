package com.renmero.mobile.android.feature.recipes.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The collection a recipe was opened from, kept for the recipe's analytics. */
@Parcelize
data class RecipeCollection(val id: String, val name: String) : Parcelable
