// Stand-in for Realm's API, written for this project: in-memory, only the members the app calls.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * One store for the whole process, held in memory: the stored instances of each class, in the
 * order they were stored. Each thread gets its own Realm instance (as with the real library), and
 * every write must happen inside that instance's transaction. Transactions of different threads
 * do not wait for each other, and an aborted transaction is not rolled back. As with the real
 * library, each getDefaultInstance of a thread is matched by one close; the last close ends the
 * thread's instance, which can then no longer be used.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<>();
    private static volatile boolean initialized;

    private boolean inTransaction;
    private int openCount;

    private Realm() {
    }

    /**
     * Must be called once (the app does it in Application.onCreate) before getDefaultInstance. The
     * parameter is an android.content.Context in the real library; it is typed Object here so the
     * stand-in does not need Android classes.
     */
    public static void init(Object context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = INSTANCES.get();
        if (realm == null) {
            realm = new Realm();
            INSTANCES.set(realm);
        }
        realm.openCount++;
        return realm;
    }

    /** The last close of this thread's instance also drops a transaction left open. */
    public void close() {
        checkOpen();
        if (--openCount == 0) {
            inTransaction = false;
            INSTANCES.remove();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /**
     * Runs the transaction and commits it. When it throws, the transaction is ended and the
     * exception passed on; writes made before the exception stay in the store.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    /**
     * Stores every object. A class with a @PrimaryKey field refuses a value that is already stored.
     * The Iterable's element type is not bounded because the app passes lists typed by a plain
     * interface; each element must still be a RealmObject.
     */
    public <E> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            store(object, false);
            stored.add(object);
        }
        return stored;
    }

    /**
     * Stores the object, replacing the stored object with the same @PrimaryKey value. Throws
     * IllegalArgumentException for a class without a @PrimaryKey field.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store(object, true);
        return object;
    }

    private void store(Object object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException(object.getClass().getName() + " is not a RealmObject.");
        }
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        if (update && key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getName());
        }
        synchronized (STORE) {
            List<Object> list = STORE.computeIfAbsent(clazz, c -> new ArrayList<>());
            if (key != null) {
                Object value = read(key, object);
                for (int i = 0; i < list.size(); i++) {
                    if (Objects.equals(read(key, list.get(i)), value)) {
                        if (!update) {
                            throw new IllegalArgumentException("Primary key value already exists: " + value);
                        }
                        list.set(i, object);
                        return;
                    }
                }
            }
            list.add(object);
        }
    }

    /**
     * Removes the given instances (matched by identity) from the store. Returns whether any was
     * stored.
     */
    boolean delete(Collection<?> objects) {
        checkInTransaction();
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(objects);
        boolean removed = false;
        synchronized (STORE) {
            for (List<Object> list : STORE.values()) {
                removed |= list.removeIf(gone::contains);
            }
        }
        return removed;
    }

    static List<Object> stored(Class<?> clazz) {
        synchronized (STORE) {
            List<Object> list = STORE.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    private void checkOpen() {
        if (openCount == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The declared field of that name in the class or one of its superclasses. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
