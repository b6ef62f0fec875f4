/*
 * Two no-argument callbacks, onRefresh and onHide, that implementers must supply.
 */
package com.belvelin.qxapp.view.element.timepicker.base;

public interface PickerLayoutCallback {
    void onRefresh();
    void onHide();
}
