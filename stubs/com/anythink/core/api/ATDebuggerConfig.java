// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): test-mode debugger settings.
package com.anythink.core.api;

public class ATDebuggerConfig {
    public static class Builder {
        public Builder(int networkFirmId) {
        }

        public ATDebuggerConfig build() {
            return new ATDebuggerConfig();
        }
    }
}
