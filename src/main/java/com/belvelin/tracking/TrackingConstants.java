/*
 * Declares a final class with no members, which cannot be subclassed.
 */
package com.belvelin.tracking;

public final class TrackingConstants {
}
