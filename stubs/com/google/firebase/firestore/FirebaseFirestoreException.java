// Stand-in for Firestore's exception and its status code.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    /**
     * Real Firestore Code has many more values.
     */
    public enum Code {
        UNAVAILABLE
    }
}
