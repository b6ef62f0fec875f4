// Stands in for the desugar runtime helper (com.google.devtools.build.android.desugar.runtime.ThrowableExtension),
// which the app carries renamed in this package; it prints the stack trace.
package com.shared.runtime.support.error.log.util;

public final class ErrorLogger {
    public static void logError(Throwable t) {
        t.printStackTrace();
    }
}
