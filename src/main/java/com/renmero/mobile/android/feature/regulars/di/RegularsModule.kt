/*
 * Implements the two sheet openers of the regulars library and binds them in the singleton
 * component. Each opener registers a fragment-result listener on the same fragment manager that
 * shows the sheet, under the key the sheet sends its result with, and then shows the sheet using
 * that key as its tag. The listener is tied to the caller's lifecycle, so results are delivered
 * only while the caller is at least started. resultOf reads the Parcelable result back both below
 * and from Android 13.
 */
package com.renmero.mobile.android.feature.regulars.di

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.feature.regulars.addtoregulars.ui.AddToRegularsFragment
import com.renmero.mobile.android.feature.regulars.changefrequency.ui.ChangeFrequencyFragment
import com.renmero.mobile.android.lib.regulars.ShowAddToRegulars
import com.renmero.mobile.android.lib.regulars.ShowChangeFrequency
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.UUID
import javax.inject.Inject

/** Opens the add-to-regulars sheet over the caller and hands its end to onResult. */
class ShowAddToRegularsImpl @Inject constructor() : ShowAddToRegulars {

    override fun showFromFragment(
        from: Fragment,
        pageViewId: UUID,
        analyticsData: AnalyticsProductListData,
        product: ProductItem,
        onResult: (ShowAddToRegulars.Result) -> Unit,
    ) = show(from.childFragmentManager, from, product, onResult)

    override fun showFromActivity(
        from: AppCompatActivity,
        pageViewId: UUID,
        analyticsData: AnalyticsProductListData,
        product: ProductItem,
        onResult: (ShowAddToRegulars.Result) -> Unit,
    ) = show(from.supportFragmentManager, from, product, onResult)

    /**
     * The listener is set before the sheet is shown, so it is in place before any result can be
     * sent; a later show from the same caller replaces it, because a manager keeps one listener
     * per key.
     */
    private fun show(manager: FragmentManager, owner: LifecycleOwner, product: ProductItem, onResult: (ShowAddToRegulars.Result) -> Unit) {
        // A result that is missing or of another type comes back as null, and onResult is then not
        // called.
        manager.setFragmentResultListener(AddToRegularsFragment.REQUEST, owner) { _, bundle ->
            resultOf<ShowAddToRegulars.Result>(bundle, AddToRegularsFragment.RESULT)?.let(onResult)
        }
        // The sheet is shown on the given manager, so it becomes a child of the calling fragment
        // or of the activity.
        AddToRegularsFragment.newInstance(product).show(manager, AddToRegularsFragment.REQUEST)
    }
}

/** Opens the frequency sheet of a regular over the calling fragment and hands its end to onResult. */
class ShowChangeFrequencyImpl @Inject constructor() : ShowChangeFrequency {

    override fun showFromFragment(
        from: Fragment,
        pageViewId: UUID,
        analyticsData: AnalyticsProductListData,
        product: ProductItem,
        onResult: (ShowChangeFrequency.Result) -> Unit,
    ) {
        // the request and result keys of ChangeFrequencyFragment
        from.childFragmentManager.setFragmentResultListener("ChangeFrequencyRequest", from) { _, bundle ->
            resultOf<ShowChangeFrequency.Result>(bundle, "ChangeFrequencyResult")?.let(onResult)
        }
        // The child manager is the one the listener was registered on, which is what lets the
        // sheet's result reach it.
        ChangeFrequencyFragment.newInstance(product, pageViewId, analyticsData).show(from.childFragmentManager, "ChangeFrequencyRequest")
    }
}

/**
 * The reified type supplies both the cast and the class passed to the typed API from the call
 * site; the suppression covers the deprecated pre-33 branch.
 */
@Suppress("DEPRECATION")
private inline fun <reified T : Parcelable> resultOf(bundle: Bundle, key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(key, T::class.java) else bundle.getParcelable<Parcelable>(key) as? T

/**
 * Installed in the singleton component. The implementations have no scope, so each injection gets
 * a new instance.
 */
@Module
@InstallIn(SingletonComponent::class)
interface RegularsModule {
    @Binds
    fun bindShowAddToRegulars(impl: ShowAddToRegularsImpl): ShowAddToRegulars

    @Binds
    fun bindShowChangeFrequency(impl: ShowChangeFrequencyImpl): ShowChangeFrequency
}
