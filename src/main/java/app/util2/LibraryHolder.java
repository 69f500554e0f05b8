/*
 * Holds one AppHelpers instance, created at class initialization, for static access.
 */
package app.util2;

import app.helpers.AppHelpers;

public final class LibraryHolder {
    public static final AppHelpers helper = new AppHelpers();

}
