/*
 * Declares an empty utility class with no fields or methods.
 */
package com.rallavel.utils;

public class DialogUtil {
}
