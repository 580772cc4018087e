/*
 * Checked exception carrying only the message string passed to Exception.
 */
package com.rallavel.network;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
