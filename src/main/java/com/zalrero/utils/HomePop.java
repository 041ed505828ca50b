/*
 * Immutable holder for one message string, built by getInstance or the constructor.
 */
package com.zalrero.utils;

public class HomePop {
    public static HomePop getInstance(String message) {
        return new HomePop(message);
    }

    public final String message;

    public HomePop(String message) {
        this.message = message;
    }
}
