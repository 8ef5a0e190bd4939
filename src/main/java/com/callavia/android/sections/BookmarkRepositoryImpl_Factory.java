/*
 * Builds BookmarkRepositoryImpl objects on request. The factory keeps a RequestQueue provider, and
 * each get() takes a queue from it and hands it to newInstance, which calls the constructor.
 */
package com.callavia.android.sections;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkRepositoryImpl_Factory implements Factory<BookmarkRepositoryImpl> {
  private final Provider<RequestQueue> requestQueueProvider;

  public BookmarkRepositoryImpl_Factory(Provider<RequestQueue> requestQueueProvider) {
    this.requestQueueProvider = requestQueueProvider;
  }

  @Override
  public BookmarkRepositoryImpl get() {
    // Nothing is cached here, so every call makes a new repository; any sharing has to come from
    // how the provider and factory are scoped.
    return newInstance(requestQueueProvider.get());
  }

  public static BookmarkRepositoryImpl_Factory create(Provider<RequestQueue> requestQueueProvider) {
    return new BookmarkRepositoryImpl_Factory(requestQueueProvider);
  }

  public static BookmarkRepositoryImpl newInstance(RequestQueue requestQueue) {
    return new BookmarkRepositoryImpl(requestQueue);
  }
}
