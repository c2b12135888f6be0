// Stand-in for Firebase Firestore's CollectionReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.StubData;
import org.json.JSONArray;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /**
     * Delivers the collection's documents once, on the main thread, or the error with no value,
     * unless the returned registration is removed first.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable delivery = () -> {
            QuerySnapshot snapshot;
            try {
                JSONArray documents = StubData.read().getJSONObject("firestore").optJSONArray(path);
                snapshot = new QuerySnapshot(documents == null ? new JSONArray() : documents);
            } catch (Exception e) {
                listener.onEvent(null, new FirebaseFirestoreException(e.toString(), e));
                return;
            }
            listener.onEvent(snapshot, null);
        };
        // Delivers once. Firestore's listener also fires on every later change.
        handler.post(delivery);
        return () -> handler.removeCallbacks(delivery);
    }
}
