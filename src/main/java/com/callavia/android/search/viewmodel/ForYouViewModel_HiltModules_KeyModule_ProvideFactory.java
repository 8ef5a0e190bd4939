/*
 * Wraps KeyModule.provide as a Dagger Factory of String. create always hands out one shared
 * instance, and get yields the ForYouViewModel key once it has passed a non-null check.
 */
package com.callavia.android.search.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForYouViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ForYouViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null instead of the key.
    return Preconditions.checkNotNullFromProvides(ForYouViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access through create, which builds the single
   * instance.
   */
  private static final class InstanceHolder {
    private static final ForYouViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForYouViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
