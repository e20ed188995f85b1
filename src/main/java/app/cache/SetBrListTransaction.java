/*
 * Transaction body behind BrManager.setBrList that replaces the whole branch table. It deletes
 * every stored BrDB and then inserts each element of the given list.
 */
package app.cache;

import com.callatra.entity.database.BrDB;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.UpdatePolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class SetBrListTransaction extends Lambda implements Function1 {
    final ArrayList list;

    SetBrListTransaction(ArrayList arrayList) {
        super(1);
        this.list = arrayList;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((MutableRealm) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(MutableRealm writeBlocking) {
        Intrinsics.checkNotNullParameter(writeBlocking, "$this$writeBlocking");
        Object[] args = new Object[0];
        // Deleting first drops branches missing from the new list. Both steps run in one write
        // with no catch, so if either throws, writeBlocking cancels the transaction and the old
        // branches remain.
        writeBlocking.delete(writeBlocking.query(Reflection.getOrCreateKotlinClass(BrDB.class), "TRUEPREDICATE", Arrays.copyOf(args, args.length)).find());
        Iterator it = this.list.iterator();
        while (it.hasNext()) {
            BrDB brDB = (BrDB) it.next();
            writeBlocking.copyToRealm(brDB, UpdatePolicy.ALL);
        }
    }
}
