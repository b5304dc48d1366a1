/*
 * Fills the widgetController field of a SummaryWidget from a Provider, calling get() again for
 * each injectMembers call. The constructor and create only store the provider.
 * injectWidgetController writes the field directly and can be called on its own when a controller
 * is already at hand. Whether each get() returns a new or a shared controller depends on the
 * provider passed in.
 */
package com.renmero.mobile.android.lib.summarywidget.widget;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SummaryWidget_MembersInjector implements MembersInjector<SummaryWidget> {
  private final Provider<SummaryWidgetController> widgetControllerProvider;

  public SummaryWidget_MembersInjector(Provider<SummaryWidgetController> widgetControllerProvider) {
    this.widgetControllerProvider = widgetControllerProvider;
  }

  public static MembersInjector<SummaryWidget> create(Provider<SummaryWidgetController> widgetControllerProvider) {
    return new SummaryWidget_MembersInjector(widgetControllerProvider);
  }

  @Override
  public void injectMembers(SummaryWidget instance) {
    injectWidgetController(instance, widgetControllerProvider.get());
  }

  public static void injectWidgetController(SummaryWidget instance,
      SummaryWidgetController widgetController) {
    instance.widgetController = widgetController;
  }
}
