/*
 * Builds FeedViewModel objects for Dagger from one provider per constructor argument. Each get
 * call asks both providers for a value and passes them to the constructor, so every call yields a
 * new view model. create only wraps the providers, while newInstance takes ready values.
 */
package com.callavia.android.feed;

import com.callavia.android.appsetup.ConfigRepository;
import com.callavia.android.utilities.ContextUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ContextUtil> contextUtilProvider;

  public FeedViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContextUtil> contextUtilProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.contextUtilProvider = contextUtilProvider;
  }

  @Override
  public FeedViewModel get() {
    // Java evaluates arguments left to right, so the config repository is obtained before the
    // context utility.
    return newInstance(configRepositoryProvider.get(), contextUtilProvider.get());
  }

  public static FeedViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContextUtil> contextUtilProvider) {
    return new FeedViewModel_Factory(configRepositoryProvider, contextUtilProvider);
  }

  public static FeedViewModel newInstance(ConfigRepository configRepository,
      ContextUtil contextUtil) {
    return new FeedViewModel(configRepository, contextUtil);
  }
}
