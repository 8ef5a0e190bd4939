/*
 * Produces AuthorViewModel objects for Dagger. Each get call asks the SearchRepository provider
 * for a repository and passes it to the constructor through newInstance, so no view model is kept
 * between calls.
 */
package com.callavia.android.search.viewmodel;

import com.callavia.android.search.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorViewModel_Factory implements Factory<AuthorViewModel> {
  private final Provider<SearchRepository> repositoryProvider;

  public AuthorViewModel_Factory(Provider<SearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthorViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AuthorViewModel_Factory create(Provider<SearchRepository> repositoryProvider) {
    return new AuthorViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model from a repository the caller already holds, without going through the
   * provider.
   */
  public static AuthorViewModel newInstance(SearchRepository repository) {
    return new AuthorViewModel(repository);
  }
}
