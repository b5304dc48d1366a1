/*
 * A CharSequence that reads as its written text while also carrying a separate pronounced form.
 * Every CharSequence member and toString use only asWritten, so asPronounced is reached only
 * through its property. Instances come from the Dagger assisted Factory, which takes both values
 * at call time.
 */
package com.renmero.mobile.android.core.util

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class AlternatePronunciationString @AssistedInject constructor(
    @Assisted val asWritten: String,
    @Assisted val asPronounced: CharSequence,
) : CharSequence {

    @AssistedFactory
    interface Factory {
        fun create(asWritten: String, asPronounced: CharSequence): AlternatePronunciationString
    }

    override val length: Int
        get() = asWritten.length

    override fun get(index: Int): Char {
        return asWritten[index]
    }

    /**
     * The written String checks the indices and throws on an out-of-range span. The result is a
     * plain slice of asWritten and does not keep asPronounced.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return asWritten.subSequence(startIndex, endIndex)
    }

    override fun toString(): String {
        return asWritten
    }

    /**
     * Equality compares both fields, so two instances with the same written text but different
     * pronounced forms are unequal even though toString returns the same text for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlternatePronunciationString) return false

        if (asWritten != other.asWritten) return false
        if (asPronounced != other.asPronounced) return false

        return true
    }

    /**
     * Uses the same two fields as equals with the 31-multiplier combination, so instances that are
     * equal always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = asWritten.hashCode()
        result = 31 * result + asPronounced.hashCode()
        return result
    }
}
