/*
 * Transaction body that upserts a list of UserSettingDB records in one write.
 * UserSettingManager.setUserSettingList uses it only after rejecting null and empty lists.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.callatra.entity.database.UserSettingDB;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.UpdatePolicy;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class SaveUserSettingListTransaction extends Lambda implements Function1 {
    final List list;

    SaveUserSettingListTransaction(List list) {
        super(1);
        this.list = list;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((MutableRealm) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(MutableRealm writeBlocking) {
        Intrinsics.checkNotNullParameter(writeBlocking, "$this$writeBlocking");
        Iterator it = this.list.iterator();
        while (it.hasNext()) {
            UserSettingDB userSettingDB = (UserSettingDB) it.next();
            // UpdatePolicy.ALL overwrites an existing object with the same primary key instead of
            // failing on the duplicate, so saving a record again updates it in place.
            writeBlocking.copyToRealm(userSettingDB, UpdatePolicy.ALL);
        }
    }
}
