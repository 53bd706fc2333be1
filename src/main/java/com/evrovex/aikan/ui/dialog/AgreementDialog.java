/*
 * A modal dialog that shows a body text and a single confirm label, both fixed at construction. It
 * reports a tap on the label through OnConfirmListener. onCreate calls init, which inflates the
 * layout, binds the texts and sets the window width to 265 dp converted with the display density.
 * setOnConfirmListener must be called before the user can tap confirm, because the click handler
 * calls the listener with no null check.
 */
package com.evrovex.aikan.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrovex.aikan.R;

public class AgreementDialog extends Dialog {
     private String content;
     private String confirmText;
     /**
      * Must be an Activity, not just any Context: init casts it to read the display metrics.
      */
     private Context context;

     private OnConfirmListener listener;

     public AgreementDialog(Context context,
                            String content,
                            String confirmText) {
          super(context, R.style.myDialog);
          this.context = context;
          this.content = content;
          this.confirmText = confirmText;
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          init();
     }

     /**
      * Replaces the whole content view, so calling it again after onCreate rebuilds the views and
      * attaches a new click listener.
      */
     public void init() {
          LayoutInflater inflater = LayoutInflater.from(context);
          View view = inflater.inflate(R.layout.agreement_dialog, null);
          setContentView(view);

          TextView contentTv = view.findViewById(R.id.content);
          TextView confirmTv = view.findViewById(R.id.confirm);

          contentTv.setText(content);
          confirmTv.setText(confirmText);
          confirmTv.setOnClickListener(new ConfirmClickListener());

          //将属性设置给窗体
          Window dialogWindow = getWindow();
          WindowManager.LayoutParams lp = dialogWindow.getAttributes();
          DisplayMetrics d = new DisplayMetrics();
          ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
          // Converts 265 dp to pixels by hand, e.g. a density of 3.0 gives a width of 795 px; the
          // height stays as the window attributes already had it.
          lp.width = (int) (265 * d.density);
          dialogWindow.setAttributes(lp);
     }

     private class ConfirmClickListener implements View.OnClickListener {

          @Override
          public void onClick(View v) {
               switch (v.getId()) {
                    case R.id.confirm:
                         // Disabling the label stops a second tap from calling onConfirm twice;
                         // the dialog does not dismiss itself, so the listener decides what
                         // happens next.
                         v.setClickable(false);
                         listener.onConfirm();
                         break;
               }
          }
     }

     public void setOnConfirmListener(OnConfirmListener listener) {
          this.listener = listener;
     }

     public interface OnConfirmListener {
          void onConfirm();
     }
}
