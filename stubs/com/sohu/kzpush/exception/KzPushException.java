package com.sohu.kzpush.exception;

/**
 * Stand-in for the push SDK's exception.
 */
public class KzPushException extends Exception {
    public KzPushException(String message) {
        super(message);
    }
}
