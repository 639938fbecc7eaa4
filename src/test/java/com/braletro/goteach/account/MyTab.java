package com.braletro.goteach.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braletro.goteach.R;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.activity.MainActivity;
import com.braletro.goteach.base.BottomTabView;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.server.StubServer;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
/** The app started and its last tab (My) tapped, driven as a user drives it. */
class MyTab {

    final ActivityController<MainActivity> main;

    /** Starts MainActivity, lets its start-up user refresh land when logged in, taps the My tab. */
    MyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestMyApplication.idleUntil(() -> !ResponseUtils.isLogin() || ResponseUtils.isUserDataUpdate());
        BottomTabView bar = main.get().findViewById(R.id.bottomTabView);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    /** Taps the header, signs in with the phone on the sign-in screen and waits for the user's name. */
    void login(String phone) {
        main.get().findViewById(R.id.cl_login).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        LoginBaseActivity login = Robolectric.buildActivity(LoginBaseActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(phone);
        form.getChildAt(2).performClick();
        TestMyApplication.idleUntil(login::isFinishing);
        shadowOf(main.get()).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        TestMyApplication.idleUntil(() -> !text(R.id.text_userName).equals("登录/注册"));
    }

    /** Taps the view and starts the screen it opened. */
    static <A extends Activity> A open(Activity from, int id, Class<A> screen) {
        from.findViewById(id).performClick();
        return started(from, screen);
    }

    /** Starts the screen that the activity opened last. */
    static <A extends Activity> A started(Activity from, Class<A> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("opened " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    <A extends Activity> A open(int id, Class<A> screen) {
        return open(main.get(), id, screen);
    }

    /** One of the stand-in server's in-memory tables (users, devices, feedback), as the server keeps it. */
    @SuppressWarnings("unchecked")
    static <T> T server(String table) {
        try {
            Field field = StubServer.class.getDeclaredField(table);
            field.setAccessible(true);
            return (T) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
