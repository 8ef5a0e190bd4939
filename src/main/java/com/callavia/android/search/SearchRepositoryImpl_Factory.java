/*
 * Creates SearchRepositoryImpl instances for Dagger from a single RequestQueue provider. get
 * fetches the queue at call time and passes it to the constructor through newInstance, making a
 * new repository per call.
 */
package com.callavia.android.search;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepositoryImpl_Factory implements Factory<SearchRepositoryImpl> {
  private final Provider<RequestQueue> requestQueueProvider;

  public SearchRepositoryImpl_Factory(Provider<RequestQueue> requestQueueProvider) {
    this.requestQueueProvider = requestQueueProvider;
  }

  @Override
  public SearchRepositoryImpl get() {
    return newInstance(requestQueueProvider.get());
  }

  /**
   * Only stores the provider; no queue is fetched until get runs.
   */
  public static SearchRepositoryImpl_Factory create(Provider<RequestQueue> requestQueueProvider) {
    return new SearchRepositoryImpl_Factory(requestQueueProvider);
  }

  public static SearchRepositoryImpl newInstance(RequestQueue requestQueue) {
    return new SearchRepositoryImpl(requestQueue);
  }
}
