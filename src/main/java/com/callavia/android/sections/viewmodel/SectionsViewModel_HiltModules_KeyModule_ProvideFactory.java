/*
 * Supplies the SectionsViewModel key string by calling KeyModule.provide() and rejecting a null
 * result. The factory holds no state, so create() always hands out one shared instance.
 */
package com.callavia.android.sections.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SectionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SectionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SectionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Using a nested holder means the JVM builds this instance only when create() first reads it,
     * and safely across threads.
     */
    private static final SectionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SectionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
