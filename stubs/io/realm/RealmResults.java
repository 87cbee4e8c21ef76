// Stand-in for io.realm.RealmResults (Realm is served, but its native library can't load here).
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** The objects a query found. */
public class RealmResults<T> extends ArrayList<T> {

    RealmResults(Collection<T> objects) {
        super(objects);
    }
}
