// Stands in for the desugar runtime helper (com.google.devtools.build.android.desugar.runtime.ThrowableExtension),
// which the app carries renamed in this package; it prints the stack trace.
package com.logging;

import java.io.PrintWriter;

public final class ErrorLogger {
    public static void log(Throwable t) {
        t.printStackTrace();
    }

    public static void printStackTrace(Throwable t, PrintWriter writer) {
        t.printStackTrace(writer);
    }
}
