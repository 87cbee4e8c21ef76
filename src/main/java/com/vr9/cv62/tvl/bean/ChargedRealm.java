/*
 * Realm-persisted record holding a long id, a charged date string and a count.
 */
package com.vr9.cv62.tvl.bean;

import io.realm.RealmObject;

public class ChargedRealm extends RealmObject {

    public long id;
    public String chargedDate;
    public int count;
}
