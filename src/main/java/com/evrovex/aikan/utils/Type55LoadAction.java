/*
 * Shared, stateless success handler for the "55" report request; each ThemeEntity goes to
 * ThemeRepository.onType55Loaded, and one instance serves every subscription.
 */
package com.evrovex.aikan.utils;

import com.evrovex.aikan.entity.ThemeEntity;

import rx.functions.Action1;

final class Type55LoadAction implements Action1<ThemeEntity> {

  private static final Type55LoadAction instance = new Type55LoadAction();

  private Type55LoadAction() {
  }

  public static Action1<ThemeEntity> getInstance() {
    return instance;
  }

  @Override
  public void call(final ThemeEntity themeEntity) {
    ThemeRepository.onType55Loaded(themeEntity);
  }
}
