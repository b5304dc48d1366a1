package com.renmero.mobile.android.core.util

/**
 * The text a screen reader should read: the pronounced form of an
 * [AlternatePronunciationString], any other text as it is.
 */
fun CharSequence.toContentDescription(): CharSequence =
    if (this is AlternatePronunciationString) asPronounced else this
