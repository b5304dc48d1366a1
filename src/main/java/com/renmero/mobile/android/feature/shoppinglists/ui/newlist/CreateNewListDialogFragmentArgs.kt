/*
 * Holds the dialog's navigation arguments and converts them to and from a Bundle under the keys
 * "pageViewId" and "product". Runtime class checks decide whether each value is stored as
 * Parcelable or Serializable. pageViewId is required as a key, though its value may be null, while
 * product is optional and defaults to null.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.newlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.DisplayedProductInfo
import java.io.Serializable
import java.util.UUID

data class CreateNewListDialogFragmentArgs(
    val pageViewId: UUID?,
    val product: DisplayedProductInfo? = null
) : NavArgs {
    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on classes, not on the value, so the branch is fixed per type. If
        // DisplayedProductInfo is neither Parcelable nor Serializable, no product entry is
        // written.
        if (Parcelable::class.java.isAssignableFrom(DisplayedProductInfo::class.java)) {
            result.putParcelable("product", this.product as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DisplayedProductInfo::class.java)) {
            result.putSerializable("product", this.product as Serializable?)
        }
        // java.util.UUID is Serializable and not Parcelable, so the putSerializable branch runs. A
        // null id is still written under its key, which keeps fromBundle from throwing.
        if (Parcelable::class.java.isAssignableFrom(UUID::class.java)) {
            result.putParcelable("pageViewId", this.pageViewId as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UUID::class.java)) {
            result.putSerializable("pageViewId", this.pageViewId as Serializable?)
        } else {
            throw UnsupportedOperationException(UUID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CyclomaticComplexMethod", "NestedBlockDepth")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateNewListDialogFragmentArgs {
            // The class loader is set so a Parcelable product class can be resolved when it is
            // read back.
            bundle.classLoader = CreateNewListDialogFragmentArgs::class.java.classLoader
            val __product : DisplayedProductInfo?
            if (bundle.containsKey("product")) {
                if (Parcelable::class.java.isAssignableFrom(DisplayedProductInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(DisplayedProductInfo::class.java)) {
                    __product = bundle.get("product") as DisplayedProductInfo?
                } else {
                    throw UnsupportedOperationException(DisplayedProductInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key yields null, which matches the constructor default.
                __product = null
            }
            val __pageViewId : UUID?
            if (bundle.containsKey("pageViewId")) {
                if (Parcelable::class.java.isAssignableFrom(UUID::class.java) ||
                    Serializable::class.java.isAssignableFrom(UUID::class.java)) {
                    __pageViewId = bundle.get("pageViewId") as UUID?
                } else {
                    throw UnsupportedOperationException(UUID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageViewId\" is missing and does not have an android:defaultValue")
            }
            // The constructor takes pageViewId first, then product, which is the reverse of the
            // order they were read in.
            return CreateNewListDialogFragmentArgs(__pageViewId, __product)
        }
    }
}
