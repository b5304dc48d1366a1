package com.renmero.mobile.android.feature.appupdates.usecase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class UpdateStatus {

    object UpToDate : UpdateStatus()

    /**
     * Parcelable so the update screen can receive it in its launch intent.
     */
    sealed class Available : UpdateStatus(), Parcelable {
        abstract val updateMessage: String

        @Parcelize
        data class Mandatory(override val updateMessage: String) : Available()

        @Parcelize
        data class Optional(override val updateMessage: String) : Available()
    }
}
