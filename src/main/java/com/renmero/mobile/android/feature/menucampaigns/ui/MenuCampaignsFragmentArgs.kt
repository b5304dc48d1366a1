/*
 * Holds the navigation arguments for the menu campaign screen: a required campaign, plus a title
 * and an index that both have defaults. fromBundle and fromSavedStateHandle read the same three
 * keys and follow nearly the same rules. A missing campaign throws IllegalArgumentException, and
 * so does a campaign or title key that is present but holds null. An absent title or index falls
 * back to its default.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign
import java.io.Serializable

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "DEPRECATION")
data class MenuCampaignsFragmentArgs(
    val campaign: MenuCampaign,
    val title: String = "",
    val index: Int = 0,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MenuCampaignsFragmentArgs {
            // The class loader is set so that a Parcelable campaign can be unmarshalled from the
            // bundle.
            bundle.setClassLoader(MenuCampaignsFragmentArgs::class.java.getClassLoader())
            val __campaign: MenuCampaign?
            if (bundle.containsKey("campaign")) {
                // This checks the declared MenuCampaign class, not the stored value, so for a
                // given MenuCampaign type it either always passes or always throws.
                if (Parcelable::class.java.isAssignableFrom(MenuCampaign::class.java) || Serializable::class.java.isAssignableFrom(MenuCampaign::class.java)) {
                    // The cast throws ClassCastException if a value of another type is stored
                    // under "campaign".
                    __campaign = bundle.get("campaign") as MenuCampaign?
                } else {
                    throw UnsupportedOperationException(MenuCampaign::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__campaign == null) {
                    throw IllegalArgumentException("Argument \"campaign\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"campaign\" is missing and does not have an android:defaultValue")
            }
            val __title: String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                __title = ""
            }
            val __index: Int
            if (bundle.containsKey("index")) {
                // A bundle cannot report a null Int here, because getInt returns a primitive, so
                // no null check is needed as there is for the other two keys.
                __index = bundle.getInt("index")
            } else {
                __index = 0
            }
            return MenuCampaignsFragmentArgs(campaign = __campaign, title = __title, index = __index)
        }

        /**
         * This applies the same rules as fromBundle, but reads from a SavedStateHandle and has no
         * class-loader step.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MenuCampaignsFragmentArgs {
            val __campaign: MenuCampaign?
            if (savedStateHandle.contains("campaign")) {
                if (Parcelable::class.java.isAssignableFrom(MenuCampaign::class.java) || Serializable::class.java.isAssignableFrom(MenuCampaign::class.java)) {
                    __campaign = savedStateHandle["campaign"]
                } else {
                    throw UnsupportedOperationException(MenuCampaign::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__campaign == null) {
                    throw IllegalArgumentException("Argument \"campaign\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"campaign\" is missing and does not have an android:defaultValue")
            }
            val __title: String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                __title = ""
            }
            // Here the index is read as a nullable Int, so an "index" key that holds null throws.
            // For example, a handle mapping "index" to null fails, while a handle with no "index"
            // key yields 0.
            val __index: Int?
            if (savedStateHandle.contains("index")) {
                __index = savedStateHandle["index"]
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
                }
            } else {
                __index = 0
            }
            return MenuCampaignsFragmentArgs(campaign = __campaign, title = __title, index = __index)
        }
    }
}
