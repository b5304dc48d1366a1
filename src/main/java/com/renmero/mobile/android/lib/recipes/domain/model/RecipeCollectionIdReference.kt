package com.renmero.mobile.android.lib.recipes.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The id of one recipe collection, as the recipes endpoints and links name it. */
@Parcelize
data class RecipeCollectionIdReference(val id: String) : Parcelable
