/*
 * Supplies MixpanelHandler to the Dagger graph from AnalyticModule.provideMixpanelHandler. The
 * handler is built from a Context, a UserRepository and DynamicAnalyticsProperties, each drawn
 * from its own provider. get fetches all three and calls the module. Because the static
 * provideMixpanelHandler takes plain values, it can be called without building the factory.
 */
package com.zalrero.technician_app.di;

import android.content.Context;

import com.zalrero.technician_app.analytic.DynamicAnalyticsProperties;
import com.zalrero.technician_app.analytic.mixpanel.MixpanelHandler;
import com.zalrero.technician_app.repo.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticModule_ProvideMixpanelHandlerFactory implements Factory<MixpanelHandler> {
  private final AnalyticModule module;

  /**
   * Each provider is only stored here. None of them is called until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<DynamicAnalyticsProperties> dynamicAnalyticsPropertiesProvider;

  public AnalyticModule_ProvideMixpanelHandlerFactory(AnalyticModule module,
      Provider<Context> contextProvider, Provider<UserRepository> userRepoProvider,
      Provider<DynamicAnalyticsProperties> dynamicAnalyticsPropertiesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepoProvider = userRepoProvider;
    this.dynamicAnalyticsPropertiesProvider = dynamicAnalyticsPropertiesProvider;
  }

  @Override
  public MixpanelHandler get() {
    // Java evaluates the arguments left to right, so the context is resolved first, then the user
    // repository, then the dynamic properties. A provider that throws stops the later ones from
    // running.
    return provideMixpanelHandler(module, contextProvider.get(), userRepoProvider.get(), dynamicAnalyticsPropertiesProvider.get());
  }

  public static AnalyticModule_ProvideMixpanelHandlerFactory create(AnalyticModule module,
      Provider<Context> contextProvider, Provider<UserRepository> userRepoProvider,
      Provider<DynamicAnalyticsProperties> dynamicAnalyticsPropertiesProvider) {
    return new AnalyticModule_ProvideMixpanelHandlerFactory(module, contextProvider, userRepoProvider, dynamicAnalyticsPropertiesProvider);
  }

  public static MixpanelHandler provideMixpanelHandler(AnalyticModule instance, Context context,
      UserRepository userRepo, DynamicAnalyticsProperties dynamicAnalyticsProperties) {
    // A null handler from the module throws NullPointerException with a message naming the
    // provides method.
    return Preconditions.checkNotNullFromProvides(instance.provideMixpanelHandler(context, userRepo, dynamicAnalyticsProperties));
  }
}
