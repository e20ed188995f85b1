/*
 * Caches word addresses (WordAddressDB) and their groups (WordAddressGrpDB) per stCode in the
 * Realm from RealmProvider. Writes hand transaction objects to writeBlocking: the set methods
 * upsert without deleting, and clearWordAddress empties both tables. Reads build Realm queries,
 * where each chained query call adds an AND condition, and pass the results through
 * RealmProvider.copyFromRealm.
 */
package app.cache;

import app.util.StringUtil;
import app.util.LogUtil;
import app.util.QueryUtil;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import com.callatra.entity.database.WordAddressDB;
import com.callatra.entity.database.WordAddressGrpDB;

import io.realm.kotlin.Realm;
import io.realm.kotlin.query.RealmQuery;
import io.realm.kotlin.query.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WordAddressManager {
    public static final int $stable = 0;
    public static final WordAddressManager INSTANCE = new WordAddressManager();

    private WordAddressManager() {
    }

    public final void clearWordAddress() {
        RealmProvider.INSTANCE.getInstance().writeBlocking(ClearWordAddressTransaction.INSTANCE);
    }

    /**
     * Returns the groups of one stCode whose dataStatus is '1', ordered by viewOrder ascending.
     */
    public final List<WordAddressGrpDB> getWordAddressGrpList(String stCode) {
        Intrinsics.checkNotNullParameter(stCode, "stCode");
        Realm instance = RealmProvider.INSTANCE.getInstance();
        String query = StringsKt.trim("\n            dataStatus == '1'\n            AND stCode == $0\n        ").toString();
        Object[] args = new Object[]{stCode};
        return RealmProvider.INSTANCE.copyFromRealm(instance.query(Reflection.getOrCreateKotlinClass(WordAddressGrpDB.class), query, Arrays.copyOf(args, args.length)).sort("viewOrder", Sort.ASCENDING).find());
    }

    /**
     * Narrows the addresses of one stCode by up to three optional filters, then sorts by keywordNo
     * and then by viewOrder, both ascending.
     */
    public final List<WordAddressDB> getWordAddressList(String stCode, String dong, String dongType, String grpNo, String keyboard) {
        Intrinsics.checkNotNullParameter(stCode, "stCode");
        Intrinsics.checkNotNullParameter(dong, "dong");
        Intrinsics.checkNotNullParameter(dongType, "dongType");
        Intrinsics.checkNotNullParameter(grpNo, "grpNo");
        Intrinsics.checkNotNullParameter(keyboard, "keyboard");
        LogUtil.INSTANCE.d("WordAddressManager", "dong::" + dong + " dongType:" + dongType + " grpNo:" + grpNo);
        Realm instance = RealmProvider.INSTANCE.getInstance();
        String query = StringsKt.trim("\n            stCode == $0\n        ").toString();
        Object[] args = new Object[]{stCode};
        RealmQuery<WordAddressDB> realmQuery = instance.query(Reflection.getOrCreateKotlinClass(WordAddressDB.class), query, Arrays.copyOf(args, args.length));
        // An empty dong or "전체" skips this filter. A dongType of "" or "0" matches dong against
        // addr3; any other dongType matches it against addr8.
        if (StringUtil.isNotEmpty(dong) && !Intrinsics.areEqual(dong, "전체")) {
            if (dongType.length() == 0 || Intrinsics.areEqual(dongType, "0")) {
                realmQuery = realmQuery.query("addr3 == $0", dong);
            } else {
                realmQuery = realmQuery.query("addr8 == $0", dong);
            }
        }
        // A grpNo of "" or "all" skips this filter, "other" selects keywordNo '0', and any other
        // value must equal keywordNo.
        if (grpNo.length() != 0 && !Intrinsics.areEqual(grpNo, "all")) {
            if (Intrinsics.areEqual(grpNo, "other")) {
                realmQuery = realmQuery.query("keywordNo == '0'");
            } else {
                realmQuery = realmQuery.query("keywordNo == $0", grpNo);
            }
        }
        // An empty keyboard or "전체" skips this filter. "기타" must equal either keyboard or
        // keyboardBuilding exactly.
        if (StringUtil.isNotEmpty(keyboard) && !Intrinsics.areEqual(keyboard, "전체")) {
            if (Intrinsics.areEqual(keyboard, "기타")) {
                realmQuery = realmQuery.query(StringsKt.trim("\n                    (keyboard == '" + keyboard + "' OR keyboardBuilding == '" + keyboard + "')\n                ").toString());
            } else {
                // Takes the first and third characters, so a keyboard value shorter than three
                // characters throws StringIndexOutOfBoundsException.
                String startKey = keyboard.substring(0, 1);
                Intrinsics.checkNotNullExpressionValue(startKey, "substring(...)");
                String endKey = keyboard.substring(2, 3);
                Intrinsics.checkNotNullExpressionValue(endKey, "substring(...)");
                // For example, "ㄱ-ㄴ" gives startKey "ㄱ" and endKey "ㄴ", and the switch below
                // appends "ㄲ", producing [ㄱ, ㄴ, ㄲ]. Each case confirms the match with equals, so
                // only five start characters add a third value; any other start leaves two
                // entries.
                ArrayList keyList = CollectionsKt.arrayListOf(startKey, endKey);
                // a plain initial consonant also matches its tense form
                switch (startKey.hashCode()) {
                    case 12593:
                        if (startKey.equals("ㄱ")) {
                            keyList.add("ㄲ");
                            break;
                        }
                        break;
                    case 12599:
                        if (startKey.equals("ㄷ")) {
                            keyList.add("ㄸ");
                            break;
                        }
                        break;
                    case 12610:
                        if (startKey.equals("ㅂ")) {
                            keyList.add("ㅃ");
                            break;
                        }
                        break;
                    case 12613:
                        if (startKey.equals("ㅅ")) {
                            keyList.add("ㅆ");
                            break;
                        }
                        break;
                    case 12616:
                        if (startKey.equals("ㅈ")) {
                            keyList.add("ㅉ");
                            break;
                        }
                        break;
                }
                // The filter is an IN match on exactly the listed characters, checked against both
                // keyboard and keyboardBuilding, not a range between the start and end characters.
                realmQuery = realmQuery.query(StringsKt.trim("\n                    (keyboard IN " + QueryUtil.toRealmListString(keyList) + " \n                    OR keyboardBuilding IN " + QueryUtil.toRealmListString(keyList) + ") \n                ").toString());
            }
        }
        return RealmProvider.INSTANCE.copyFromRealm(realmQuery.sort(new Pair("keywordNo", Sort.ASCENDING), new Pair("viewOrder", Sort.ASCENDING)).find());
    }

    public final List<WordAddressDB> getWordAddressSearchByText(String stCode, String text) {
        Intrinsics.checkNotNullParameter(stCode, "stCode");
        Intrinsics.checkNotNullParameter(text, "text");
        // Empty text returns null rather than an empty list, so callers have to handle null.
        if (text.length() == 0) {
            return null;
        }
        Realm instance = RealmProvider.INSTANCE.getInstance();
        // $1 is bound once and reused, so a record matches when any of the four address fields
        // contains the text.
        String query = StringsKt.trim("\n            stCode == $0\n            AND (\n                    addr4 CONTAINS $1\n                    OR addr6 CONTAINS $1\n                    OR addr10 CONTAINS $1\n                    OR wordAddr CONTAINS $1\n                )\n        ").toString();
        Object[] args = {stCode, text};
        return RealmProvider.INSTANCE.copyFromRealm(instance.query(Reflection.getOrCreateKotlinClass(WordAddressDB.class), query, Arrays.copyOf(args, args.length)).find());
    }

    /**
     * Delegates to SetWordAddressGrpListTransaction in one blocking write; an empty list simply
     * writes nothing.
     */
    public final void setWordAddressGrpList(ArrayList<WordAddressGrpDB> wordAddressGrpList) {
        Intrinsics.checkNotNullParameter(wordAddressGrpList, "wordAddressGrpList");
        RealmProvider.INSTANCE.getInstance().writeBlocking(new SetWordAddressGrpListTransaction(wordAddressGrpList));
    }

    /**
     * Errors inside the write are logged by SetWordAddressListTransaction, so this method does not
     * throw for a failing element.
     */
    public final void setWordAddressList(ArrayList<WordAddressDB> wordAddressList) {
        Intrinsics.checkNotNullParameter(wordAddressList, "wordAddressList");
        RealmProvider.INSTANCE.getInstance().writeBlocking(new SetWordAddressListTransaction(wordAddressList));
    }
}
