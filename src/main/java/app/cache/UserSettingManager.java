/*
 * Stores and reads UserSettingDB records in the Realm from RealmProvider. Reads run a query on the
 * Realm and pass the results through RealmProvider.copyFromRealm, while each write hands a
 * transaction object to writeBlocking.
 */
package app.cache;

import com.callatra.entity.database.UserSettingDB;

import io.realm.kotlin.Realm;
import io.realm.kotlin.query.Sort;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.List;

import org.mongodb.kbson.BsonObjectId;

public final class UserSettingManager {
    public static final int $stable = 0;
    public static final UserSettingManager INSTANCE = new UserSettingManager();

    private UserSettingManager() {
    }

    /**
     * Looks up the record outside any write, then lets DeleteUserSettingTransaction resolve it
     * again with findLatest. When no record has this _id, null is passed on and nothing is
     * deleted.
     */
    public final void delete(BsonObjectId no) {
        Intrinsics.checkNotNullParameter(no, "no");
        Realm instance = RealmProvider.INSTANCE.getInstance();
        String query = StringsKt.trim("\n            _id == $0\n            ").toString();
        Object[] args = new Object[]{no};
        instance.writeBlocking(new DeleteUserSettingTransaction((UserSettingDB) CollectionsKt.firstOrNull(instance.query(Reflection.getOrCreateKotlinClass(UserSettingDB.class), query, Arrays.copyOf(args, args.length)).find())));
    }

    /**
     * type and dataStatus are written into the query text as integers, so no arguments are bound.
     * Results are ordered by _id in the given direction.
     */
    public final List<UserSettingDB> getUserSettingList(int type, int dataStatus, Sort sort) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        Realm instance = RealmProvider.INSTANCE.getInstance();
        String query = StringsKt.trim("\n            type == " + type + "\n            AND dataStatus == " + dataStatus + "\n        ").toString();
        Object[] args = new Object[0];
        return RealmProvider.INSTANCE.copyFromRealm(instance.query(Reflection.getOrCreateKotlinClass(UserSettingDB.class), query, Arrays.copyOf(args, args.length)).sort("_id", sort).find());
    }

    public final void setUserSetting(UserSettingDB userSettingDB) {
        Intrinsics.checkNotNullParameter(userSettingDB, "userSettingDB");
        RealmProvider.INSTANCE.getInstance().writeBlocking(new SaveUserSettingTransaction(userSettingDB));
    }

    /**
     * A null or empty list returns without opening a write transaction.
     */
    public final void setUserSettingList(List<? extends UserSettingDB> list) {
        if (list != null && !list.isEmpty()) {
            RealmProvider.INSTANCE.getInstance().writeBlocking(new SaveUserSettingListTransaction(list));
        }
    }
}
