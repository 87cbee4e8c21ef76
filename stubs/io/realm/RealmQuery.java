// Stand-in for io.realm.RealmQuery (Realm is served, but its native library can't load here).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A query over the stored objects of one class, filtering by public fields. */
public class RealmQuery<T> {

    private final Class<T> clazz;
    private List<T> objects;

    RealmQuery(Class<T> clazz, List<T> objects) {
        this.clazz = clazz;
        this.objects = objects;
    }

    public RealmQuery<T> equalTo(String fieldName, String value) {
        try {
            Field field = clazz.getField(fieldName);
            List<T> matches = new ArrayList<>();
            for (T object : objects) {
                if (Objects.equals(value, field.get(object))) {
                    matches.add(object);
                }
            }
            objects = matches;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
        return this;
    }

    public RealmResults<T> findAll() {
        return new RealmResults<>(objects);
    }
}
