/*
 * Shared, stateless success handler for the "66" report request; each ThemeEntity goes to
 * ThemeRepository.onType66Loaded, and one instance serves every subscription.
 */
package com.evrovex.aikan.utils;

import com.evrovex.aikan.entity.ThemeEntity;

import rx.functions.Action1;

final class Type66LoadAction implements Action1<ThemeEntity> {

  private static final Type66LoadAction instance = new Type66LoadAction();

  private Type66LoadAction() {
  }

  public static Action1<ThemeEntity> getInstance() {
    return instance;
  }

  @Override
  public void call(final ThemeEntity themeEntity) {
    ThemeRepository.onType66Loaded(themeEntity);
  }
}
