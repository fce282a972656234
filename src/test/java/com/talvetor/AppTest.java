package com.talvetor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import device.Phone;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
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

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.reset();
        Phone.reset();
        for (Field f : singletons()) {
            f.set(null, null);
        }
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
