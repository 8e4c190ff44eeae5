/*
 * Sets the two repository fields on a DevTestActivity. Both providers are stored at construction,
 * and injectMembers asks each of them for a value every time it runs.
 */
package com.zalrero.technician_app;

import com.zalrero.technician_app.repo.ProjectRepository;
import com.zalrero.technician_app.repo.UserRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DevTestActivity_MembersInjector implements MembersInjector<DevTestActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProjectRepository> projectRepositoryProvider;

  public DevTestActivity_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<ProjectRepository> projectRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.projectRepositoryProvider = projectRepositoryProvider;
  }

  public static MembersInjector<DevTestActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProjectRepository> projectRepositoryProvider) {
    return new DevTestActivity_MembersInjector(userRepositoryProvider, projectRepositoryProvider);
  }

  @Override
  public void injectMembers(DevTestActivity instance) {
    // Providers are queried at injection time, not at construction, so each repository is resolved
    // only when an activity is injected. The user repository is set before the project repository.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectProjectRepository(instance, projectRepositoryProvider.get());
  }

  /**
   * These static setters let other code assign one field directly without going through a
   * Provider, as MainApplication_Factory does for its own class. They write straight into the
   * activity's field, so that field cannot be private.
   */
  @InjectedFieldSignature("com.zalrero.technician_app.DevTestActivity.userRepository")
  public static void injectUserRepository(DevTestActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  @InjectedFieldSignature("com.zalrero.technician_app.DevTestActivity.projectRepository")
  public static void injectProjectRepository(DevTestActivity instance,
      ProjectRepository projectRepository) {
    instance.projectRepository = projectRepository;
  }
}
