/*
 * A single static, mutable boolean flag shared across the process, starting false.
 */
package com.solbetix.prefs;

public class Prefs {

    public static boolean enabled = false;

}
