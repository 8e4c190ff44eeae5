/*
 * Builds ChooseShelfViewModel instances from three providers. get asks each provider for a value
 * in constructor order (saved state, project repository, analytics reporter) and passes them to
 * newInstance, the only place the constructor is called.
 */
package com.zalrero.technician_app.ui.shelves;

import androidx.lifecycle.SavedStateHandle;

import com.zalrero.technician_app.analytic.AnalyticsReporter;
import com.zalrero.technician_app.repo.ProjectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseShelfViewModel_Factory implements Factory<ChooseShelfViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public ChooseShelfViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  @Override
  public ChooseShelfViewModel get() {
    // Nothing is cached here: every get constructs a new view model, so two calls give distinct
    // objects even when the providers return shared dependencies.
    return newInstance(savedStateHandleProvider.get(), projectRepositoryProvider.get(), analyticsReporterProvider.get());
  }

  public static ChooseShelfViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new ChooseShelfViewModel_Factory(savedStateHandleProvider, projectRepositoryProvider, analyticsReporterProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build a view model without providers; it
   * does no checking of its own.
   */
  public static ChooseShelfViewModel newInstance(SavedStateHandle savedStateHandle,
      ProjectRepository projectRepository, AnalyticsReporter analyticsReporter) {
    return new ChooseShelfViewModel(savedStateHandle, projectRepository, analyticsReporter);
  }
}
