/*
 * Implements the method-less CallbackInterface, so it needs no method bodies.
 */
package com.dordetro.callback;

public class CallbackImplementor implements CallbackInterface {

}
