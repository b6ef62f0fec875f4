package com.belvelin.qxapp;

/**
 * Attribute arrays of the app's own views, read from the generated R class. The views pass them
 * to obtainStyledAttributes and read the TypedArray by literal index, so the attrs of each array
 * must keep the order the views count on.
 */
public final class AttrStyleables {

    public static final class Styleable {
        public static final int[] wheel = R.styleable.wheel;
        public static final int[] selected_item_tip_control = R.styleable.selected_item_tip_control;
        public static final int[] BlueWithShaderButton = R.styleable.BlueWithShaderButton;
    }

    public static final class styleable {
        public static final int[] ProfileMainItemView = R.styleable.ProfileMainItemView;
    }
}
