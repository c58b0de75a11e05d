// Stand-in for Firebase's DatabaseError: the in-memory database never fails a read.
package com.google.firebase.database;

public class DatabaseError {
}
