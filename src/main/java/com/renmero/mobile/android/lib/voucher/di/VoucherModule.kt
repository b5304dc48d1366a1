/*
 * Hilt bindings for the voucher feature, installed in the singleton component. The formatter reads
 * the application's resources, the reporter is built on that formatter, and the REST client is
 * generated from the injected Retrofit.
 */
package com.renmero.mobile.android.lib.voucher.di

import android.content.Context
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.lib.voucher.analytics.AnalyticsManagerVoucherReporter
import com.renmero.mobile.android.lib.voucher.data.VoucherRestClient
import com.renmero.mobile.android.lib.voucher.model.VoucherFormatter
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object VoucherModule {

    /**
     * There is no scope annotation, so each injection gets a new formatter built on the
     * application context's resources.
     */
    @Provides
    fun provideVoucherFormatter(
        moneyPresentationFormatter: MoneyPresentationFormatter,
        @ApplicationContext context: Context,
    ): VoucherFormatter = VoucherFormatter(moneyPresentationFormatter, context.resources)

    @Provides
    fun provideAnalyticsManagerVoucherReporter(
        voucherFormatter: VoucherFormatter,
        pageViewEventReporterHelper: PageViewEventReporterHelper,
    ): AnalyticsManagerVoucherReporter = AnalyticsManagerVoucherReporter(voucherFormatter, pageViewEventReporterHelper)

    /**
     * Retrofit generates the implementation from the interface's annotations. Its Result return
     * types depend on a matching call adapter being registered in the injected Retrofit.
     */
    @Provides
    fun provideVoucherRestClient(retrofit: Retrofit): VoucherRestClient = retrofit.create(VoucherRestClient::class.java)
}
