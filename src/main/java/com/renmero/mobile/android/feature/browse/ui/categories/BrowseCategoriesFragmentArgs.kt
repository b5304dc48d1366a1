/*
 * Carries the category tree's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the same string keys. When a key is absent on read, defaults apply: an
 * empty title, the communication block shown and tiles not clicked. equals and hashCode are
 * written by hand because viewedTagHistory is an array, and a generated data class would compare
 * arrays by identity.
 */
package com.renmero.mobile.android.feature.browse.ui.categories

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import java.util.UUID

/**
 * Arguments of the category tree: the [category] to list (the top level when null) and the categories passed on the
 * way to it.
 */
data class BrowseCategoriesFragmentArgs(
    val category: Category? = null,
    val title: String = "",
    val isShowCommunicationBlock: Boolean = true,
    val sourceEventId: UUID? = null,
    val viewedTagHistory: Array<Category>? = null,
    val isCategoryTilesClicked: Boolean = false,
) : NavArgs {

    /**
     * The UUID is stored as a Serializable and the history as a Parcelable array, which is why
     * fromBundle casts both back.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putParcelable(CATEGORY, category)
        putString(TITLE, title)
        putBoolean(SHOW_COMMUNICATION_BLOCK, isShowCommunicationBlock)
        putSerializable(SOURCE_EVENT_ID, sourceEventId)
        putParcelableArray(VIEWED_TAG_HISTORY, viewedTagHistory)
        putBoolean(CATEGORY_TILES_CLICKED, isCategoryTilesClicked)
    }

    /**
     * contentEquals compares the histories element by element and treats two null arrays as equal.
     * So args rebuilt from a bundle still equal the args that wrote it, as long as the categories
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is BrowseCategoriesFragmentArgs &&
            category == other.category &&
            title == other.title &&
            isShowCommunicationBlock == other.isShowCommunicationBlock &&
            sourceEventId == other.sourceEventId &&
            viewedTagHistory.contentEquals(other.viewedTagHistory) &&
            isCategoryTilesClicked == other.isCategoryTilesClicked

    /**
     * The history is hashed as a list, so equal contents give equal hashes, which keeps hashCode
     * consistent with equals. A null history hashes as a null element.
     */
    override fun hashCode(): Int =
        listOf(category, title, isShowCommunicationBlock, sourceEventId, viewedTagHistory?.toList(), isCategoryTilesClicked)
            .hashCode()

    companion object {
        private const val CATEGORY = "category"
        private const val TITLE = "title"
        private const val SHOW_COMMUNICATION_BLOCK = "isShowCommunicationBlock"
        private const val SOURCE_EVENT_ID = "sourceEventId"
        private const val VIEWED_TAG_HISTORY = "viewedTagHistory"
        private const val CATEGORY_TILES_CLICKED = "isCategoryTilesClicked"

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): BrowseCategoriesFragmentArgs {
            // Setting the class loader before reading lets the bundle unparcel the Category values
            // with the app's classes rather than the default loader.
            bundle.classLoader = BrowseCategoriesFragmentArgs::class.java.classLoader
            // getParcelableArray returns plain Parcelables, so each history element is cast to
            // Category, and any other element throws a ClassCastException.
            return BrowseCategoriesFragmentArgs(
                category = bundle.getParcelable(CATEGORY),
                title = bundle.getString(TITLE).orEmpty(),
                isShowCommunicationBlock = bundle.getBoolean(SHOW_COMMUNICATION_BLOCK, true),
                sourceEventId = bundle.getSerializable(SOURCE_EVENT_ID) as UUID?,
                viewedTagHistory = bundle.getParcelableArray(VIEWED_TAG_HISTORY)?.map { it as Category }?.toTypedArray(),
                isCategoryTilesClicked = bundle.getBoolean(CATEGORY_TILES_CLICKED, false),
            )
        }

        // Uses the same keys as fromBundle. The boolean defaults are applied with the elvis
        // operator, so a missing key and a stored null both give the default.
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BrowseCategoriesFragmentArgs =
            BrowseCategoriesFragmentArgs(
                category = savedStateHandle[CATEGORY],
                title = savedStateHandle.get<String>(TITLE).orEmpty(),
                isShowCommunicationBlock = savedStateHandle[SHOW_COMMUNICATION_BLOCK] ?: true,
                sourceEventId = savedStateHandle[SOURCE_EVENT_ID],
                viewedTagHistory = savedStateHandle.get<Array<*>>(VIEWED_TAG_HISTORY)?.map { it as Category }?.toTypedArray(),
                isCategoryTilesClicked = savedStateHandle[CATEGORY_TILES_CLICKED] ?: false,
            )
    }
}
