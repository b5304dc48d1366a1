/*
 * Builds ToolbarWithActionBinderImpl instances for Dagger from five providers: a BehaviorSubject,
 * a ViewModelFactory, a PageViewEventReporterHelper, a ToolbarActionsUIHelper and a Navigator.
 * create wraps the providers in a factory. get pulls one value from each provider and passes them
 * to newInstance, which calls the constructor. Each get call asks every provider again, so whether
 * dependencies are shared between binders depends on the providers, not on this factory.
 */
package com.renmero.mobile.android.common.activity.toolbar;

import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.injection.ViewModelFactory;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ToolbarWithActionBinderImpl_Factory implements Factory<ToolbarWithActionBinderImpl> {
  /**
   * The providers are stored as passed and none is checked for null, so a null provider fails only
   * when get first calls it.
   */
  public Provider<BehaviorSubject> subjectProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider;

  public Provider<ToolbarActionsUIHelper> toolbarActionsUIHelperProvider;

  public Provider<Navigator> navigatorProvider;

  public ToolbarWithActionBinderImpl_Factory(Provider<BehaviorSubject> subjectProvider, Provider<ViewModelFactory> viewModelFactoryProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<ToolbarActionsUIHelper> toolbarActionsUIHelperProvider, Provider<Navigator> navigatorProvider) {
    this.subjectProvider = subjectProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pageViewEventReporterHelperProvider = pageViewEventReporterHelperProvider;
    this.toolbarActionsUIHelperProvider = toolbarActionsUIHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static ToolbarWithActionBinderImpl_Factory create(Provider<BehaviorSubject> subjectProvider, Provider<ViewModelFactory> viewModelFactoryProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<ToolbarActionsUIHelper> toolbarActionsUIHelperProvider, Provider<Navigator> navigatorProvider) {
    return new ToolbarWithActionBinderImpl_Factory(subjectProvider, viewModelFactoryProvider, pageViewEventReporterHelperProvider, toolbarActionsUIHelperProvider, navigatorProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the providers are asked in constructor order,
   * subject first and navigator last, and any side effects of obtaining them happen in that order.
   */
  @Override
  public ToolbarWithActionBinderImpl get() {
    return newInstance(subjectProvider.get(), viewModelFactoryProvider.get(), pageViewEventReporterHelperProvider.get(), toolbarActionsUIHelperProvider.get(), navigatorProvider.get());
  }

  /**
   * Builds a binder from values the caller already holds, with no providers involved.
   */
  public static ToolbarWithActionBinderImpl newInstance(
      BehaviorSubject subject, ViewModelFactory viewModelFactory,
      PageViewEventReporterHelper pageViewEventReporterHelper,
      ToolbarActionsUIHelper toolbarActionsUIHelper, Navigator navigator) {
    return new ToolbarWithActionBinderImpl(subject, viewModelFactory, pageViewEventReporterHelper, toolbarActionsUIHelper, navigator);
  }
}
