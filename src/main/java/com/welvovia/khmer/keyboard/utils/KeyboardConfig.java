/*
 * Holds one mutable static string, lockStatus, shared across the process.
 */
package com.welvovia.khmer.keyboard.utils;

public class KeyboardConfig {
    public static String lockStatus;
}
