/*
 * Builds ChooseStoreViewModel objects for Dagger from four suppliers: a SavedStateHandle, a
 * UserRepository, a ProjectRepository and an AnalyticsReporter. create() stores the suppliers, and
 * get() resolves all four and forwards them to newInstance, which calls the constructor. Every
 * get() therefore produces a new view model with whatever instances the suppliers return at that
 * moment.
 */
package com.zalrero.technician_app.ui.choosestore;

import androidx.lifecycle.SavedStateHandle;

import com.zalrero.technician_app.analytic.AnalyticsReporter;
import com.zalrero.technician_app.repo.ProjectRepository;
import com.zalrero.technician_app.repo.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseStoreViewModel_Factory implements Factory<ChooseStoreViewModel> {
  /**
   * The saved state handle also comes through a provider, so each view model receives the handle
   * the supplier yields when get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public ChooseStoreViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  @Override
  public ChooseStoreViewModel get() {
    // Providers are resolved left to right in constructor order; if any of them throws, the
    // remaining ones are not asked and no view model is built.
    return newInstance(savedStateHandleProvider.get(), userRepositoryProvider.get(), projectRepositoryProvider.get(), analyticsReporterProvider.get());
  }

  public static ChooseStoreViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new ChooseStoreViewModel_Factory(savedStateHandleProvider, userRepositoryProvider, projectRepositoryProvider, analyticsReporterProvider);
  }

  public static ChooseStoreViewModel newInstance(SavedStateHandle savedStateHandle,
      UserRepository userRepository, ProjectRepository projectRepository,
      AnalyticsReporter analyticsReporter) {
    // Static path for callers that already hold all four dependencies; the argument order must
    // match the constructor.
    return new ChooseStoreViewModel(savedStateHandle, userRepository, projectRepository, analyticsReporter);
  }
}
