/*
 * Builds ChooseProjectViewModel objects for Dagger from suppliers of a UserRepository and an
 * AnalyticsReporter. create() stores both suppliers, and get() resolves each one and passes them
 * to newInstance, which calls the view model constructor. Every get() therefore yields a new view
 * model.
 */
package com.zalrero.technician_app.ui.chooseProject;

import com.zalrero.technician_app.analytic.AnalyticsReporter;
import com.zalrero.technician_app.repo.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseProjectViewModel_Factory implements Factory<ChooseProjectViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public ChooseProjectViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  @Override
  public ChooseProjectViewModel get() {
    // Dependencies are fetched in constructor order, repository first and then reporter; a
    // throwing provider stops the build before the view model exists.
    return newInstance(userRepositoryProvider.get(), analyticsReporterProvider.get());
  }

  public static ChooseProjectViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new ChooseProjectViewModel_Factory(userRepositoryProvider, analyticsReporterProvider);
  }

  /**
   * Usable without Dagger when both dependencies are already at hand.
   */
  public static ChooseProjectViewModel newInstance(UserRepository userRepository,
      AnalyticsReporter analyticsReporter) {
    return new ChooseProjectViewModel(userRepository, analyticsReporter);
  }
}
