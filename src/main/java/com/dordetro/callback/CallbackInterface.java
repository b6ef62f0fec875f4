/*
 * Declares a marker type with no methods for callback objects.
 */
package com.dordetro.callback;

public interface CallbackInterface {

}
