package com.talvetor;

import android.os.Looper;
import android.view.Choreographer;

import androidx.core.content.FileProvider;

import backend.Backend;

import device.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedChoreographer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * The shared ground of the app's tests: the backend stand-in running with its seed state, the other
 * apps on the phone as they come, the app's singletons dropped (each test has a new Application), and
 * a wait for the network.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    private static List<Field> singletons;
    protected final Phone phone = new Phone();

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.reset();
        Phone.reset();
        for (Field f : singletons()) {
            f.set(null, null);
        }
        // FileProvider keeps the folders of the first app it served; each test's app has its own.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /**
     * Some of the app's alerts are shown from network threads (Looper.prepare, the alert,
     * Looper.loop). Robolectric keeps each such thread's Choreographer for good and, when a later
     * test ends, waits on its looper, which may no longer loop by then: forget them.
     */
    @After
    @SuppressWarnings("unchecked")
    public void forgetNetworkThreadChoreographers() throws Exception {
        Field active = ShadowPausedChoreographer.class.getDeclaredField("activeChoreographers");
        active.setAccessible(true);
        Field looper = Choreographer.class.getDeclaredField("mLooper");
        looper.setAccessible(true);
        ((Set<Choreographer>) active.get(null)).removeIf(c -> {
            try {
                return looper.get(c) != Looper.getMainLooper();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Runs the main looper, with real time for the network threads, until done holds (20 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        Phone.waitFor(done);
    }

    /** Runs the phone (activities, results, the network) until done holds. */
    protected void until(BooleanSupplier done) throws InterruptedException {
        waitFor(() -> {
            try {
                phone.settle();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return done.getAsBoolean();
        });
    }

    /** Runs the phone until the backend has answered all the app asked and nothing more comes. */
    protected void quiet() throws Exception {
        int[] calls = {-1};
        long[] since = {0};
        waitFor(() -> {
            try {
                phone.settle();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (Backend.calls().size() != calls[0] || Backend.inFlight() > 0) {
                calls[0] = Backend.calls().size();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        });
    }

    protected void tap(int id) throws Exception {
        phone.top().findViewById(id).performClick();
        phone.settle();
    }

    /** The static "mInstance" fields of the app's classes: singletons that keep a Context. */
    private static List<Field> singletons() throws Exception {
        if (singletons == null) {
            singletons = new ArrayList<>();
            Path root = new File("target/classes").toPath();
            List<Path> files;
            try (Stream<Path> s = Files.walk(root.resolve("com"))) {
                files = s.filter(p -> p.toString().endsWith(".class") && !p.getFileName().toString().startsWith("R$")).toList();
            }
            for (Path p : files) {
                String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                if (!name.matches("com\\.(talvetor|lordafen|welsaro|dalvanex)\\..*")) {
                    continue;
                }
                for (Field f : Class.forName(name, false, AppTest.class.getClassLoader()).getDeclaredFields()) {
                    if (f.getName().equals("mInstance") && Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        singletons.add(f);
                    }
                }
            }
        }
        return singletons;
    }
}
