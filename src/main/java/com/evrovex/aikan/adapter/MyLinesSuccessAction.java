/*
 * Forwards a successful Rx result to LinesDetailAdapter2.callPraiseSuccess together with the
 * adapter and the list item it was created for.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.MyLinesEntity;

import rx.functions.Action1;

final class MyLinesSuccessAction implements Action1 {
  private final LinesDetailAdapter2 owner;
  private final MyLinesEntity.LinesListBean bean;

  private MyLinesSuccessAction(LinesDetailAdapter2 owner,
      MyLinesEntity.LinesListBean bean) {
    this.owner = owner;
    this.bean = bean;
  }

  public static Action1 create(LinesDetailAdapter2 owner,
      MyLinesEntity.LinesListBean bean) {
    return new MyLinesSuccessAction(owner,bean);
  }

  @Override
  public void call(Object p0) {
        // Casts the emitted value to EmptyEntity, so the observable it subscribes to must emit
        // that type.
        LinesDetailAdapter2.callPraiseSuccess(owner, bean, (EmptyEntity) p0);
  }
}
