/*
 * Rebuilds the recipes home page's navigation arguments, a single optional event UUID, from either
 * a Bundle or a SavedStateHandle. Both factories read the same "sourceEventId" key and yield a
 * null id when the key is absent, so an args object is produced even when no arguments were
 * passed.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import java.util.UUID

data class RecipesHomePageFragmentArgs(
    val sourceEventId: UUID?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecipesHomePageFragmentArgs {
            // Sets the class loader before reading so a stored value can be deserialized with this
            // app's classes.
            bundle.classLoader = RecipesHomePageFragmentArgs::class.java.classLoader
            val __sourceEventId: UUID?
            if (bundle.containsKey("sourceEventId")) {
                // java.util.UUID implements Serializable, so this check passes and the stored
                // value is read directly.
                if (Parcelable::class.java.isAssignableFrom(UUID::class.java) ||
                    Serializable::class.java
                        .isAssignableFrom(
                            UUID::class.java,
                        )
                ) {
                    // A key present but holding null gives a null id, while a value of another
                    // type fails this cast.
                    __sourceEventId = bundle.get("sourceEventId") as UUID?
                } else {
                    throw UnsupportedOperationException(UUID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __sourceEventId = null
            }
            return RecipesHomePageFragmentArgs(__sourceEventId)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RecipesHomePageFragmentArgs {
            val __sourceEventId: UUID?
            if (savedStateHandle.contains("sourceEventId")) {
                if (Parcelable::class.java.isAssignableFrom(UUID::class.java) ||
                    Serializable::class.java
                        .isAssignableFrom(
                            UUID::class.java,
                        )
                ) {
                    // Same key and null handling as fromBundle, but read through the handle
                    // without setting a class loader.
                    __sourceEventId = savedStateHandle["sourceEventId"]
                } else {
                    throw UnsupportedOperationException(UUID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __sourceEventId = null
            }
            return RecipesHomePageFragmentArgs(__sourceEventId)
        }
    }
}
