/*
 * Supplies MainViewModel objects to Dagger from providers for the weather and notification
 * repositories. get draws one value from each provider in constructor order and hands them to
 * newInstance, which calls the constructor directly. Nothing is cached here, so each call makes a
 * new view model, and any sharing depends on what the providers return.
 */
package com.callavia.android.mainactivity;

import com.callavia.android.mainactivity.repository.NotificationRepository;
import com.callavia.android.mainactivity.repository.WeatherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public MainViewModel_Factory(Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(weatherRepositoryProvider.get(), notificationRepositoryProvider.get());
  }

  /**
   * Only wraps the two providers; neither is queried until get runs.
   */
  public static MainViewModel_Factory create(
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new MainViewModel_Factory(weatherRepositoryProvider, notificationRepositoryProvider);
  }

  public static MainViewModel newInstance(WeatherRepository weatherRepository,
      NotificationRepository notificationRepository) {
    return new MainViewModel(weatherRepository, notificationRepository);
  }
}
