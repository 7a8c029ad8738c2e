/*
 * Holds a single integer constant, _all, fixed at zero and public.
 */
package com.norvero.app;

public class BR {
    public static final int _all = 0;
}
