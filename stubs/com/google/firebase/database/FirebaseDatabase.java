// Stand-in for the Firebase Realtime Database client, which can't be had here: one database
// per process, its tree kept in memory (no server, no seeded data).
package com.google.firebase.database;

import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final TreeMap<String, Object> root = new TreeMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }
}
