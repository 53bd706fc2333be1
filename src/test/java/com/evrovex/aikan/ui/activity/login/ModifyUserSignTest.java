package com.evrovex.aikan.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Edit my signature; the counter follows the text and the saved signature is kept. */
@RunWith(AppTestRunner.class)
public class ModifyUserSignTest {

    @Test
    public void signatureIsCountedAndSaved() {
        AccountSteps.registerAndLogin("13770070301", "signpass_1");
        ModifyUserSignActivity screen = Robolectric.buildActivity(ModifyUserSignActivity.class).setup().get();
        TextView num = (TextView) screen.findViewById(R.id.num);
        // The counter starts at 24 while the signature is empty.
        assertEquals("还可以输入24个字", num.getText().toString());

        ((EditText) screen.findViewById(R.id.info)).setText("今天也要看好片");
        // 今天也要看好片 is 7 characters, so 24 − 7 = 17 are left.
        assertEquals("还可以输入17个字", num.getText().toString());
        screen.findViewById(R.id.right_text).performClick();

        // The screen finishing marks the save as answered, and the signature must then sit under
        // "user_sign".
        assertTrue(TestSupport.waitUntil(screen::isFinishing));
        assertEquals("修改签名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今天也要看好片", PreferenceUtils.get("user_sign", ""));
    }
}
