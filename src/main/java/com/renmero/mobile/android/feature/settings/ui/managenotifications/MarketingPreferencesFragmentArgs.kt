/*
 * Reads the required marketingSection navigation argument from a Bundle and wraps it in a value
 * object whose equality, hash and text form depend only on that section. fromBundle never returns
 * partial args: it throws when the key is absent or maps to null, or when MarketingSectionUI is
 * neither Parcelable nor Serializable.
 */
package com.renmero.mobile.android.feature.settings.ui.managenotifications

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.renmero.mobile.android.feature.settings.domain.model.MarketingSectionUI
import java.io.Serializable

public class MarketingPreferencesFragmentArgs public constructor(
    public val marketingSection: MarketingSectionUI,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): MarketingPreferencesFragmentArgs {
            // The loader is set before any read so that a Parcelable value is unmarshalled with
            // this module's classes.
            bundle.classLoader = MarketingPreferencesFragmentArgs::class.java.classLoader
            val __marketingSection : MarketingSectionUI?
            if (bundle.containsKey("marketingSection")) {
                // This checks the class, not the stored value, so every bundle takes the same
                // branch; the cast below still throws if the stored value has another type.
                if (Parcelable::class.java.isAssignableFrom(MarketingSectionUI::class.java) ||
                            Serializable::class.java.isAssignableFrom(MarketingSectionUI::class.java)) {
                    __marketingSection = bundle.get("marketingSection") as MarketingSectionUI?
                } else {
                    throw UnsupportedOperationException(MarketingSectionUI::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, which keeps marketingSection
                // non-null.
                if (__marketingSection == null) {
                    throw IllegalArgumentException("Argument \"marketingSection\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"marketingSection\" is missing and does not have an android:defaultValue")
            }
            return MarketingPreferencesFragmentArgs(__marketingSection)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketingPreferencesFragmentArgs) return false
        if (marketingSection != other.marketingSection) return false
        return true
    }

    override fun hashCode(): Int {
        var result = marketingSection.hashCode()
        return result
    }

    override fun toString(): String {
        return "MarketingPreferencesFragmentArgs(marketingSection=$marketingSection)"
    }
}
