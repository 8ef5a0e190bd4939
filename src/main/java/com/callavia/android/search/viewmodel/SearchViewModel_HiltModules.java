/*
 * Lets Hilt find SearchViewModel through two modules. KeyModule adds the class name to a set of
 * keys, and BindsModule binds the view model into a ViewModel map under that identical string.
 */
package com.callavia.android.search.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchViewModel_HiltModules {
  private SearchViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.callavia.android.search.viewmodel.SearchViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must stay identical to the string KeyModule.provide returns, so the key in the set resolves
     * to this map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.callavia.android.search.viewmodel.SearchViewModel")
    public abstract ViewModel binds(SearchViewModel vm);
  }
}
