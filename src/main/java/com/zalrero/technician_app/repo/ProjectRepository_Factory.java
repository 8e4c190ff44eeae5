/*
 * Creates ProjectRepository objects for Dagger from an ApolloClientBuilder supplier. get() fetches
 * the builder and forwards it to newInstance, which runs the constructor, so each get() returns a
 * new repository.
 */
package com.zalrero.technician_app.repo;

import com.zalrero.technician_app.di.ApolloClientBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectRepository_Factory implements Factory<ProjectRepository> {
  /**
   * Held as a provider, so no builder is requested until get() runs.
   */
  private final Provider<ApolloClientBuilder> projectApolloClientBuilderProvider;

  public ProjectRepository_Factory(Provider<ApolloClientBuilder> projectApolloClientBuilderProvider) {
    this.projectApolloClientBuilderProvider = projectApolloClientBuilderProvider;
  }

  @Override
  public ProjectRepository get() {
    return newInstance(projectApolloClientBuilderProvider.get());
  }

  public static ProjectRepository_Factory create(
      Provider<ApolloClientBuilder> projectApolloClientBuilderProvider) {
    return new ProjectRepository_Factory(projectApolloClientBuilderProvider);
  }

  /**
   * Builds a repository without going through the supplier, for callers that already hold a
   * builder.
   */
  public static ProjectRepository newInstance(ApolloClientBuilder projectApolloClientBuilder) {
    return new ProjectRepository(projectApolloClientBuilder);
  }
}
