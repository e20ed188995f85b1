/*
 * Transaction body run by WordAddressManager.clearWordAddress that deletes every WordAddressDB
 * record and then every WordAddressGrpDB record within one write.
 */
package app.cache;

import app.util.LogUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.callatra.entity.database.WordAddressDB;
import com.callatra.entity.database.WordAddressGrpDB;

import io.realm.kotlin.MutableRealm;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ClearWordAddressTransaction extends Lambda implements Function1 {
    public static final ClearWordAddressTransaction INSTANCE = new ClearWordAddressTransaction();

    ClearWordAddressTransaction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((MutableRealm) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(MutableRealm writeBlocking) {
        Intrinsics.checkNotNullParameter(writeBlocking, "$this$writeBlocking");
        // Each deletion sits in its own try block, so a failure while removing addresses is logged
        // and the group deletion is still attempted.
        try {
            Object[] args = new Object[0];
            writeBlocking.delete(writeBlocking.query(Reflection.getOrCreateKotlinClass(WordAddressDB.class), "TRUEPREDICATE", Arrays.copyOf(args, args.length)).find());
        } catch (Exception e) {
            LogUtil.INSTANCE.e("WordAddressManager", "clearWordAddress", e);
        }
        // Exceptions are caught and logged rather than thrown. The block therefore returns
        // normally, and writeBlocking commits whatever deletions succeeded instead of cancelling
        // the whole transaction.
        try {
            Object[] args2 = new Object[0];
            writeBlocking.delete(writeBlocking.query(Reflection.getOrCreateKotlinClass(WordAddressGrpDB.class), "TRUEPREDICATE", Arrays.copyOf(args2, args2.length)).find());
        } catch (Exception e2) {
            LogUtil.INSTANCE.e("WordAddressManager", "clearWordAddressGrp", e2);
        }
    }
}
