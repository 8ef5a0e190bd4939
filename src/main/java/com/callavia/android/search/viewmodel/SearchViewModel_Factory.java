/*
 * Builds SearchViewModel objects for Dagger from a repository provider and a context utility
 * provider. On each get, both providers are asked for a value, in constructor order, and the pair
 * is passed through newInstance to the constructor. No instance is cached, so repeated calls give
 * separate view models.
 */
package com.callavia.android.search.viewmodel;

import com.callavia.android.search.SearchRepository;
import com.callavia.android.utilities.ContextUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchRepository> repositoryProvider;

  private final Provider<ContextUtil> contextUtilProvider;

  public SearchViewModel_Factory(Provider<SearchRepository> repositoryProvider,
      Provider<ContextUtil> contextUtilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextUtilProvider = contextUtilProvider;
  }

  @Override
  public SearchViewModel get() {
    // Left-to-right argument evaluation means the repository is fetched before the context
    // utility.
    return newInstance(repositoryProvider.get(), contextUtilProvider.get());
  }

  /**
   * Stores the providers without calling them; nothing is resolved until get.
   */
  public static SearchViewModel_Factory create(Provider<SearchRepository> repositoryProvider,
      Provider<ContextUtil> contextUtilProvider) {
    return new SearchViewModel_Factory(repositoryProvider, contextUtilProvider);
  }

  public static SearchViewModel newInstance(SearchRepository repository, ContextUtil contextUtil) {
    return new SearchViewModel(repository, contextUtil);
  }
}
