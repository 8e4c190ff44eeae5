/*
 * Builds MainApplication objects for the dependency graph. get() calls the no-argument
 * constructor, then sets five fields one at a time through MainApplication_MembersInjector's
 * static setters, each taking its value from its own Provider. The providers are only held until
 * get() runs, and every call to get() asks all five again.
 */
package com.zalrero.technician_app;

import com.zalrero.technician_app.analytic.AnalyticsReporter;
import com.zalrero.technician_app.logging.LogglyHandler;
import com.zalrero.technician_app.repo.UserRepository;
import com.melrario.event_service.feature.logger.ILogger;
import com.melrario.event_service.feature.tracker.Traxer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainApplication_Factory implements Factory<MainApplication> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Traxer> traxerProvider;

  private final Provider<LogglyHandler> logglyHandlerProvider;

  private final Provider<ILogger> logglyLoggerProvider;

  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public MainApplication_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Traxer> traxerProvider, Provider<LogglyHandler> logglyHandlerProvider,
      Provider<ILogger> logglyLoggerProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.traxerProvider = traxerProvider;
    this.logglyHandlerProvider = logglyHandlerProvider;
    this.logglyLoggerProvider = logglyLoggerProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  @Override
  public MainApplication get() {
    // Fields are set only after the constructor returns, so MainApplication's constructor sees all
    // five as null. The order is user repository, Traxer, logging handler, logger, then analytics
    // reporter.
    MainApplication instance = newInstance();
    MainApplication_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    MainApplication_MembersInjector.injectTraxer(instance, traxerProvider.get());
    MainApplication_MembersInjector.injectLogglyHandler(instance, logglyHandlerProvider.get());
    MainApplication_MembersInjector.injectLogglyLogger(instance, logglyLoggerProvider.get());
    MainApplication_MembersInjector.injectAnalyticsReporter(instance, analyticsReporterProvider.get());
    return instance;
  }

  /**
   * Equivalent to the constructor; no provider is queried until get().
   */
  public static MainApplication_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Traxer> traxerProvider, Provider<LogglyHandler> logglyHandlerProvider,
      Provider<ILogger> logglyLoggerProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new MainApplication_Factory(userRepositoryProvider, traxerProvider, logglyHandlerProvider, logglyLoggerProvider, analyticsReporterProvider);
  }

  /**
   * Returns an object whose five injected fields are still null; only get() fills them.
   */
  public static MainApplication newInstance() {
    return new MainApplication();
  }
}
