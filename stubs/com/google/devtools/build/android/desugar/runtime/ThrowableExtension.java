// Stands in for the desugar runtime helper com.google.devtools.build.android.desugar.runtime.ThrowableExtension
// (Android's desugar tool, not shipped as a library); it prints the stack trace.
package com.google.devtools.build.android.desugar.runtime;

import java.io.PrintWriter;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }

    public static void printStackTrace(Throwable t, PrintWriter writer) {
        t.printStackTrace(writer);
    }
}
