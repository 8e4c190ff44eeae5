/*
 * Dagger factory that builds ConnectNearByViewModel from five dependencies, each reached through
 * its own Provider. The providers are only stored at construction and are resolved when get()
 * runs, so no dependency is obtained until a view model is requested. The static newInstance path
 * lets a caller that already holds the five objects build the view model without any providers.
 */
package com.zalrero.technician_app.ui.connect_nearby;

import androidx.lifecycle.SavedStateHandle;

import com.zalrero.technician_app.analytic.AnalyticsReporter;
import com.zalrero.technician_app.ble.NearByDeviceScanner;
import com.zalrero.technician_app.repo.ProjectRepository;
import com.zalrero.technician_app.repo.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectNearByViewModel_Factory implements Factory<ConnectNearByViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  private final Provider<NearByDeviceScanner> nearByDevicesScannerProvider;

  public ConnectNearByViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider,
      Provider<NearByDeviceScanner> nearByDevicesScannerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
    this.nearByDevicesScannerProvider = nearByDevicesScannerProvider;
  }

  @Override
  public ConnectNearByViewModel get() {
    // Each get() call asks every provider again, so whether two view models share a dependency
    // depends on how that provider is scoped. All five parameter types differ, so a misordered
    // argument list fails to compile rather than wiring the wrong object.
    return newInstance(savedStateHandleProvider.get(), projectRepositoryProvider.get(), userRepositoryProvider.get(), analyticsReporterProvider.get(), nearByDevicesScannerProvider.get());
  }

  public static ConnectNearByViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider,
      Provider<NearByDeviceScanner> nearByDevicesScannerProvider) {
    // Returns a new factory on each call, holding the given providers without resolving them.
    return new ConnectNearByViewModel_Factory(savedStateHandleProvider, projectRepositoryProvider, userRepositoryProvider, analyticsReporterProvider, nearByDevicesScannerProvider);
  }

  public static ConnectNearByViewModel newInstance(SavedStateHandle savedStateHandle,
      ProjectRepository projectRepository, UserRepository userRepository,
      AnalyticsReporter analyticsReporter, NearByDeviceScanner nearByDevicesScanner) {
    // No providers are involved here; the caller supplies already built instances, passed on
    // unchanged.
    return new ConnectNearByViewModel(savedStateHandle, projectRepository, userRepository, analyticsReporter, nearByDevicesScanner);
  }
}
