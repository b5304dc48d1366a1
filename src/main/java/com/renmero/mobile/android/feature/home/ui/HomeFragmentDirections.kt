/*
 * Describes the navigation actions that leave the home screen, each as a NavDirections value
 * holding an action id and its arguments. Callers use the companion object's functions, which
 * build one of the nested action classes, or an ActionOnlyNavDirections for the device
 * registration dialog, which takes no arguments. getArguments packs the fields into a Bundle under
 * fixed string keys. It picks putParcelable or putSerializable by checking each argument's class
 * at run time.
 */
package com.renmero.mobile.android.feature.home.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.service.analytics.events.PageViewEvent.Source
import fr.monoprix.ocommerce.R
import java.io.Serializable
import java.util.UUID

@StabilityInferred(parameters = 1)
class HomeFragmentDirections {
  /**
   * Only title is required. For example, browse("Fruit") yields a null category, false for tiles
   * clicked, a null event id and tab 0.
   */
  data class ActionHomeToBrowse(
    val title: String,
    val category: Category? = null,
    val categoryTilesClicked: Boolean = false,
    val sourceEventId: UUID? = null,
    val tabIndex: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_home_to_browse

      @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, then Serializable. If Category matches neither, no "category"
        // key is written at all, so a reader finds it absent rather than null. If a branch
        // matches, a null category is still stored under the key.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
          result.putParcelable("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
          result.putSerializable("category", this.category as Serializable?)
        }
        result.putBoolean("categoryTilesClicked", this.categoryTilesClicked)
        if (Parcelable::class.java.isAssignableFrom(UUID::class.java)) {
          result.putParcelable("sourceEventId", this.sourceEventId as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UUID::class.java)) {
          result.putSerializable("sourceEventId", this.sourceEventId as Serializable?)
        }
        result.putString("title", this.title)
        result.putInt("tabIndex", this.tabIndex)
        return result
      }
  }

  /**
   * Both arguments are optional, so orders() with no parameters can still put null values under
   * "source" and "sourceEventId".
   */
  data class ActionHomeToOrders(
    val source: Source? = null,
    val sourceEventId: UUID? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_home_to_orders

      @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Source::class.java)) {
          result.putParcelable("source", this.source as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Source::class.java)) {
          result.putSerializable("source", this.source as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(UUID::class.java)) {
          result.putParcelable("sourceEventId", this.sourceEventId as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UUID::class.java)) {
          result.putSerializable("sourceEventId", this.sourceEventId as Serializable?)
        }
        return result
      }
  }

  /**
   * Both arguments are required and non-null here, so the casts below have no nullable form.
   */
  data class ActionHomeToQuickAdd(
    val product: QuickAddProductItem,
    val `data`: QuickAddAnalyticsData
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_home_to_quick_add

      @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(QuickAddProductItem::class.java)) {
          result.putParcelable("product", this.product as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(QuickAddProductItem::class.java)) {
          result.putSerializable("product", this.product as Serializable)
        } else {
          throw UnsupportedOperationException(QuickAddProductItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(QuickAddAnalyticsData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(QuickAddAnalyticsData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
        } else {
          throw UnsupportedOperationException(QuickAddAnalyticsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * This class holds an array, and a data class's default equality would compare arrays by
   * identity, so equals and hashCode below are overridden to compare contents.
   */
  data class ActionHomeToFailedPaymentsDialog(
    val failedPaymentRefs: Array<OrderReference?>,
    val pageViewId: UUID? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_home_to_failedPaymentsDialog

      @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UUID::class.java)) {
          result.putParcelable("pageViewId", this.pageViewId as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UUID::class.java)) {
          result.putSerializable("pageViewId", this.pageViewId as Serializable?)
        }
        // The whole array is stored under a single key, separately from the pageViewId handling
        // above.
        result.putParcelableArray("failedPaymentRefs", this.failedPaymentRefs as
            Array<Parcelable>)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ActionHomeToFailedPaymentsDialog

      // Compares element by element, so two instances built from different arrays with equal
      // references in the same order are equal.
      if (!failedPaymentRefs.contentEquals(other.failedPaymentRefs)) return false
      if (pageViewId != other.pageViewId) return false

      return true
    }

    override fun hashCode(): Int {
      // Mixes the array's content hash with pageViewId's hash, using 0 for null. For example, a
      // content hash of 7 and a null id gives 31 * 7 + 0 = 217.
      var result = failedPaymentRefs.contentHashCode()
      result = 31 * result + (pageViewId?.hashCode() ?: 0)
      return result
    }
  }

  companion object {
    /**
     * The defaults match the class's own, so leaving a parameter out behaves the same whether the
     * action is built here or directly.
     */
    fun browse(
      title: String,
      category: Category? = null,
      categoryTilesClicked: Boolean = false,
      sourceEventId: UUID? = null,
      tabIndex: Int = 0
    ): NavDirections = ActionHomeToBrowse(title, category, categoryTilesClicked, sourceEventId,
        tabIndex)

    public fun orders(source: Source? = null, sourceEventId: UUID? = null): NavDirections =
        ActionHomeToOrders(source, sourceEventId)

    public fun quickAdd(product: QuickAddProductItem, `data`: QuickAddAnalyticsData): NavDirections
        = ActionHomeToQuickAdd(product, data)

    /**
     * No arguments travel with this action, so only the action id is wrapped.
     */
    public fun deviceRegistrationFailedDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_deviceRegistrationFailedDialog)

    /**
     * Unlike browse() and orders(), this function gives pageViewId no default, so it must be
     * passed even when it is null.
     */
    fun failedPaymentsDialog(failedPaymentRefs: Array<OrderReference?>, pageViewId: UUID?):
        NavDirections = ActionHomeToFailedPaymentsDialog(failedPaymentRefs, pageViewId)
  }
}
