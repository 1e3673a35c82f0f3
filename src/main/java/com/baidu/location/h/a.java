/*
 * Holds static values shared by the SDK's requests: a name string and two twelve-second timeouts.
 */
package com.baidu.location.h;

/**
 * Settings of the location SDK's network requests.
 */
public class a {
    public static String a = "location";
    // Connect timeout, in milliseconds.
    public static int b = 12000;
    // Read timeout, in milliseconds.
    public static int c = 12000;
}
