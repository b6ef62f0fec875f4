/*
 * Holds one scroll segment for ScrollableView's step queue, given either as a relative distance or
 * as an absolute final position, plus a duration in milliseconds. The Integer.MAX_VALUE sentinel
 * in finalX tells which form was chosen, and isFinalXSet is the test that ScrollableView uses to
 * pick between scrolling to and scrolling by. Each factory fills only one form and leaves the
 * other fields at their defaults.
 */
package com.belvelin.qxapp.view.element.timepicker.scroll;

public class ScrollStep {

    public static final int DEFAULT_DURATION = 250;
    private int distanceX;
    private int distanceY;
    /**
     * Integer.MAX_VALUE means "no final position". Only finalX carries this sentinel, so finalY
     * counts only when isFinalXSet is true. A real target of Integer.MAX_VALUE would make the step
     * read as distance-based.
     */
    private int finalX = Integer.MAX_VALUE;
    private int finalY;
    /**
     * Used both as the animation length and as the delay before the next queued step starts.
     */
    private int duration = DEFAULT_DURATION;

    /**
     * finalX keeps its sentinel here, so the step is played as a relative scroll.
     */
    public static ScrollStep ofDistance(int distanceX, int distanceY) {
        ScrollStep step = new ScrollStep();
        step.setDistanceX(distanceX);
        step.setDistanceY(distanceY);
        return step;
    }

    public static ScrollStep ofDistanceDuration(int distanceX, int distanceY, int duration) {
        ScrollStep step = new ScrollStep();
        step.setDistanceX(distanceX);
        step.setDistanceY(distanceY);
        step.setDuration(duration);
        return step;
    }

    /**
     * The distance fields stay 0 and are ignored, because isFinalXSet is true unless finalX is
     * Integer.MAX_VALUE.
     */
    public static ScrollStep ofFinal(int finalX, int finalY) {
        ScrollStep step = new ScrollStep();
        step.setFinalX(finalX);
        step.setFinalY(finalY);
        return step;
    }

    public static ScrollStep ofFinalDuration(int finalX, int finalY, int duration) {
        ScrollStep step = new ScrollStep();
        step.setFinalX(finalX);
        step.setFinalY(finalY);
        step.setDuration(duration);
        return step;
    }

    public int getDistanceX() {
        return distanceX;
    }

    public void setDistanceX(int distanceX) {
        this.distanceX = distanceX;
    }

    public int getDistanceY() {
        return distanceY;
    }

    public void setDistanceY(int distanceY) {
        this.distanceY = distanceY;
    }

    public int getFinalX() {
        return finalX;
    }

    public void setFinalX(int finalX) {
        this.finalX = finalX;
    }

    public int getFinalY() {
        return finalY;
    }

    public void setFinalY(int finalY) {
        this.finalY = finalY;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isFinalXSet() {
        return finalX != Integer.MAX_VALUE;
    }

    @Override
    public String toString() {
        return "Step [distanceX=" + distanceX + ", distanceY=" + distanceY + ", finalX=" + finalX
                + ", finalY=" + finalY + ", duration=" + duration + "]";
    }
}
