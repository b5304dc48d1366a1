package com.renmero.mobile.android.service.analytics

import kotlin.text.Regex

/**
 * Example: "Fruit & Veg" becomes "Fruit  Veg", then "Fruit Veg", then "Fruit-Veg".
 */
internal object CategoryStringMapper {

    /**
     * Removes special characters, collapses repeated whitespace and turns whitespace into dashes.
     */
    fun slugify(replacementString: String): String =
        replacementString.replace(Regex("[,&_:<>\\^{}\"\$£%;]+"), "")
            .replace(Regex("\\s{2,}"), " ")
            .replace(Regex("\\s"), "-")
}
