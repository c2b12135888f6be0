// Stand-in for the Firebase backend, which is a server: the Firestore and Remote Config stand-ins
// read its data from the JSON file named by the system property "firebase.data".
package com.google.firebase;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONObject;

public final class StubData {
    private StubData() {
    }

    /** The whole data file; throws when no file is named or it can't be read. */
    public static JSONObject read() throws Exception {
        String file = System.getProperty("firebase.data");
        if (file == null) {
            throw new IllegalStateException("no data file: set -Dfirebase.data");
        }
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }
}
