package com.belvelin.qxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelin.network.HttpUtils;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.view.login.LoginActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import standin.StandinServer;

/**
 * Runs the app under Robolectric as a phone would: the main looper's clock moves with real time, the
 * HTTP calls to the stand-in backend finish, and every activity (or service) the app starts is
 * created in turn; an activity that finishes gives the screen back to the one under it.
 */
public final class AppDriver {

    private static final long STEP_MS = 20;
    private static final long TAP_MS = 600;
    private static long lastTap;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for other apps (dialer, SMS composer, video player ...) that no activity here takes, oldest first. */
    public final List<Intent> elsewhere = new ArrayList<>();
    private final Consumer<Activity> onLeave;

    /** onLeave (or null) sees each activity as it was when the next one started over it. */
    public AppDriver(Consumer<Activity> onLeave) {
        this.onLeave = onLeave;
    }

    /** Starts the manifest's launcher activity. */
    public Activity launchApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setComponent(new ComponentName(app, info.activityInfo.name));
        return start(intent);
    }

    /** Starts the activity of the intent, as its caller would. */
    public Activity start(Intent intent) {
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && onLeave != null) {
            onLeave.accept(top.get());
        }
        if (top != null) {
            top.pause();
        }
        ActivityController<? extends Activity> next = Robolectric.buildActivity(activityClass(intent), intent).setup();
        stack.add(next);
        if (top != null) {
            top.stop();
        }
        return next.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in with the password on a phone where that user was the last one signed in and set the gesture (no
     * forced setup), with a fresh process's session; returns the home screen.
     */
    public QXAppActivity signIn(String phone) {
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        QxModel.init();
        QxModel.getInstance().setGestureReset(false);
        UserVO last = new UserVO();
        last.setUserId(StandinServer.store().userByPhone(phone).getString("userId"));
        UserSession.getInstance().setCurrentUser(last);
        start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("phoneNum", phone));
        type(R.id.etPassword, "abc123");
        click(R.id.btnNext);
        if (!waitFor(() -> current() instanceof QXAppActivity, 120000)) {
            throw new AssertionError("not home: " + texts(current()) + " after " + StandinServer.requests());
        }
        return (QXAppActivity) current();
    }

    /** Whether an activity of that class is open (on screen or under it). */
    public boolean isOpen(Class<? extends Activity> type) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (type.isInstance(controller.get())) {
                return true;
            }
        }
        return false;
    }

    /** The activity on screen. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the app until nothing has happened for quietMs (no screen started or finished, no HTTP call
     * in flight), at most maxMs; returns the activity on screen.
     */
    public Activity settle(long quietMs, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        long lastEvent = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            boolean busy = step();
            if (busy) {
                lastEvent = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastEvent >= quietMs) {
                break;
            }
        }
        return current();
    }

    /** Runs until the condition holds (at most maxMs); returns whether it did. */
    public boolean waitFor(java.util.function.BooleanSupplier condition, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            step();
        }
        return true;
    }

    /** One step of the app: STEP_MS of clock, then the screens started or finished. True if anything happened. */
    private boolean step() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        Dispatcher dispatcher = HttpUtils.getClient().dispatcher();
        boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            busy = true;
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
                if (info == null) {
                    System.out.println("  (no activity for " + next + ")");
                    elsewhere.add(next);
                    continue;
                }
                next.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
            start(next);
            busy = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean onTop = i == stack.size() - 1;
                if (onTop) {
                    controller.pause().stop();
                }
                controller.destroy();
                stack.remove(i);
                if (onTop && !stack.isEmpty()) {
                    deliverResult(controller.get(), stack.get(stack.size() - 1).get());
                    stack.get(stack.size() - 1).restart().resume();
                }
                busy = true;
            }
        }
        return busy;
    }

    /** Hands the result of a finished activity to the one under it, if that one started it for a result. */
    private static void deliverResult(Activity finished, Activity caller) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (NullPointerException e) {
            if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) {
                throw e;
            }
        }
    }

    private static void startService(Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> serviceClass = (Class<? extends android.app.Service>) type;
            Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types into a text field of the screen (or of the showing dialog). */
    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Taps a view of the screen (or of the showing dialog). */
    public void click(int id) {
        click(view(id));
    }

    /**
     * Taps that view; a finger waits for a disabled button (one waiting for an answer) to come on first, and
     * can't tap a view that is not shown or is 0 px wide or high.
     */
    public void click(View view) {
        pace();
        if (!waitFor(() -> Screen.reachable(view), 5000)) {
            throw new AssertionError("a finger can't reach " + view);
        }
        waitFor(view::isEnabled, 30000);
        view.performClick();
    }

    /** Taps the shown text of the screen (or of the showing dialog), as a finger would. */
    public void tap(String text) {
        pace();
        step(); // a frame lays out what has just opened, before a finger finds it
        Dialog dialog = dialogOver(current());
        Screen.tap(dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView(), text);
    }

    /** Presses the phone's back key on the screen. */
    public void pressBack() {
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A finger takes its time: taps come at least TAP_MS apart (the app drops quicker ones). */
    private void pace() {
        while (System.currentTimeMillis() - lastTap < TAP_MS) {
            step();
        }
        lastTap = System.currentTimeMillis();
    }

    private View view(int id) {
        Dialog dialog = dialogOver(current());
        View view = dialog != null ? dialog.findViewById(id) : null;
        return view != null ? view : current().findViewById(id);
    }

    /** The texts a user sees: the activity's, then the showing dialog's, then the last toast. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = dialogOver(activity);
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            texts.add(ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    /**
     * The last dialog showing over that activity: one of its own, or one not tied to any activity. A dialog of
     * an activity underneath (a loading one still waiting on home) shows only with that activity.
     */
    private static Dialog dialogOver(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && (owner == activity || !(owner instanceof Activity))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if ((text == null || text.length() == 0) && view instanceof EditText) {
                text = textView.getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
