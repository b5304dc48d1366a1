/*
 * Holds the two required navigation arguments for the quick-add bottom sheet, a product item and
 * its analytics data, and rebuilds them from a Bundle. fromBundle reads "product" and then "data",
 * and throws if a key is absent, if its type cannot be held in a Bundle, or if the stored value is
 * null. equals and hashCode use both fields, so two instances with equal values count as the same.
 */
package com.renmero.mobile.android.feature.quickadd.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import java.io.Serializable

public class QuickAddBottomSheetFragmentArgs(
  public val product: QuickAddProductItem,
  public val data: QuickAddAnalyticsData,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is QuickAddBottomSheetFragmentArgs) return false
    if (product != other.product) return false
    if (data != other.data) return false
    return true
  }

  override fun hashCode(): Int {
    var result = product.hashCode()
    // Standard 31-multiplier combination, so swapping which field holds which hash changes the
    // result.
    result = 31 * result + data.hashCode()
    return result
  }

  override fun toString(): String = """QuickAddBottomSheetFragmentArgs(product=$product, data=$data)"""

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): QuickAddBottomSheetFragmentArgs {
      // The class loader must be set before any get so the Bundle can unparcel this app's own
      // classes rather than failing with the default loader.
      bundle.setClassLoader(QuickAddBottomSheetFragmentArgs::class.java.classLoader)
      val __product : QuickAddProductItem?
      if (bundle.containsKey("product")) {
        // Tests the declared class, not the stored value, so this branch gives the same outcome on
        // every call.
        if (Parcelable::class.java.isAssignableFrom(QuickAddProductItem::class.java) ||
            Serializable::class.java.isAssignableFrom(QuickAddProductItem::class.java)) {
          // The nullable cast lets a stored null through to the explicit check below instead of
          // failing here; a value of another type would still throw ClassCastException.
          __product = bundle.get("product") as QuickAddProductItem?
        } else {
          throw UnsupportedOperationException(QuickAddProductItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__product == null) {
          throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
      // Read only after "product" succeeds, so a bundle lacking both keys reports the product
      // error.
      val __data : QuickAddAnalyticsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(QuickAddAnalyticsData::class.java) ||
            Serializable::class.java.isAssignableFrom(QuickAddAnalyticsData::class.java)) {
          __data = bundle.get("data") as QuickAddAnalyticsData?
        } else {
          throw UnsupportedOperationException(QuickAddAnalyticsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return QuickAddBottomSheetFragmentArgs(__product, __data)
    }
  }
}
