/*
 * Holds the app's custom permission name as a string constant.
 */
package fr.raltador.smscounter;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "fr.raltador.smscounter.permission.C2D_MESSAGE";
    }
}
