package com.evrovex.aikan.ui.activity.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.activity.ChooseImageActivity;
import com.evrovex.aikan.ui.activity.DisplayImageActivity;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Edit the profile: nickname, sex, and an avatar picked, cropped and uploaded through Qiniu. */
@RunWith(AppTestRunner.class)
public class UpdateUserInfoTest {

    private static void awaitSaved() {
        assertTrue(TestSupport.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
    }

    @Test
    public void nicknameSexAndAvatarAreSaved() throws Exception {
        AccountSteps.registerAndLogin("13770070401", "infopass_1");
        UpdateUserInfoActivity screen = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();

        screen.findViewById(R.id.info_nick_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) AccountSteps.find(dialog.getWindow().getDecorView(), "")).setText("追剧的小七");
        AccountSteps.click(dialog.getWindow().getDecorView(), "确定");
        awaitSaved();
        assertEquals("追剧的小七", PreferenceUtils.getUserName());

        screen.findViewById(R.id.info_sex_layout).performClick();
        AccountSteps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        awaitSaved();
        assertEquals("女", PreferenceUtils.get("user_sex", ""));
        assertEquals("女", ((TextView) screen.findViewById(R.id.info_sex)).getText().toString());

        // avatar: gallery, crop, upload
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        screen.findViewById(R.id.info_avatar_layout).performClick();
        AccountSteps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent choose = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseImageActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("pic", picture.getPath()));

        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), crop.getComponent().getClassName());
        DisplayImageActivity cropper = Robolectric.buildActivity(DisplayImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.confirm).performClick();
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        awaitSaved();
        String icon = PreferenceUtils.getUserIcon();
        assertTrue(icon, icon.startsWith("http://images.example/"));
        try (InputStream in = new URL(icon).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }
}
