// Stand-in for Realm's API, written for this project: in-memory, only the members the app calls.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query found, in query order. It is a read-only snapshot taken by findAll, except
 * that deleteAllFromRealm also empties it.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Removes these objects from the store; must be called inside a transaction. Returns true when
     * at least one of them was still stored.
     */
    public boolean deleteAllFromRealm() {
        boolean removed = realm.delete(items);
        items.clear();
        return removed;
    }
}
