/*
 * Wires the instalments checkout's UI contracts into Hilt's app-wide singleton graph.
 * ShowFinancingOptions resolves to ShowFinancingOptionsImpl through a @Binds alias, and
 * NumberFormatter is built from three shared presentation formatters by a @Provides factory. Those
 * three formatters must be bound elsewhere in the singleton graph, or Dagger fails at build time.
 */
package com.renmero.mobile.android.feature.instalments.checkout.di

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.PercentPresentationFormatter
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterImpl
import com.renmero.mobile.android.feature.instalments.checkout.ui.ShowFinancingOptionsImpl
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter
import com.renmero.mobile.android.lib.instalments.ui.ShowFinancingOptions
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class InstalmentsCheckoutModule {

    // the financing sheet, as the checkout summary shows it
    @Binds
    abstract fun bindShowFinancingOptions(impl: ShowFinancingOptionsImpl): ShowFinancingOptions

    companion object {
        // the instalments' amounts, dates and rates, as the shared formatters write them (the checkout summary's)
        @Provides
        @JvmStatic
        fun provideNumberFormatter(
            moneyPresentationFormatter: MoneyPresentationFormatter,
            dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
            percentPresentationFormatter: PercentPresentationFormatter,
        ): NumberFormatter = NumberFormatterImpl(moneyPresentationFormatter, dateAndTimePresentationFormatter, percentPresentationFormatter)
    }
}
