/*
 * Supplies a fragment-scoped Hilt binding: a function that builds a new AlertDialog.Builder from
 * whichever Context the caller passes, on each call.
 */
package com.renmero.mobile.android.feature.orderdetails.di

import android.content.Context
import androidx.appcompat.app.AlertDialog
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
object OrderDetailsFragmentModule {

    @Provides
    fun provideAlertDialogBuilderFactory(): (Context) -> AlertDialog.Builder = { AlertDialog.Builder(it) }
}
