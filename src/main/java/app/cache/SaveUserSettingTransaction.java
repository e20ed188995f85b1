/*
 * Transaction body that upserts a single UserSettingDB record with UpdatePolicy.ALL, so an
 * existing record with the same primary key is overwritten.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.callatra.entity.database.UserSettingDB;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.UpdatePolicy;

import kotlin.jvm.functions.Function1;

final class SaveUserSettingTransaction extends Lambda implements Function1 {
    final UserSettingDB db;

    SaveUserSettingTransaction(UserSettingDB userSettingDB) {
        super(1);
        this.db = userSettingDB;
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((MutableRealm) obj);
    }

    public final UserSettingDB invoke(MutableRealm writeBlocking) {
        Intrinsics.checkNotNullParameter(writeBlocking, "$this$writeBlocking");
        // The managed copy is returned as the transaction result, but
        // UserSettingManager.setUserSetting does not use it.
        return (UserSettingDB) writeBlocking.copyToRealm(this.db, UpdatePolicy.ALL);
    }
}
