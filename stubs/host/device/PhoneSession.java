/*
 * The start: a stand-in for the phone's screen and its user. It starts the backend stand-in, brings up
 * the app's launcher activity (or the one named by -Dapp.activity, with the text extras of
 * -Dapp.extras=KEY=VALUE&KEY=VALUE, as a device shell can) under Robolectric, signed in first as
 * -Dapp.login=UID/PASSWORD when given (SignedIn), then takes typed commands on standard input:
 *   tap ID | type ID TEXT | pick ID ROW | pull ID | back | screen | shot FILE.png | quit
 * ID is a view's id name (R.id); ROW counts from 0 in a list, grid, spinner or recycler.
 * The phone has a location fix, and its clock runs while the app works.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.Backend;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {
    private final Phone phone = new Phone();

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(PhoneSession.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Backend.start();
        Phone.locate(28.6139, 77.2090);
        String[] login = System.getProperty("app.login", "").split("/", 2);
        if (login.length == 2) {
            SignedIn.as(login[0], login[1]);
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String name = System.getProperty("app.activity", "");
        Intent intent = name.isEmpty()
            ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
            : new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
        for (String extra : System.getProperty("app.extras", "").split("&")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        phone.start(intent);
        quiet();
        screen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) {
                continue;
            }
            try {
                switch (w[0]) {
                    case "tap": find(w[1]).performClick(); break;
                    case "type": type(field(find(w[1])), w.length > 2 ? w[2] : ""); break;
                    case "pick": pick(find(w[1]), Integer.parseInt(w[2])); break;
                    case "pull": Phone.pull((SwipeRefreshLayout) find(w[1])); break;
                    case "back": phone.back(); break;
                    case "screen": break;
                    case "shot": shot(w[1]); break;
                    case "quit": return;
                    default: System.out.println("commands: tap ID | type ID TEXT | pick ID ROW | pull ID | back | screen | shot FILE.png | quit");
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            quiet();
            screen();
        }
    }

    /** Lets the app and the backend finish what a command started (also while a progress dialog shows); the phone's clock runs meanwhile. */
    private void quiet() throws Exception {
        int calls = -1;
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20_000;
        long clock = quietSince;
        while (System.currentTimeMillis() < deadline) {
            long time = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time - clock));
            clock = time;
            phone.settle();
            int now = Backend.calls().size();
            if (now != calls || Backend.inFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle() || phone.dialog() instanceof ProgressDialog) {
                calls = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private View window() {
        Dialog dialog = phone.dialog();
        return (dialog != null ? dialog.getWindow() : phone.top().getWindow()).getDecorView();
    }

    /** The text field a user types into: a Material text field's own edit text. */
    private static TextView field(View v) {
        return v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (TextView) v;
    }

    /** Typing replaces the text; as with a keyboard, the field's error goes unless the change sets a new one. */
    private static void type(TextView field, String text) {
        field.setError(null);
        field.setText(text);
    }

    private View find(String idName) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (String type : new String[] {pkg + ":id/", "android:id/"}) {
            int id = res.getIdentifier(type + idName, null, null);
            View v = id == 0 ? null : window().findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on the screen");
    }

    private void pick(View list, int row) {
        if (list instanceof Spinner) {
            ((Spinner) list).setSelection(row);
        } else if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            a.performItemClick(a.getAdapter().getView(row, null, a), row, a.getAdapter().getItemId(row));
        } else if (list instanceof RecyclerView) {
            Phone.row((RecyclerView) list, row).performClick();
        }
    }

    private void screen() {
        Activity top = phone.top();
        System.out.println("== " + (top == null ? "(no screen)" : top.getClass().getName()));
        if (top != null) {
            print(window(), "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.getLatestToast().getView() == null) {
            System.out.println("  toast: " + toast);
        }
        ShadowToast.reset();
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            View named = v;
            for (ViewParent p = v.getParent(); named == v && v.getId() <= 0 && p instanceof View; p = p.getParent()) {
                named = p instanceof TextInputLayout ? (View) p : v; // a Material text field's edit text goes by the field's id
            }
            String id = named.getId() > 0 ? "#" + v.getResources().getResourceEntryName(named.getId()) + " " : "";
            String text = t.getText().length() > 0 ? t.getText().toString() : (v instanceof EditText && t.getHint() != null ? "(" + t.getHint() + ")" : "");
            String error = t.getError() != null ? "  ! " + t.getError() : "";
            if (!text.isEmpty() || !id.isEmpty()) {
                System.out.println(indent + id + text.replace('\n', ' ') + error);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent);
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = window();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
