/*
 * Transaction body passed to Realm.writeBlocking by BrManager.clear; it deletes every stored BrDB
 * record. The untyped invoke casts its argument to MutableRealm and returns Unit, as Function1
 * requires.
 */
package app.cache;

import com.callatra.entity.database.BrDB;

import io.realm.kotlin.MutableRealm;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ClearBrTransaction extends Lambda implements Function1 {
    public static final ClearBrTransaction INSTANCE = new ClearBrTransaction();

    ClearBrTransaction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((MutableRealm) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(MutableRealm writeBlocking) {
        Intrinsics.checkNotNullParameter(writeBlocking, "$this$writeBlocking");
        Object[] args = new Object[0];
        // TRUEPREDICATE matches every object, so the query takes no arguments and the empty array
        // is passed through.
        writeBlocking.delete(writeBlocking.query(Reflection.getOrCreateKotlinClass(BrDB.class), "TRUEPREDICATE", Arrays.copyOf(args, args.length)).find());
    }
}
