/*
 * Runs the app's tests under Robolectric against one in-process backend, and makes every test
 * begin as if the app were in a new process. The static block starts the server on a free port
 * when the runner class loads, and publishes its URL before any test runs. Each test gets a
 * FreshProcess lifecycle. Before the test it turns click debouncing back on. After the test it
 * waits until the app's threads and the main looper have gone quiet, and only then puts the
 * carried-over statics back. The class-loader config leaves the server package uninstrumented, so
 * the test and the sandbox share its classes.
 */
package com.evsabex.meetanswer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import android.os.Looper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import com.evsabex.meetanswer.common.Const;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.utils.CommonUtil;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

import server.BackendServer;

/**
 * Runs the app under Robolectric against stubs/server: one backend per test JVM on a free
 * localhost port, handed to the app through the meetanswer.server setting before any Application
 * starts. The server's classes are shared with the sandbox, so tests read its state directly.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final BackendServer SERVER;

    static {
        // Port 0 lets the system pick a free port. The static block runs once per JVM, when the
        // runner class first loads.
        SERVER = BackendServer.start(0);
        System.setProperty("meetanswer.server", SERVER.url());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        // Robolectric creates the lifecycle from this class, so every test run by this runner gets
        // the resets below.
        return FreshProcess.class;
    }

    /**
     * The sandbox keeps the app's statics from one test to the next, where a device starts a new
     * process. Four of them would carry over wrongly: Butter Knife's click debouncing turns clicks
     * back on from a task on the main looper, which is dropped when a test ends first,
     * MyAppliction.setBaseUrl appends "/" to the hosts in Const on every Application start, the
     * RxBus keeps the receivers of screens that a test left open, and CommonUtil's double-tap
     * guard would drop the next test's first tap if it came within a second of this test's last.
     * The crash library, too, installs its handler once, with the first Application: the JVM's
     * handler is put back so that each Application installs its own.
     */
    public static class FreshProcess extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            // Settling comes first, while this test's screens still exist, so that a late answer
            // cannot undo the resets made after it.
            settle();
            super.afterTest(method);
            // The chained assignment gives all three hosts the bare server URL again, which drops
            // the "/" that the last Application start appended.
            Const.BASE_BRL = Const.BASE_LOGIN_URL = Const.BASE_CUSTOM_BRL = System.getProperty("meetanswer.server");
            set(RxBus.class, "defaultInstance", null);
            set(CommonUtil.class, "lastClickTime", 0L);
            set(CommonUtil.class, "lastViewClickTime", 0L);
            Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
            // The handler is matched by the package prefix of its class, so any other default
            // handler is left in place.
            if (crash != null && crash.getClass().getName().startsWith("cat.ereza.customactivityoncrash")) {
                // The crash library's handler keeps the handler it replaced in its val$oldHandler
                // field, and that one is put back.
                Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) TestUsers.field(crash, "val$oldHandler"));
            }
        }

        @Override
        public void beforeTest(Method method) {
            // Debouncing is re-enabled here for every test, whether or not the last test's
            // re-enabling task ran.
            super.beforeTest(method);
            set(DebouncingOnClickListener.class, "enabled", true);
        }

        /**
         * Lets the requests, picture loads and other work that the test's screens started run to
         * their end, and their answers reach those screens, before the test ends. Else an answer
         * lands in the next test: it writes this test's user into the next one's storage, or lays
         * out a window of this test while the next one starts. A thread that the app started is at
         * work while it runs or waits for a lock; idle pool threads are parked.
         */
        static void settle() {
            // The deadline is 30 seconds of wall-clock time.
            long end = System.currentTimeMillis() + 30_000;
            // Three quiet passes in a row, 20 ms apart, are needed. For example, if one pass is
            // quiet and a pool thread then posts its answer, the next pass sees the looper busy
            // and the count goes back to 0.
            for (int quiet = 0; quiet < 3; ) {
                shadowOf(Looper.getMainLooper()).idle();
                String working = working();
                quiet = working == null && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
                if (System.currentTimeMillis() > end) {
                    // The message names the busy thread, or shows null if only the main looper
                    // kept getting work.
                    throw new AssertionError("the test's work did not end: " + working);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }

        /** The name of a thread of the app's that is at work, or null. */
        private static String working() {
            // The app's classes come from the sandbox loader, which also loads this Looper.
            // Threads normally take their creator's context loader, so this loader marks the app's
            // threads.
            ClassLoader app = Looper.class.getClassLoader();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                Thread.State state = t.getState();
                // The calling thread is skipped, because it is always RUNNABLE. Threads in WAITING
                // or TIMED_WAITING count as idle.
                if (t != Thread.currentThread() && t.getContextClassLoader() == app
                        && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                    return t.getName();
                }
            }
            return null;
        }

        /**
         * This sets a static field, private or not, on the sandbox's copy of the class. A missing
         * field fails the teardown with IllegalStateException.
         */
        private static void set(Class<?> owner, String staticField, Object value) {
            try {
                Field f = owner.getDeclaredField(staticField);
                f.setAccessible(true);
                f.set(null, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Leaving "server" out of the sandbox keeps its classes on the outer loader. SERVER and
        // the classes the sandbox sees are then the same.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .build();
    }
}
