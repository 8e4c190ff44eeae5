/*
 * Sets the five dependency fields of a MainApplication from Dagger providers. The constructor, or
 * create, stores one provider per field. injectMembers then pulls one value from each provider in
 * a fixed order: user repository, Traxer, LogglyHandler, the Loggly-named ILogger, then
 * AnalyticsReporter. It hands each value to a static inject method that assigns the field
 * directly. Each static method can also be called on its own to set a single field.
 */
package com.zalrero.technician_app;

import com.zalrero.technician_app.analytic.AnalyticsReporter;
import com.zalrero.technician_app.logging.LogglyHandler;
import com.zalrero.technician_app.repo.UserRepository;
import com.melrario.event_service.feature.logger.ILogger;
import com.melrario.event_service.feature.tracker.Traxer;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Traxer> traxerProvider;

  private final Provider<LogglyHandler> logglyHandlerProvider;

  private final Provider<ILogger> logglyLoggerProvider;

  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public MainApplication_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<Traxer> traxerProvider, Provider<LogglyHandler> logglyHandlerProvider,
      Provider<ILogger> logglyLoggerProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.traxerProvider = traxerProvider;
    this.logglyHandlerProvider = logglyHandlerProvider;
    this.logglyLoggerProvider = logglyLoggerProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  public static MembersInjector<MainApplication> create(
      Provider<UserRepository> userRepositoryProvider, Provider<Traxer> traxerProvider,
      Provider<LogglyHandler> logglyHandlerProvider, Provider<ILogger> logglyLoggerProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new MainApplication_MembersInjector(userRepositoryProvider, traxerProvider, logglyHandlerProvider, logglyLoggerProvider, analyticsReporterProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so a second call on the same instance
   * overwrites all five fields with whatever the providers return then. A provider that throws
   * stops the sequence and leaves the later fields unset.
   */
  @Override
  public void injectMembers(MainApplication instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
    injectTraxer(instance, traxerProvider.get());
    injectLogglyHandler(instance, logglyHandlerProvider.get());
    injectLogglyLogger(instance, logglyLoggerProvider.get());
    injectAnalyticsReporter(instance, analyticsReporterProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so MainApplication.userRepository must
   * stay non-private and reachable from this package. The annotation records which field this
   * method fills.
   */
  @InjectedFieldSignature("com.zalrero.technician_app.MainApplication.userRepository")
  public static void injectUserRepository(MainApplication instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  @InjectedFieldSignature("com.zalrero.technician_app.MainApplication.traxer")
  public static void injectTraxer(MainApplication instance, Traxer traxer) {
    instance.traxer = traxer;
  }

  @InjectedFieldSignature("com.zalrero.technician_app.MainApplication.logglyHandler")
  public static void injectLogglyHandler(MainApplication instance, LogglyHandler logglyHandler) {
    instance.logglyHandler = logglyHandler;
  }

  /**
   * Carries the Loggly qualifier so that the ILogger assigned here is the Named("Loggly") binding
   * rather than any other ILogger.
   */
  @Named("Loggly")
  @InjectedFieldSignature("com.zalrero.technician_app.MainApplication.logglyLogger")
  public static void injectLogglyLogger(MainApplication instance, ILogger logglyLogger) {
    instance.logglyLogger = logglyLogger;
  }

  @InjectedFieldSignature("com.zalrero.technician_app.MainApplication.analyticsReporter")
  public static void injectAnalyticsReporter(MainApplication instance,
      AnalyticsReporter analyticsReporter) {
    instance.analyticsReporter = analyticsReporter;
  }
}
