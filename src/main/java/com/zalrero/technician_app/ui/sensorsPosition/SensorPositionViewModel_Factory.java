/*
 * Builds SensorPositionViewModel objects from three providers. get resolves a saved-state handle,
 * a project repository and an analytics reporter, then hands them to newInstance, which calls the
 * constructor. create and the public constructor only store the providers, so no dependency is
 * resolved until get runs.
 */
package com.zalrero.technician_app.ui.sensorsPosition;

import androidx.lifecycle.SavedStateHandle;

import com.zalrero.technician_app.analytic.AnalyticsReporter;
import com.zalrero.technician_app.repo.ProjectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorPositionViewModel_Factory implements Factory<SensorPositionViewModel> {
    /**
     * All three providers are held unresolved, and each get call queries them again, so two get
     * calls produce two separate view models.
     */
    private final Provider<SavedStateHandle> savedStateHandleProvider;

    private final Provider<ProjectRepository> projectRepositoryProvider;

    private final Provider<AnalyticsReporter> analyticsReporterProvider;

    public SensorPositionViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
            Provider<ProjectRepository> projectRepositoryProvider,
            Provider<AnalyticsReporter> analyticsReporterProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.projectRepositoryProvider = projectRepositoryProvider;
        this.analyticsReporterProvider = analyticsReporterProvider;
    }

    @Override
    public SensorPositionViewModel get() {
        // The argument order here must match newInstance's parameter list, which mirrors the
        // constructor: saved-state handle, repository, reporter.
        return newInstance(savedStateHandleProvider.get(), projectRepositoryProvider.get(), analyticsReporterProvider.get());
    }

    public static SensorPositionViewModel_Factory create(
            Provider<SavedStateHandle> savedStateHandleProvider,
            Provider<ProjectRepository> projectRepositoryProvider,
            Provider<AnalyticsReporter> analyticsReporterProvider) {
        return new SensorPositionViewModel_Factory(savedStateHandleProvider, projectRepositoryProvider, analyticsReporterProvider);
    }

    public static SensorPositionViewModel newInstance(SavedStateHandle savedStateHandle,
            ProjectRepository projectRepository, AnalyticsReporter analyticsReporter) {
        return new SensorPositionViewModel(savedStateHandle, projectRepository, analyticsReporter);
    }
}
