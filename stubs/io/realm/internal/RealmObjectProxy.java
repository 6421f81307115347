// Stand-in for Realm's API, written for this project: in-memory, only the members the app calls.
package io.realm.internal;

/**
 * Implemented by Realm's generated proxy classes. This stand-in generates none, so no app object
 * is ever a RealmObjectProxy and the constructors' instanceof checks are always false.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
