/*
 * Transaction body that removes one UserSettingDB record, given an object that
 * UserSettingManager.delete found outside the write.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.callatra.entity.database.UserSettingDB;

import io.realm.kotlin.MutableRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DeleteUserSettingTransaction extends Lambda implements Function1 {
    final UserSettingDB db;

    DeleteUserSettingTransaction(UserSettingDB userSettingDB) {
        super(1);
        this.db = userSettingDB;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((MutableRealm) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(MutableRealm writeBlocking) {
        Intrinsics.checkNotNullParameter(writeBlocking, "$this$writeBlocking");
        UserSettingDB userSettingDB = this.db;
        // The object is null when no record matched. Otherwise findLatest looks it up again inside
        // this write and returns null if it no longer exists. Either null case leaves the Realm
        // unchanged.
        if (userSettingDB != null) {
            UserSettingDB thawDb = (UserSettingDB) writeBlocking.findLatest(userSettingDB);
            if (thawDb != null) {
                writeBlocking.delete(thawDb);
            }
        }
    }
}
