/*
 * Sends count-report requests through ApiFactory.getCountApi().reportCount, running each on the
 * RxJava IO scheduler and delivering the result or error on the Android main thread. Each request
 * method pairs its subscription with singleton load and error actions, which call back into a
 * matching static handler in this class. The call returns before any result arrives.
 */
package com.evrovex.aikan.utils;

import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.ThemeEntity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThemeRepository {

  /**
   * All four arguments go straight to the API, with null as the fifth; results reach onThemeLoaded
   * and errors reach onRequestThemeError.
   */
  public static void requestTheme(String issueId, String push, String strategy, String strategyTag) {
    Observable<ThemeEntity> observable = ApiFactory.getCountApi()
        .reportCount(issueId, push, strategy, strategyTag, null);
    // subscribeOn moves the network call off the caller's thread, and observeOn makes both actions
    // run on the main thread.
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            ThemeLoadAction.getInstance(),
            ThemeErrorAction.getInstance()
    );
  }

  /**
   * Package-private; reached through ThemeLoadAction on the main thread.
   */
  static void onThemeLoaded(ThemeEntity themeEntity) {

  }

  static void onRequestThemeError(Throwable throwable) {

  }


  /**
   * Same pipeline with "77" as the first argument and nulls for the last three; results go to
   * Type77LoadAction and errors go to Type77ErrorAction.
   */
  public static void requestType77(String push) {
    Observable<ThemeEntity> observable = ApiFactory.getCountApi().reportCount("77", push, null, null, null);
    observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    Type77LoadAction.getInstance(),
                    Type77ErrorAction.getInstance()
            );
  }

  static void onType77Loaded(ThemeEntity themeEntity) {

  }

  static void onType77Error(Throwable throwable) {

  }

  /**
   * Same pipeline with "66" as the first argument; results go to Type66LoadAction and errors go to
   * Type66ErrorAction.
   */
  public static void requestType66(String push) {
    Observable<ThemeEntity> observable = ApiFactory.getCountApi().reportCount("66", push, null, null, null);
    observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    Type66LoadAction.getInstance(),
                    Type66ErrorAction.getInstance()
            );
  }

  static void onType66Loaded(ThemeEntity themeEntity) {

  }

  static void onType66Error(Throwable throwable) {

  }

  /**
   * Same pipeline with "99"; successes go to ThemeEntityAction rather than a Type99 load action,
   * and errors go to Type99ErrorAction.
   */
  public static void requestType99(String push) {
    Observable<ThemeEntity> observable = ApiFactory.getCountApi().reportCount("99", push, null, null, null);
    observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    ThemeEntityAction.getInstance(),
                    Type99ErrorAction.getInstance()
            );
  }

  static void onType99Loaded(ThemeEntity themeEntity) {

  }

  static void onType99Error(Throwable throwable) {

  }

  /**
   * Same pipeline with "55" as the first argument; results go to Type55LoadAction and errors go to
   * Type55ErrorAction.
   */
  public static void requestType55(String push) {
    Observable<ThemeEntity> observable = ApiFactory.getCountApi().reportCount("55", push, null, null, null);
    observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    Type55LoadAction.getInstance(),
                    Type55ErrorAction.getInstance()
            );
  }

  static void onType55Loaded(ThemeEntity themeEntity) {

  }

  static void onType55Error(Throwable throwable) {

  }
}
