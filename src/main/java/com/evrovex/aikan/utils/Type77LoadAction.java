/*
 * Shared, stateless success handler for the "77" report request; each ThemeEntity goes to
 * ThemeRepository.onType77Loaded, and one instance serves every subscription.
 */
package com.evrovex.aikan.utils;

import com.evrovex.aikan.entity.ThemeEntity;

import rx.functions.Action1;

final class Type77LoadAction implements Action1<ThemeEntity> {

  private static final Type77LoadAction instance = new Type77LoadAction();

  private Type77LoadAction() {
  }

  public static Action1<ThemeEntity> getInstance() {
    return instance;
  }

  @Override
  public void call(final ThemeEntity themeEntity) {
    ThemeRepository.onType77Loaded(themeEntity);
  }
}
