package com.belvelin.qxapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belvelin.qxapp.view.login.LoginActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import standin.StandinServer;

/**
 * The start (README): runs the app under Robolectric as a phone would. The stand-in backend starts,
 * Robolectric creates QXApplication from the manifest, the launcher activity starts, and the run
 * follows the app to the screen it settles on, printing each activity with its visible texts and the
 * backend calls it made; the last screen is written to start-screen.png in the build folder. With
 * START_PHONE set, it then signs in as that seeded user on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneToast.class)
public class Start {

    private int requestsShown;

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandinServer.start();
        System.out.println("stand-in backend on " + StandinServer.BASE_URL);
        AppDriver app = new AppDriver(this::report);
        app.launchApp();
        Activity last = app.settle(4000, 120000);
        String phone = System.getenv("START_PHONE");
        if (phone != null) {
            // signs in as that seeded user, as on the login screen (README), who used this phone before (no gesture setup)
            UserVO seen = new UserVO();
            seen.setUserId(StandinServer.store().userByPhone(phone).getString("userId"));
            UserSession.getInstance().setLastUser(seen);
            app.start(new Intent(last, LoginActivity.class).putExtra("phoneNum", phone));
            app.type(R.id.etPassword, "abc123");
            app.click(R.id.btnNext);
            last = app.settle(4000, 120000);
        }
        report(last);
        File png = new File(System.getProperty("start.dir", "target"), "start-screen.png");
        screenshot(last, png);
        System.out.println("settled on " + last.getClass().getName() + "; screen written to " + png.getPath());
    }

    private void report(Activity activity) {
        System.out.println("activity " + activity.getClass().getName());
        for (String text : AppDriver.texts(activity)) {
            System.out.println("    | " + text.replace('\n', ' '));
        }
        List<String> requests = StandinServer.requests();
        for (String request : requests.subList(requestsShown, requests.size())) {
            System.out.println("    > " + request);
        }
        requestsShown = requests.size();
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
