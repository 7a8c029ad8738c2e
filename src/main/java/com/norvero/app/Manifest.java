/*
 * Exposes one permission name as a public string constant in a nested class.
 */
package com.norvero.app;

public final class Manifest {
    public static final class permission {
        public static final String READ = "com.company.app.fileprovider.READ";
    }
}
