/*
 * Registers FavoritesViewModel with Hilt's view model lookup. BindsModule binds the injected
 * instance into a ViewModel map under its fully qualified class name. KeyModule contributes that
 * same name to a set of strings.
 */
package com.callavia.android.sections.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FavoritesViewModel_HiltModules {
  private FavoritesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callavia.android.sections.viewmodel.FavoritesViewModel")
    public abstract ViewModel binds(FavoritesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must stay equal to the StringKey above, or the set would list a key with no matching
      // map entry.
      return "com.callavia.android.sections.viewmodel.FavoritesViewModel";
    }
  }
}
