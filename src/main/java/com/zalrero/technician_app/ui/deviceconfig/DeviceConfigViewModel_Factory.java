/*
 * Dagger factory that builds DeviceConfigViewModel from six dependencies, among them the device
 * service API and dynamic analytics properties, each held as a Provider. Nothing is resolved at
 * construction; get() asks every provider for a value and passes the six results to newInstance,
 * which calls the view model constructor directly. Callers that already hold the instances can use
 * newInstance without building a factory.
 */
package com.zalrero.technician_app.ui.deviceconfig;

import androidx.lifecycle.SavedStateHandle;

import com.zalrero.technician_app.analytic.AnalyticsReporter;
import com.zalrero.technician_app.analytic.DynamicAnalyticsProperties;
import com.zalrero.technician_app.model.api.DeviceServiceAPI;
import com.zalrero.technician_app.repo.ProjectRepository;
import com.zalrero.technician_app.repo.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceConfigViewModel_Factory implements Factory<DeviceConfigViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeviceServiceAPI> deviceApiProvider;

  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  private final Provider<DynamicAnalyticsProperties> dynamicAnalyticsPropertiesProvider;

  public DeviceConfigViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceServiceAPI> deviceApiProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider,
      Provider<DynamicAnalyticsProperties> dynamicAnalyticsPropertiesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
    this.dynamicAnalyticsPropertiesProvider = dynamicAnalyticsPropertiesProvider;
  }

  @Override
  public DeviceConfigViewModel get() {
    // Each get() call asks every provider again, so whether two view models share a dependency
    // depends on how that provider is scoped. All six parameter types differ, so a misordered
    // argument list fails to compile rather than wiring the wrong object.
    return newInstance(savedStateHandleProvider.get(), projectRepositoryProvider.get(), userRepositoryProvider.get(), deviceApiProvider.get(), analyticsReporterProvider.get(), dynamicAnalyticsPropertiesProvider.get());
  }

  public static DeviceConfigViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceServiceAPI> deviceApiProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider,
      Provider<DynamicAnalyticsProperties> dynamicAnalyticsPropertiesProvider) {
    // Returns a new factory on every call; it holds the given providers without resolving them.
    return new DeviceConfigViewModel_Factory(savedStateHandleProvider, projectRepositoryProvider, userRepositoryProvider, deviceApiProvider, analyticsReporterProvider, dynamicAnalyticsPropertiesProvider);
  }

  public static DeviceConfigViewModel newInstance(SavedStateHandle savedStateHandle,
      ProjectRepository projectRepository, UserRepository userRepository,
      DeviceServiceAPI deviceApi, AnalyticsReporter analyticsReporter,
      DynamicAnalyticsProperties dynamicAnalyticsProperties) {
    // Pure pass-through: each argument goes to the constructor unchanged.
    return new DeviceConfigViewModel(savedStateHandle, projectRepository, userRepository, deviceApi, analyticsReporter, dynamicAnalyticsProperties);
  }
}
