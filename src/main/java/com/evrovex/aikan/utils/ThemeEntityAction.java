package com.evrovex.aikan.utils;

import com.evrovex.aikan.entity.ThemeEntity;

import rx.functions.Action1;

/**
 * Stateless singleton that forwards a loaded type-99 theme to ThemeRepository.onType99Loaded.
 */
final class ThemeEntityAction implements Action1<ThemeEntity> {

  /**
   * Created once; the action keeps no fields, so the same instance can be handed to every
   * subscribe call.
   */
  private static final ThemeEntityAction instance = new ThemeEntityAction();

  private ThemeEntityAction() {
  }

  public static Action1<ThemeEntity> getInstance() {
    return instance;
  }

  @Override
  public void call(final ThemeEntity themeEntity) {
    ThemeRepository.onType99Loaded(themeEntity);
  }
}
