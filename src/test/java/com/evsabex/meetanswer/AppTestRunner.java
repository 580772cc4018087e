package com.evsabex.meetanswer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import com.evsabex.meetanswer.common.Const;
import com.rallavel.base.rxbus.RxBus;

import butterknife.internal.DebouncingOnClickListener;

import server.BackendServer;

/**
 * Runs the app under Robolectric against stubs/server: one backend per test JVM on a free
 * localhost port, handed to the app through the meetanswer.server setting before any Application
 * starts. The server's classes are shared with the sandbox, so tests read its state directly.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final BackendServer SERVER;

    static {
        SERVER = BackendServer.start(0);
        System.setProperty("meetanswer.server", SERVER.url());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return FreshProcess.class;
    }

    /**
     * The sandbox keeps the app's statics from one test to the next, where a device starts a new
     * process. Three of them would carry over wrongly: Butter Knife's click debouncing turns clicks
     * back on from a task on the main looper, which is dropped when a test ends first,
     * MyAppliction.setBaseUrl appends "/" to the hosts in Const on every Application start, and
     * the RxBus keeps the receivers of screens that a test left open. The crash library, too,
     * installs its handler once, with the first Application: the JVM's handler is put back so that
     * each Application installs its own.
     */
    public static class FreshProcess extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            Const.BASE_BRL = Const.BASE_LOGIN_URL = Const.BASE_CUSTOM_BRL = System.getProperty("meetanswer.server");
            set(RxBus.class, "defaultInstance", null);
            Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
            if (crash != null && crash.getClass().getName().startsWith("cat.ereza.customactivityoncrash")) {
                Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) TestUsers.field(crash, "val$oldHandler"));
            }
        }

        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            set(DebouncingOnClickListener.class, "enabled", true);
        }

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
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .build();
    }
}
