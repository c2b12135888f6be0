// Stand-in for Firebase Firestore's QuerySnapshot (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuerySnapshot {
    private final JSONArray documents;

    QuerySnapshot(JSONArray documents) {
        this.documents = documents;
    }

    /**
     * Makes each document an instance of the class through its no-argument constructor, each field
     * set through the bean setter of the same name.
     */
    public <T> List<T> toObjects(Class<T> type) {
        List<T> objects = new ArrayList<>();
        try {
            for (int i = 0; i < documents.length(); i++) {
                JSONObject document = documents.getJSONObject(i);
                T object = type.getDeclaredConstructor().newInstance();
                // Only setters are used here, so a public field with no setter stays unset, unlike
                // Firestore, which also fills public fields.
                for (Method setter : type.getMethods()) {
                    String name = setter.getName();
                    if (!name.startsWith("set") || name.length() < 4 || setter.getParameterCount() != 1) {
                        continue;
                    }
                    String field = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                    if (document.has(field)) {
                        setter.invoke(object, value(document.get(field), setter.getParameterTypes()[0]));
                    }
                }
                objects.add(object);
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not deserialize object of " + type.getName(), e);
        }
        return objects;
    }

    private static Object value(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == int.class || type == Integer.class) {
            // A number beyond int range wraps silently here, whereas Firestore throws.
            return number.intValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        return number.longValue();
    }
}
