/*
 * Holds the browse container's two navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle. tabIndex defaults to 0 and sourceEventId defaults to null whenever their
 * keys are absent. fromBundle and toBundle must use the same key strings, "tabIndex" and
 * "sourceEventId", for a round trip to return equal args.
 */
package com.renmero.mobile.android.feature.browse.ui.browsecontainer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import java.util.UUID

data class BrowseContainerFragmentArgs(
    val tabIndex: Int = 0,
    val sourceEventId: UUID? = null,
) : NavArgs {

    /**
     * Example: (2, null) gives a bundle with tabIndex=2 and sourceEventId mapped to null. Reading
     * it back yields (2, null).
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putInt("tabIndex", this.tabIndex)
        // UUID implements Serializable but not Parcelable, so the putSerializable branch is the
        // one that runs. The key is written even when the id is null.
        if (Parcelable::class.java.isAssignableFrom(UUID::class.java)) {
            __result.putParcelable("sourceEventId", this.sourceEventId as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UUID::class.java)) {
            __result.putSerializable("sourceEventId", this.sourceEventId as Serializable?)
        }
        return __result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION", "Unchecked")
        fun fromBundle(bundle: Bundle): BrowseContainerFragmentArgs {
            // The class loader is set before any value is read, so stored objects resolve with
            // this module's classes.
            bundle.classLoader = BrowseContainerFragmentArgs::class.java.classLoader
            val __tabIndex: Int
            // An empty bundle gives tabIndex 0 and sourceEventId null.
            if (bundle.containsKey("tabIndex")) {
                __tabIndex = bundle.getInt("tabIndex")
            } else {
                __tabIndex = 0
            }
            val __sourceEventId : UUID?
            if (bundle.containsKey("sourceEventId")) {
                if (Parcelable::class.java.isAssignableFrom(UUID::class.java) ||
                    Serializable::class.java.isAssignableFrom(UUID::class.java)) {
                    // The stored value is cast to UUID?, so a non-UUID stored under this key
                    // throws ClassCastException.
                    __sourceEventId = bundle.get("sourceEventId") as UUID?
                } else {
                    throw UnsupportedOperationException(UUID::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __sourceEventId = null
            }
            return BrowseContainerFragmentArgs(__tabIndex, __sourceEventId)
        }

        @Suppress("DEPRECATION", "Unchecked")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BrowseContainerFragmentArgs {
            val __tabIndex : Int?
            if (savedStateHandle.contains("tabIndex")) {
                // A present key that holds null is rejected, because the Int argument allows no
                // null. An absent key falls back to 0.
                __tabIndex = savedStateHandle["tabIndex"]
                if (__tabIndex == null) {
                    throw IllegalArgumentException("Argument \"tabIndex\" of type integer does not support null values")
                }
            } else {
                __tabIndex = 0
            }
            val __sourceEventId : UUID?
            if (savedStateHandle.contains("sourceEventId")) {
                if (Parcelable::class.java.isAssignableFrom(UUID::class.java) ||
                    Serializable::class.java.isAssignableFrom(UUID::class.java)) {
                    // The value is read as UUID? with no runtime check here. A stored null leaves
                    // the id null.
                    __sourceEventId = savedStateHandle["sourceEventId"]
                } else {
                    throw UnsupportedOperationException(UUID::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __sourceEventId = null
            }
            return BrowseContainerFragmentArgs(__tabIndex, __sourceEventId)
        }
    }
}
