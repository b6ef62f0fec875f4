/*
 * Stand-in for the gallery picker of multi-image-selector (me.nereo.multi_image_selector). start
 * opens MultiImageSelectorActivity, which answers the request with the chosen image paths in the
 * result extra "select_result" (ArrayList<String>).
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {

    private int maxCount = 9;
    private boolean single = false;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /**
     * Most images that may be chosen.
     */
    public MultiImageSelector count(int count) {
        this.maxCount = count;
        return this;
    }

    /**
     * Only one image may be chosen.
     */
    public MultiImageSelector single() {
        this.single = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, single ? 1 : maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
