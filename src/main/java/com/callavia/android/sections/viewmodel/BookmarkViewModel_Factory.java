/*
 * Builds BookmarkViewModel objects from two dependencies. The factory holds one provider for the
 * BookmarkRepository and one for the ContextUtil. Each get() pulls a fresh value from both and
 * passes them to newInstance. The static create() is another way to obtain the factory.
 */
package com.callavia.android.sections.viewmodel;

import com.callavia.android.sections.BookmarkRepository;
import com.callavia.android.utilities.ContextUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkViewModel_Factory implements Factory<BookmarkViewModel> {
  private final Provider<BookmarkRepository> repositoryProvider;

  private final Provider<ContextUtil> contextUtilProvider;

  public BookmarkViewModel_Factory(
      Provider<BookmarkRepository> repositoryProvider, Provider<ContextUtil> contextUtilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextUtilProvider = contextUtilProvider;
  }

  @Override
  public BookmarkViewModel get() {
    // The repository provider is called before the ContextUtil provider, following Java's
    // left-to-right order for arguments.
    return newInstance(repositoryProvider.get(), contextUtilProvider.get());
  }

  public static BookmarkViewModel_Factory create(
      Provider<BookmarkRepository> repositoryProvider, Provider<ContextUtil> contextUtilProvider) {
    return new BookmarkViewModel_Factory(repositoryProvider, contextUtilProvider);
  }

  /**
   * The arguments go straight to the constructor in this order and are not checked for null here.
   */
  public static BookmarkViewModel newInstance(
      BookmarkRepository repository, ContextUtil contextUtil) {
    return new BookmarkViewModel(repository, contextUtil);
  }
}
