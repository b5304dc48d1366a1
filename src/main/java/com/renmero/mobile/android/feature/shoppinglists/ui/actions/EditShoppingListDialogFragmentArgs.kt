/*
 * The dialog's navigation arguments are converted between a data class and a Bundle. toBundle
 * writes listId, listName and pageViewId under the same keys that fromBundle reads. It picks
 * putParcelable or putSerializable by checking at run time whether each declared class implements
 * Parcelable or Serializable. fromBundle requires all three keys to be present. listId and
 * listName must also be non-null, while pageViewId may hold null. A missing key or a null required
 * value throws IllegalArgumentException.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.reference.ListReference
import java.io.Serializable
import java.util.UUID

data class EditShoppingListDialogFragmentArgs(
    val listId: ListReference,
    val listName: String,
    val pageViewId: UUID?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ListReference::class.java)) {
            result.putParcelable("listId", this.listId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ListReference::class.java)) {
            result.putSerializable("listId", this.listId as Serializable)
        } else {
            throw UnsupportedOperationException(ListReference::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("listName", this.listName)
        // java.util.UUID implements Serializable but not Parcelable, so this takes the
        // putSerializable branch. A null pageViewId is stored as a null entry under its key.
        if (Parcelable::class.java.isAssignableFrom(UUID::class.java)) {
            result.putParcelable("pageViewId", this.pageViewId as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UUID::class.java)) {
            result.putSerializable("pageViewId", this.pageViewId as Serializable?)
        } else {
            throw UnsupportedOperationException(UUID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditShoppingListDialogFragmentArgs {
            // The class loader is set so that custom classes stored in the bundle can be resolved
            // when read back.
            bundle.classLoader = EditShoppingListDialogFragmentArgs::class.java.classLoader
            val listId: ListReference?
            if (bundle.containsKey("listId")) {
                if (Parcelable::class.java.isAssignableFrom(ListReference::class.java) || Serializable::class.java.isAssignableFrom(
                        ListReference::class.java
                    )
                ) {
                    // bundle.get returns whatever object is stored, so the cast throws
                    // ClassCastException if a value of another type sits under the key.
                    listId = bundle.get("listId") as ListReference?
                } else {
                    throw UnsupportedOperationException(ListReference::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (listId == null) {
                    throw IllegalArgumentException("Argument \"listId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listId\" is missing and does not have an android:defaultValue")
            }
            val listName: String?
            if (bundle.containsKey("listName")) {
                listName = bundle.getString("listName")
                if (listName == null) {
                    throw IllegalArgumentException("Argument \"listName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listName\" is missing and does not have an android:defaultValue")
            }
            val pageViewId: UUID?
            if (bundle.containsKey("pageViewId")) {
                if (Parcelable::class.java.isAssignableFrom(UUID::class.java) || Serializable::class.java.isAssignableFrom(
                        UUID::class.java
                    )
                ) {
                    pageViewId = bundle.get("pageViewId") as UUID?
                } else {
                    throw UnsupportedOperationException(UUID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageViewId\" is missing and does not have an android:defaultValue")
            }
            // The null checks above throw on null, so listId and listName are smart-cast to
            // non-null types here.
            return EditShoppingListDialogFragmentArgs(
                listId = listId, listName = listName, pageViewId = pageViewId
            )
        }
    }
}
