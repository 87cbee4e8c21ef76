// Stand-in for io.realm.RealmObject (Realm is served, but its native library can't load here).
package io.realm;

/** Base class of the objects kept in the Realm stand-in. */
public abstract class RealmObject {
}
