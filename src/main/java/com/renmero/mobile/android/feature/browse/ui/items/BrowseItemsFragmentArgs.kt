/*
 * Hand-written NavArgs for the items screen. toBundle, fromBundle and fromSavedStateHandle all use
 * the same ten companion keys, so a key or property change has to be made in all three. equals and
 * hashCode are overridden because the generated versions would compare the history array by
 * identity. Defaults are an empty title, isPromotions false and null for every other property.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/**
 * Arguments of a category's product listing: the [category] (or the tag [tagReferenceId] named [tagReferenceName])
 * whose products it lists, a fixed [title] (the category's name is shown when blank), the categories passed on the way
 * and where the user came from. [isPromotions] lists the products on promotion; [shopId] and [categoryType] say which
 * shop-in-shop the category belongs to.
 */
data class BrowseItemsFragmentArgs(
    val viewedTagHistory: Array<Category>? = null,
    val category: Category? = null,
    val title: String = "",
    val tagReferenceId: String? = null,
    val tagReferenceName: String? = null,
    val sourceEventId: UUID? = null,
    val source: PageViewEvent.Source? = null,
    val isPromotions: Boolean = false,
    val shopId: String? = null,
    val categoryType: String? = null,
) : NavArgs {

    /** The tag listed: the one named by [tagReferenceId], else none (the [category]'s own then). */
    val catalogueTagReference: CatalogueTagReference? get() = tagReferenceId?.let(::CatalogueTagReference)

    /** The id of the category listed, for the page view. */
    val categoryId: String? get() = tagReferenceId ?: category?.id

    /**
     * Writes every key, nulls included. fromBundle reads the result back into equal args.
     */
    fun toBundle(): Bundle = Bundle().apply {
        // Stored as a Parcelable array, so Category must be Parcelable.
        putParcelableArray(VIEWED_TAG_HISTORY, viewedTagHistory)
        putParcelable(CATEGORY, category)
        putString(TITLE, title)
        putString(TAG_REFERENCE_ID, tagReferenceId)
        putString(TAG_REFERENCE_NAME, tagReferenceName)
        // UUID and Source are stored as Serializable and read back with casts.
        putSerializable(SOURCE_EVENT_ID, sourceEventId)
        putSerializable(SOURCE, source)
        putBoolean(IS_PROMOTIONS, isPromotions)
        putString(SHOP_ID, shopId)
        putString(CATEGORY_TYPE, categoryType)
    }

    /**
     * contentEquals compares the arrays element by element. Two null histories are equal; one null
     * and one empty history are not.
     */
    override fun equals(other: Any?): Boolean =
        other is BrowseItemsFragmentArgs &&
            viewedTagHistory.contentEquals(other.viewedTagHistory) &&
            category == other.category &&
            title == other.title &&
            tagReferenceId == other.tagReferenceId &&
            tagReferenceName == other.tagReferenceName &&
            sourceEventId == other.sourceEventId &&
            source == other.source &&
            isPromotions == other.isPromotions &&
            shopId == other.shopId &&
            categoryType == other.categoryType

    /**
     * toList makes equal array contents hash equally, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int = listOf(
        viewedTagHistory?.toList(), category, title, tagReferenceId, tagReferenceName, sourceEventId, source,
        isPromotions, shopId, categoryType,
    ).hashCode()

    companion object {
        // Keys shared by toBundle, fromBundle and fromSavedStateHandle.
        private const val VIEWED_TAG_HISTORY = "viewedTagHistory"
        private const val CATEGORY = "category"
        private const val TITLE = "title"
        private const val TAG_REFERENCE_ID = "tagReferenceId"
        private const val TAG_REFERENCE_NAME = "tagReferenceName"
        private const val SOURCE_EVENT_ID = "sourceEventId"
        private const val SOURCE = "source"
        private const val IS_PROMOTIONS = "isPromotions"
        private const val SHOP_ID = "shopId"
        private const val CATEGORY_TYPE = "categoryType"

        // The suppression covers the untyped getParcelable, getParcelableArray and getSerializable
        // calls, which are deprecated from Android API 33.
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): BrowseItemsFragmentArgs {
            // Without this module's class loader, the Bundle could fail to unparcel Category
            // values.
            bundle.classLoader = BrowseItemsFragmentArgs::class.java.classLoader
            // A missing title becomes "" and a missing flag becomes false. Each history element is
            // cast to Category, which throws if any element is not one.
            return BrowseItemsFragmentArgs(
                viewedTagHistory = bundle.getParcelableArray(VIEWED_TAG_HISTORY)?.map { it as Category }?.toTypedArray(),
                category = bundle.getParcelable(CATEGORY),
                title = bundle.getString(TITLE).orEmpty(),
                tagReferenceId = bundle.getString(TAG_REFERENCE_ID),
                tagReferenceName = bundle.getString(TAG_REFERENCE_NAME),
                sourceEventId = bundle.getSerializable(SOURCE_EVENT_ID) as UUID?,
                source = bundle.getSerializable(SOURCE) as PageViewEvent.Source?,
                isPromotions = bundle.getBoolean(IS_PROMOTIONS, false),
                shopId = bundle.getString(SHOP_ID),
                categoryType = bundle.getString(CATEGORY_TYPE),
            )
        }

        // The history comes back as Array<*> and is cast element by element. isPromotions falls
        // back to false when absent.
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BrowseItemsFragmentArgs = BrowseItemsFragmentArgs(
            viewedTagHistory = savedStateHandle.get<Array<*>>(VIEWED_TAG_HISTORY)?.map { it as Category }?.toTypedArray(),
            category = savedStateHandle[CATEGORY],
            title = savedStateHandle.get<String>(TITLE).orEmpty(),
            tagReferenceId = savedStateHandle[TAG_REFERENCE_ID],
            tagReferenceName = savedStateHandle[TAG_REFERENCE_NAME],
            sourceEventId = savedStateHandle[SOURCE_EVENT_ID],
            source = savedStateHandle[SOURCE],
            isPromotions = savedStateHandle[IS_PROMOTIONS] ?: false,
            shopId = savedStateHandle[SHOP_ID],
            categoryType = savedStateHandle[CATEGORY_TYPE],
        )
    }
}
