// Stand-in for Firebase Firestore's ListenerRegistration (see FirebaseFirestore).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener: no snapshot is delivered to it after this. */
    void remove();
}
