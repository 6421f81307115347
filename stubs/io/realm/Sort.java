// Stand-in for Realm's API, written for this project: in-memory, only the members the app calls.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
