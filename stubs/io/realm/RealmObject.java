// Stand-in for Realm's API, written for this project: in-memory, only the members the app calls.
package io.realm;

/**
 * Base class of the stored model classes. The app calls nothing on it; it only marks the classes
 * that Realm.where and Realm.copyToRealm accept.
 */
public abstract class RealmObject {
}
