/*
 * Trims a list name and classifies it as empty, rejected by the configured regex, or valid with
 * the trimmed text.
 */
package com.renmero.mobile.android.feature.shoppinglists.usecase

import com.renmero.mobile.android.lib.config.model.Config
import java.util.regex.PatternSyntaxException
import javax.inject.Singleton

@Singleton
class ListNameValidator(
    private val config: Config,
) {

    sealed class ValidationResult {
        object Empty : ValidationResult()
        object InvalidListName : ValidationResult()
        data class ValidListName(val listName: String) : ValidationResult()
    }

    /**
     * The pattern is compiled on each call and must match the whole trimmed name. Blankness is
     * checked first, so whitespace-only input is always Empty, and a null pattern accepts any
     * non-blank name.
     */
    fun validate(listName: String): ValidationResult {
        val trimmedName = listName.trim()
        // An invalid configured pattern disables the regex check
        val regex = try {
            config.listNameRegex?.toRegex()
        } catch (pse: PatternSyntaxException) {
            null
        }

        return when {
            trimmedName.length == 0 -> ValidationResult.Empty
            regex != null && !regex.matches(trimmedName) -> ValidationResult.InvalidListName
            else -> ValidationResult.ValidListName(trimmedName)
        }
    }
}
