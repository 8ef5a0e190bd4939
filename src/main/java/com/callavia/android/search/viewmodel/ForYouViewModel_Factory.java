/*
 * Produces ForYouViewModel objects for Dagger. get obtains a SearchRepository from its provider on
 * every call and passes it to the constructor via newInstance, so each call returns a fresh view
 * model.
 */
package com.callavia.android.search.viewmodel;

import com.callavia.android.search.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForYouViewModel_Factory implements Factory<ForYouViewModel> {
  private final Provider<SearchRepository> repositoryProvider;

  public ForYouViewModel_Factory(Provider<SearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForYouViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ForYouViewModel_Factory create(Provider<SearchRepository> repositoryProvider) {
    return new ForYouViewModel_Factory(repositoryProvider);
  }

  /**
   * Constructs directly from a given repository and skips the provider, for callers that already
   * hold one.
   */
  public static ForYouViewModel newInstance(SearchRepository repository) {
    return new ForYouViewModel(repository);
  }
}
