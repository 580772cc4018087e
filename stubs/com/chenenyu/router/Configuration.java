// Working replacement for the chenenyu Router library's Configuration (not served by any
// registry): the router's settings. The module names name route tables that an annotation processor
// would generate; here the app fills the table itself (RouterUtil), so they are only kept.
package com.chenenyu.router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Configuration {
    private final boolean debuggable;
    private final List<String> modules;

    private Configuration(Builder builder) {
        this.debuggable = builder.debuggable;
        this.modules = Collections.unmodifiableList(new ArrayList<>(builder.modules));
    }

    boolean isDebuggable() {
        return debuggable;
    }

    public static final class Builder {
        private boolean debuggable;
        private final List<String> modules = new ArrayList<>();

        /** When true, the router logs each request it serves or cannot serve. */
        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder registerModules(String... moduleNames) {
            if (moduleNames != null) {
                modules.addAll(Arrays.asList(moduleNames));
            }
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
