/*
 * Stand-in for the phone around the app (a device): it plays Android's part under Robolectric and no
 * more. An activity the app starts comes up and becomes the screen; finish and back return to the one
 * below and hand it the result; the permission dialogs are answered (allowPermissions); an intent
 * meant for another app goes to that app's stand-in (answer()) or is printed. Used by the start (PhoneSession) and by the tests.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

public final class Phone {
    /** What another app hands back: a result code and its data (null: the app shows and returns nothing). */
    public static final class Answer {
        public final int code;
        public final Intent data;

        public Answer(int code, Intent data) {
            this.code = code;
            this.data = data;
        }
    }

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private static final List<Map.Entry<Predicate<Intent>, Function<Intent, Answer>>> OTHER_APPS = new ArrayList<>();
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /** How the user answers the permission dialogs: allow (the default) or deny. */
    public boolean allowPermissions = true;
    /** Intents meant for other apps that no stand-in answered, in order. */
    public final List<Intent> outside = new ArrayList<>();

    static {
        reset();
    }

    /** Installs another app's stand-in: intents it accepts get its answer. The latest one wins. */
    public static void answer(Predicate<Intent> accepts, Function<Intent, Answer> app) {
        OTHER_APPS.add(0, Map.entry(accepts, app));
    }

    /** Back to the other apps the phone comes with (OtherApps), as they come, and the app's services (Services). */
    public static void reset() {
        OTHER_APPS.clear();
        OtherApps.install();
        Services.install();
    }

    /** Brings up an activity of the app as the first screen. */
    public Activity start(Intent intent) throws ClassNotFoundException {
        drain();
        startProviders();
        open(intent, null, -1);
        settle();
        return top();
    }

    /** Creates the app's content providers (its manifest's), as Android does when the app's process starts. */
    private static void startProviders() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(provider.authority);
                if (client != null) {
                    client.close();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on the screen. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** The screens from the top down. */
    public List<Activity> screens() {
        List<Activity> all = new ArrayList<>();
        for (Screen s : stack) {
            all.add(s.controller.get());
        }
        return all;
    }

    /** Runs the main looper, with real time for the network threads, until done holds (20 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position of a list, laid out as on the phone's screen (binding it). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The dialog on the screen: the one the top screen showed last (a phone shows the top screen's own only), or null. */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && owner == top()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The back key: it goes to the dialog on the screen (which closes if it can be cancelled), else to the top screen. */
    public void back() throws ClassNotFoundException {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    /** The phone's GPS gets a fix at this place. */
    public static void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The user turns the phone: the top screen is made again for the new orientation (its view models stay). */
    public void rotate() throws ClassNotFoundException {
        stack.peek().controller.recreate();
        settle();
    }

    /** The user pulls a list down far enough and lets go: its SwipeRefreshLayout tells its listener, as at the end of a pull. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Runs what is due on the main looper, then starts what the app asked for and closes what it finished. */
    public void settle() throws ClassNotFoundException {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            for (ShadowActivity.IntentForResult started : drain()) {
                changed = true;
                launch(started.intent, stack.peek(), started.requestCode);
            }
            for (Activity screen : screens()) {
                changed |= answerPermissions(screen);
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                changed = true;
                Screen done = stack.pop();
                ShadowActivity shadow = shadowOf(done.controller.get());
                done.controller.pause().stop().destroy();
                if (done.caller != null && !stack.isEmpty() && stack.peek() == done.caller) {
                    if (done.requestCode >= 0) {
                        shadowOf(done.caller.controller.get()).callOnActivityResult(done.requestCode, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    done.caller.controller.resume();
                }
            }
            // a screen that finished under the top (one that opened the next and closed) goes too
            for (Screen s : stack.toArray(new Screen[0])) {
                if (s != stack.peek() && s.controller.get().isFinishing()) {
                    changed = stack.remove(s);
                    s.controller.stop().destroy();
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** The system's permission dialog of a screen (also one under the top): the user answers with allowPermissions. */
    private boolean answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return false;
        }
        int[] results = new int[request.requestedPermissions.length];
        if (allowPermissions) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private List<ShadowActivity.IntentForResult> drain() {
        Application app = RuntimeEnvironment.getApplication();
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the same starts, listed once more without their request codes
        }
        return started;
    }

    private void launch(Intent intent, Screen caller, int requestCode) throws ClassNotFoundException {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission dialog: answerPermissions answers it
        }
        ComponentName target = intent.getComponent();
        if (target == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                target = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (target != null && target.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            if (caller != null) {
                caller.controller.pause();
            }
            open(new Intent(intent).setComponent(target), caller, requestCode);
            return;
        }
        for (Map.Entry<Predicate<Intent>, Function<Intent, Answer>> app : OTHER_APPS) {
            if (app.getKey().test(intent)) {
                Answer answer = app.getValue().apply(intent);
                if (answer != null && caller != null && requestCode >= 0) {
                    shadowOf(caller.controller.get()).callOnActivityResult(requestCode, answer.code, answer.data);
                }
                return;
            }
        }
        outside.add(intent);
        System.out.println("(for another app) " + intent);
        if (caller != null && requestCode >= 0) {
            shadowOf(caller.controller.get()).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Screen caller, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Screen(controller, caller, requestCode));
        controller.setup();
    }
}
