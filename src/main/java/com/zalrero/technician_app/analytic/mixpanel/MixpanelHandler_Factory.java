/*
 * Builds MixpanelHandler instances for Dagger from a Context, a UserRepository and
 * DynamicAnalyticsProperties. create wraps the three providers in a factory. Each get() resolves
 * all three providers and passes the values to newInstance, which calls the MixpanelHandler
 * constructor.
 */
package com.zalrero.technician_app.analytic.mixpanel;

import android.content.Context;

import com.zalrero.technician_app.analytic.DynamicAnalyticsProperties;
import com.zalrero.technician_app.repo.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixpanelHandler_Factory implements Factory<MixpanelHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<DynamicAnalyticsProperties> dynamicAnalyticsPropertiesProvider;

  public MixpanelHandler_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepoProvider,
      Provider<DynamicAnalyticsProperties> dynamicAnalyticsPropertiesProvider) {
    this.contextProvider = contextProvider;
    this.userRepoProvider = userRepoProvider;
    this.dynamicAnalyticsPropertiesProvider = dynamicAnalyticsPropertiesProvider;
  }

  /**
   * Builds a new handler on every call; the factory caches no instance, so any single-instance
   * guarantee must come from whatever wraps it.
   */
  @Override
  public MixpanelHandler get() {
    return newInstance(contextProvider.get(), userRepoProvider.get(), dynamicAnalyticsPropertiesProvider.get());
  }

  public static MixpanelHandler_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepoProvider,
      Provider<DynamicAnalyticsProperties> dynamicAnalyticsPropertiesProvider) {
    return new MixpanelHandler_Factory(contextProvider, userRepoProvider, dynamicAnalyticsPropertiesProvider);
  }

  /**
   * Lets callers that already hold the three values construct the handler without going through
   * providers.
   */
  public static MixpanelHandler newInstance(Context context,
      UserRepository userRepo, DynamicAnalyticsProperties dynamicAnalyticsProperties) {
    return new MixpanelHandler(context, userRepo, dynamicAnalyticsProperties);
  }
}
