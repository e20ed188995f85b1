/*
 * Transaction body behind WordAddressManager.setWordAddressGrpList that upserts each
 * WordAddressGrpDB with UpdatePolicy.ALL. Records with the same primary key are overwritten, and
 * stored groups absent from the list are kept.
 */
package app.cache;

import app.util.LogUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.callatra.entity.database.WordAddressGrpDB;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.UpdatePolicy;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class SetWordAddressGrpListTransaction extends Lambda implements Function1 {
    final ArrayList list;

    SetWordAddressGrpListTransaction(ArrayList arrayList) {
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
        // An exception is logged and swallowed, so the write still commits. Groups inserted before
        // the failing element stay saved, and the remaining elements are skipped.
        try {
            Iterator it = this.list.iterator();
            while (it.hasNext()) {
                WordAddressGrpDB wordAddressGrpDB = (WordAddressGrpDB) it.next();
                writeBlocking.copyToRealm(wordAddressGrpDB, UpdatePolicy.ALL);
            }
        } catch (Exception e) {
            LogUtil.INSTANCE.e("WordAddressManager", "setWordAddressGrpList", e);
        }
    }
}
