/*
 * Shared, stateless success handler that passes each ThemeEntity from a theme request to
 * ThemeRepository.onThemeLoaded; the single instance is reused for every subscription.
 */
package com.evrovex.aikan.utils;

import com.evrovex.aikan.entity.ThemeEntity;

import rx.functions.Action1;

final class ThemeLoadAction implements Action1<ThemeEntity> {

  private static final ThemeLoadAction instance = new ThemeLoadAction();

  private ThemeLoadAction() {
  }

  public static Action1<ThemeEntity> getInstance() {
    return instance;
  }

  @Override
  public void call(final ThemeEntity themeEntity) {
    ThemeRepository.onThemeLoaded(themeEntity);
  }
}
