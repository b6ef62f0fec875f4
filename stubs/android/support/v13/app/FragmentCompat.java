/*
 * Stand-in for FragmentCompat of support-v13 (android.support.v13.app), which is not served: runtime
 * permission requests from a framework fragment (android.app.Fragment).
 */
package android.support.v13.app;

import android.app.Fragment;

public class FragmentCompat {

    /**
     * Asks for the permissions; the answer comes to the fragment's onRequestPermissionsResult.
     * Runtime permissions exist from API 23 on; below it they are granted at install.
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
