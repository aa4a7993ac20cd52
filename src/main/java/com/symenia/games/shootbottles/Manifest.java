/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.symenia.games.shootbottles;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.symenia.games.shootbottles.permission.C2D_MESSAGE";
    };
}
