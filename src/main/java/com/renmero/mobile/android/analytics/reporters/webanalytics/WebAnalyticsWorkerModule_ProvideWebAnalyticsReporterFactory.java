/*
 * Supplies an AnalyticsReporter produced by WebAnalyticsWorkerModule from an event DAO, Rx app
 * schedulers, an analytics task builder, user consent and web reporter services. get obtains one
 * value from each provider in field order and forwards them through the static
 * provideWebAnalyticsReporter to the module's INSTANCE. A null result from the module becomes an
 * exception rather than being returned. The binding has the same AnalyticsReporter type as the
 * content experience reporter.
 */
package com.renmero.mobile.android.analytics.reporters.webanalytics;

import com.renmero.mobile.android.analytics.AnalyticsTaskBuilder;
import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter;
import com.renmero.mobile.android.core.util.rx.AppSchedulers;
import com.renmero.mobile.android.service.analytics.database.dao.EventDao;
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices;
import com.renmero.mobile.android.service.userconsent.api.UserConsent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebAnalyticsWorkerModule_ProvideWebAnalyticsReporterFactory implements Factory<AnalyticsReporter> {
  public Provider<EventDao> daoProvider;

  public Provider<AppSchedulers> schedulersProvider;

  public Provider<AnalyticsTaskBuilder> taskBuilderProvider;

  public Provider<UserConsent> consentProvider;

  public Provider<WebReporterServices> servicesProvider;

  /**
   * Only stores the providers; no DAO, scheduler, consent or services object is obtained until
   * get.
   */
  public WebAnalyticsWorkerModule_ProvideWebAnalyticsReporterFactory(Provider<EventDao> daoProvider, Provider<AppSchedulers> schedulersProvider, Provider<AnalyticsTaskBuilder> taskBuilderProvider, Provider<UserConsent> consentProvider, Provider<WebReporterServices> servicesProvider) {
    this.daoProvider = daoProvider;
    this.schedulersProvider = schedulersProvider;
    this.taskBuilderProvider = taskBuilderProvider;
    this.consentProvider = consentProvider;
    this.servicesProvider = servicesProvider;
  }

  public static WebAnalyticsWorkerModule_ProvideWebAnalyticsReporterFactory create(Provider<EventDao> daoProvider, Provider<AppSchedulers> schedulersProvider, Provider<AnalyticsTaskBuilder> taskBuilderProvider, Provider<UserConsent> consentProvider, Provider<WebReporterServices> servicesProvider) {
    return new WebAnalyticsWorkerModule_ProvideWebAnalyticsReporterFactory(daoProvider, schedulersProvider, taskBuilderProvider, consentProvider, servicesProvider);
  }

  @Override
  public AnalyticsReporter get() {
    // Providers are queried per call, so the reporter receives whatever each provider returns at
    // the moment it is built.
    return provideWebAnalyticsReporter(daoProvider.get(), schedulersProvider.get(), taskBuilderProvider.get(), consentProvider.get(), servicesProvider.get());
  }

  public static AnalyticsReporter provideWebAnalyticsReporter(EventDao dao,
      AppSchedulers schedulers, AnalyticsTaskBuilder taskBuilder, UserConsent consent,
      WebReporterServices services) {
    // Throws if the module method returns null, so callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(WebAnalyticsWorkerModule.INSTANCE.provideWebAnalyticsReporter(dao, schedulers, taskBuilder, consent, services));
  }
}
