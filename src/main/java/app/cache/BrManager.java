/*
 * Reads and writes the cached branch records (BrDB) in the Realm obtained from RealmProvider.
 * Lookups query the Realm directly, while clear and setBrList hand a transaction object to
 * writeBlocking, which runs it synchronously. setBrList replaces every stored branch at once
 * through SetBrListTransaction. getBrList can also prepend a synthetic entry that gathers the
 * codes of all listed branches.
 */
package app.cache;

import app.util.StringUtil;

import io.realm.kotlin.Realm;

import com.callatra.entity.database.BrDB;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 지사 캐시 관리
 */
public final class BrManager {
    public static final int $stable = 0;
    public static final BrManager INSTANCE = new BrManager();

    private BrManager() {
    }

    public final void clear() {
        RealmProvider.INSTANCE.getInstance().writeBlocking(ClearBrTransaction.INSTANCE);
    }

    /**
     * Returns the first branch whose brCode equals the argument, or null when none matches. A null
     * or empty code returns null without touching the Realm.
     */
    public final BrDB getBrInfo(String brCode) {
        if (brCode == null || brCode.length() == 0) {
            return null;
        }
        Realm instance = RealmProvider.INSTANCE.getInstance();
        String query = StringsKt.trim("\n            brCode == $0\n        ").toString();
        Object[] args = new Object[]{brCode};
        return (BrDB) CollectionsKt.firstOrNull(instance.query(Reflection.getOrCreateKotlinClass(BrDB.class), query, Arrays.copyOf(args, args.length)).find());
    }

    /**
     * Lists branches whose dataStatus is not "0", optionally keeping only those with a delivery
     * type code. With includeAll, index 0 holds an entry named "전체" whose three codes become
     * comma-joined lists of the kept branches. For example, branches A (type 1, station S1) and B
     * (type 2, station S2) give brCode "A,B", dvryTypeCd "1,2" and dvryStCode "S1,S2".
     */
    public final ArrayList<BrDB> getBrList(boolean includeAll, boolean onlyWithDvryType) {
        ArrayList<BrDB> list = new ArrayList<>();
        if (includeAll) {
            BrDB allBrDB = new BrDB();
            allBrDB.setBrName("전체");
            allBrDB.setBrCode("");
            allBrDB.setDvryStCode("");
            allBrDB.setDvryTypeCd("");
            list.add(allBrDB);
        }
        Realm instance = RealmProvider.INSTANCE.getInstance();
        String query = StringsKt.trim("\n            dataStatus != $0\n        ").toString();
        Object[] args = new Object[]{"0"};
        List list2 = instance.query(Reflection.getOrCreateKotlinClass(BrDB.class), query, Arrays.copyOf(args, args.length)).find();
        Iterator<BrDB> it = list2.iterator();
        StringBuilder brNoSb = new StringBuilder();
        StringBuilder typeNoSb = new StringBuilder();
        StringBuilder stCodeSb = new StringBuilder();
        while (it.hasNext()) {
            BrDB br = it.next();
            if (!onlyWithDvryType || !StringUtil.isEmpty(br.getDvryTypeCd())) {
                if (includeAll) {
                    brNoSb.append(br.getBrCode()).append(",");
                    typeNoSb.append(br.getDvryTypeCd()).append(",");
                    stCodeSb.append(br.getDvryStCode()).append(",");
                }
                list.add(br);
            }
        }
        // Each builder ends with one trailing comma, which is removed here. When no branch was
        // kept, the aggregate entry keeps its empty codes.
        if (includeAll && brNoSb.length() > 0) {
            brNoSb.delete(brNoSb.length() - 1, brNoSb.length());
            typeNoSb.delete(typeNoSb.length() - 1, typeNoSb.length());
            stCodeSb.delete(stCodeSb.length() - 1, stCodeSb.length());
            BrDB brDB = list.get(0);
            String brNoSbstring = brNoSb.toString();
            Intrinsics.checkNotNullExpressionValue(brNoSbstring, "toString(...)");
            brDB.setBrCode(brNoSbstring);
            BrDB brDB2 = list.get(0);
            String typeNoSbstring = typeNoSb.toString();
            Intrinsics.checkNotNullExpressionValue(typeNoSbstring, "toString(...)");
            brDB2.setDvryTypeCd(typeNoSbstring);
            BrDB brDB3 = list.get(0);
            String stCodeSbstring = stCodeSb.toString();
            Intrinsics.checkNotNullExpressionValue(stCodeSbstring, "toString(...)");
            brDB3.setDvryStCode(stCodeSbstring);
        }
        return list;
    }

    /**
     * A null or empty list is ignored, so it never wipes the stored branches.
     */
    public final void setBrList(ArrayList<BrDB> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        RealmProvider.INSTANCE.getInstance().writeBlocking(new SetBrListTransaction(list));
    }
}
