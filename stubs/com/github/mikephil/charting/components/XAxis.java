/*
 * Stand-in for MPAndroidChart 3.0.x XAxis (obfuscated member names as the app calls them):
 * label position and centred labels on top of the common axis.
 */
package com.github.mikephil.charting.components;

public class XAxis extends a_2 {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;

    /** setPosition */
    public void a(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** setCenterAxisLabels: labels sit between two axis values, e.g. in the middle of a bar group */
    public void bf(boolean enabled) {
        this.centerAxisLabels = enabled;
    }
}
