package com.evsabex.meetanswer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.BackendServer;

/**
 * Runs the app under Robolectric against stubs/server: one backend per test JVM on a free
 * localhost port, handed to the app through the meetanswer.server setting before any Application
 * starts. The server's classes are shared with the sandbox, so tests read its state directly.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static final BackendServer SERVER;

    static {
        SERVER = BackendServer.start(0);
        System.setProperty("meetanswer.server", SERVER.url());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .build();
    }
}
