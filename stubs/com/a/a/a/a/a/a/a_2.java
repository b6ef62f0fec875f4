// Stands in for the desugar runtime helper (com.google.devtools.build.android.desugar.runtime.ThrowableExtension)
// under the ProGuard name the app calls it by (ThrowableExtension.printStackTrace = g); it prints the stack trace.
package com.a.a.a.a.a.a;

public final class a_2 {
    public static void g(Throwable t) {
        t.printStackTrace();
    }
}
