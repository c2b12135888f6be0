// Stand-in for Firebase Remote Config (no client is served here): its fetched values are those of
// the "remoteConfig" object in the data file that com.google.firebase.StubData reads.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubData;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Settings are ignored, so no minimum fetch interval applies.
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        values.forEach((key, value) -> defaults.put(key, String.valueOf(value)));
        return Tasks.forResult(null);
    }

    /** Fetches and activates the values of the data file; fails when there are none. */
    public Task<Boolean> fetchAndActivate() {
        // Completes at once, unlike the real client, which fetches over the network.
        fetched.clear();
        try {
            JSONObject values = StubData.read().getJSONObject("remoteConfig");
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, values.getString(key));
            }
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        return fetched.getOrDefault(key, defaults.getOrDefault(key, ""));
    }
}
