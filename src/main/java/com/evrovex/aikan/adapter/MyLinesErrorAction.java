/*
 * Forwards an Rx error to LinesDetailAdapter2.callPraiseError together with the adapter and the
 * list item it was created for.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.entity.MyLinesEntity;

import rx.functions.Action1;

final class MyLinesErrorAction implements Action1 {
  private final LinesDetailAdapter2 owner;

  private final MyLinesEntity.LinesListBean bean;

  private MyLinesErrorAction(LinesDetailAdapter2 owner,
      MyLinesEntity.LinesListBean bean) {
    this.owner = owner;
    this.bean = bean;
  }

  public static Action1 create(LinesDetailAdapter2 owner,
      MyLinesEntity.LinesListBean bean) {
    return new MyLinesErrorAction(owner,bean);
  }

  @Override
  public void call(Object p0) {
        // Casts the emitted value to Throwable before passing it on.
        LinesDetailAdapter2.callPraiseError(owner, bean, (Throwable) p0);
  }
}
