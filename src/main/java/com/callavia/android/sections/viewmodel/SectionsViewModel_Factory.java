/*
 * Builds SectionsViewModel objects that depend on ConfigRepository. The factory stores the
 * provider, and get() fetches a repository from it and passes it through newInstance to the
 * constructor.
 */
package com.callavia.android.sections.viewmodel;

import com.callavia.android.appsetup.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectionsViewModel_Factory implements Factory<SectionsViewModel> {
  private final Provider<ConfigRepository> repositoryProvider;

  public SectionsViewModel_Factory(Provider<ConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SectionsViewModel get() {
    // A new view model is built on every call, while whether the ConfigRepository is shared
    // depends on the provider passed in.
    return newInstance(repositoryProvider.get());
  }

  public static SectionsViewModel_Factory create(Provider<ConfigRepository> repositoryProvider) {
    return new SectionsViewModel_Factory(repositoryProvider);
  }

  public static SectionsViewModel newInstance(ConfigRepository repository) {
    return new SectionsViewModel(repository);
  }
}
