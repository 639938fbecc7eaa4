package com.braletro.goteach.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletro.goteach.R;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.activity.MainActivity;
import com.braletro.goteach.base.BottomTabView;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Test
    public void loginFromMyTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BottomTabView bar = main.get().findViewById(R.id.bottomTabView);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View my = main.get().findViewById(R.id.cl_login);
        TextView name = main.get().findViewById(R.id.text_userName);
        TextView tips = main.get().findViewById(R.id.tips);
        System.out.println("name=" + name.getText() + " tips=" + tips.getText());
        my.performClick();
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        System.out.println("login intent " + login);
        LoginBaseActivity la = Robolectric.buildActivity(LoginBaseActivity.class, login).setup().get();
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) la.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText("13912345678");
        root.getChildAt(2).performClick();
        TestMyApplication.idleUntil(la::isFinishing);
        shadowOf(main.get()).receiveResult(login, shadowOf(la).getResultCode(), shadowOf(la).getResultIntent());
        TestMyApplication.idleUntil(() -> !"登录/注册".contentEquals(name.getText()));
        System.out.println("name=" + name.getText() + " tips=" + tips.getText() + " vip " + main.get().findViewById(R.id.vip_img).getVisibility()
            + " qq=" + ((TextView) main.get().findViewById(R.id.mine_qq)).getText());
    }
}
