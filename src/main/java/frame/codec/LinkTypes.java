/*
 * Maps names to small integer codes and back, for the link-processing types and a few separate
 * catalogues. The link parsers match names exactly and case-sensitively, number their codes from
 * 1, and throw on null or unknown names; parseActionType and parseElseType turn those codes into
 * enum constants by position. parseCondition, parseCategory and parseCommerceType invert the
 * catalogue name methods: each scans its values method, compares names while ignoring case, and
 * falls back to 0.
 */
package frame.codec;

import android.text.TextUtils;

import java.util.HashMap;

import enums.EnumValues;
import model.Tuple;
import kotlin.jvm.internal.Intrinsics;

public abstract class LinkTypes {
    /**
     * Matching is case-sensitive, so "int" fails; null is rejected with its own message before the
     * string switch. "Double" gives 3.
     */
    public static int parseCastType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "Int":
                return 1;
            case "Long":
                return 2;
            case "Double":
                return 3;
            case "Byte":
                return 4;
            default:
                // Any other name, the empty string included, throws an IllegalArgumentException
                // whose message appends the name.
                throw new IllegalArgumentException("No enum constant com.calbetor.animapp.helper.link.CastType.".concat(name));
        }
    }

    /**
     * Codes run 1 to 46 in case order. parseActionType subtracts one from the result to index the
     * enum, so reordering a case here shifts which constant a name resolves to.
     */
    public static int parseActionTypeCode(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "NETWORK": return 1;
            case "SUBSTRING": return 2;
            case "SUBSTRING_INDEX": return 3;
            case "REPLACE": return 4;
            case "CONCAT": return 5;
            case "SPLIT": return 6;
            case "JS_EVAL": return 7;
            case "DOM": return 8;
            case "DOM_TEXT": return 9;
            case "DOM_ELEMENT": return 10;
            case "DOM_ATTR": return 11;
            case "IF": return 12;
            case "FOREACH": return 13;
            case "FORLOOP": return 14;
            case "DO_WHILE": return 15;
            case "GROUP": return 16;
            case "ALT": return 17;
            case "CONDITIONAL": return 18;
            case "JOIN": return 19;
            case "FROM_JSON": return 20;
            case "WEB_REQUEST": return 21;
            case "TO_HTML": return 22;
            case "PARSE_JSON": return 23;
            case "BASE64": return 24;
            case "ENCODER": return 25;
            case "TO_STRING": return 26;
            case "TO_DOUBLE": return 27;
            case "TO_LONG": return 28;
            case "TO_CHAR": return 29;
            case "TO_REGEX": return 30;
            // ACTIONS also appears in parseElseTypeCode, with code 3; the two tables are
            // independent.
            case "ACTIONS": return 31;
            case "RETURN_DATA": return 32;
            case "SET_VALUE": return 33;
            case "GET_VALUE": return 34;
            case "ADD_LINK": return 35;
            case "API": return 36;
            case "ARITHMETIC": return 37;
            case "DELAY": return 38;
            case "GET_FROM_LIST": return 39;
            case "INIT_PARENT_PARAMS": return 40;
            case "TRIM": return 41;
            case "GET_DATE": return 42;
            case "FORMAT_DATE": return 43;
            case "FORMAT_TIME": return 44;
            case "STR_CASE": return 45;
            case "FIND": return 46;
            default:
                throw new IllegalArgumentException("No enum constant com.calbetor.animapp.helper.link.ActionType.".concat(name));
        }
    }

    /**
     * Uses the same contract as the other parsers, so "POST" gives 2, null throws
     * NullPointerException and any other name throws IllegalArgumentException.
     */
    public static int parseNetworkRequestType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "GET": return 1;
            case "POST": return 2;
            case "JSON": return 3;
            case "HEAD": return 4;
            default:
                throw new IllegalArgumentException("No enum constant com.calbetor.animapp.helper.link.NetworkRequestType.".concat(name));
        }
    }

    /**
     * "DIVIDE" gives 4; lowercase names and symbols such as "+" are rejected.
     */
    public static int parseOperatorType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "PLUS": return 1;
            case "MINUS": return 2;
            case "MULTIPLY": return 3;
            case "DIVIDE": return 4;
            default:
                throw new IllegalArgumentException("No enum constant com.calbetor.animapp.helper.link.OperatorType.".concat(name));
        }
    }

    /**
     * Fourteen kinds coded 1 to 14 in case order, so "NOT_NULL_BLANK" gives 7.
     */
    public static int parseValidationType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "VALID_LINK": return 1;
            case "HEAD_LINK": return 2;
            case "CONTAINS": return 3;
            case "VALID_ID": return 4;
            case "VALID_LONG": return 5;
            case "STARTS_WITH": return 6;
            case "NOT_NULL_BLANK": return 7;
            case "LIST_NOT_EMPTY": return 8;
            case "EQUAL": return 9;
            case "GREATER": return 10;
            case "LESS": return 11;
            case "GREATER_EQUAL": return 12;
            case "LESS_EQUAL": return 13;
            case "MATCH": return 14;
            default:
                throw new IllegalArgumentException("No enum constant com.calbetor.animapp.helper.link.ValidationType.".concat(name));
        }
    }

    /**
     * Names are not trimmed or upper-cased before matching, so " LOCAL" with a leading space
     * throws.
     */
    public static int parseValueStoreType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "GLOBAL": return 1;
            case "PREF": return 2;
            case "LOCAL": return 3;
            case "CONTEXT": return 4;
            case "PARENT": return 5;
            case "WEB": return 6;
            default:
                throw new IllegalArgumentException("No enum constant com.calbetor.animapp.helper.link.ValueStoreType.".concat(name));
        }
    }

    public static int parseWebTarget(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "FINISHED": return 1;
            case "INTERCEPT": return 2;
            case "OVERRIDE_URL": return 3;
            default:
                throw new IllegalArgumentException("No enum constant com.calbetor.animapp.helper.link.WebTarget.".concat(name));
        }
    }

    /**
     * "SELECT_FIRST" and "SELECT" do not overlap, because the switch compares whole strings.
     */
    public static int parseSelectorType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "TAG": return 1;
            case "CLASS": return 2;
            case "ID": return 3;
            case "SELECT_FIRST": return 4;
            case "SELECT": return 5;
            default:
                throw new IllegalArgumentException("No enum constant com.calbetor.animapp.helper.link.SelectorType.".concat(name));
        }
    }

    public static int parseLogicOperator(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "AND": return 1;
            case "OR": return 2;
            case "NOT": return 3;
            default:
                throw new IllegalArgumentException("No enum constant com.calbetor.animapp.helper.link.LogicOperator.".concat(name));
        }
    }

    /**
     * parseElseType indexes the enum with this code minus one, so "NULL" lands at position 0.
     */
    public static int parseElseTypeCode(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "NULL": return 1;
            case "LAST": return 2;
            case "ACTIONS": return 3;
            default:
                throw new IllegalArgumentException("No enum constant com.calbetor.animapp.helper.link.ElseType.".concat(name));
        }
    }

    /**
     * Codes 1 to 3 give false and 4 and 5 give true; any other code reaches throw null, which
     * raises a NullPointerException.
     */
    public static boolean isExceedsLimit(int type) {
        switch (type) {
            case 1: return false;
            case 2: return false;
            case 3: return false;
            case 4: return true;
            case 5: return true;
            default: throw null;
        }
    }

    /**
     * An unknown code returns the text "null", not a null reference, so a null check cannot detect
     * a miss.
     */
    public static String timeStandardName(int val) {
        switch (val) {
            case 1: return "UTC";
            case 2: return "WALL";
            case 3: return "STANDARD";
            default: return "null";
        }
    }

    /**
     * Like timeStandardName, this returns the text "null" for any code outside 1 to 5.
     */
    public static String cacheModeName(int val) {
        switch (val) {
            case 1: return "NORMAL";
            case 2: return "ALWAYS";
            case 3: return "NEVER";
            case 4: return "NOT_NEGATIVE";
            case 5: return "EXCEEDS_PAD";
            default: return "null";
        }
    }

    /**
     * A message "Unsupported: " with a KeyParameter gives "Unsupported:
     * org.bouncycastle.crypto.params.KeyParameter"; a null message or null object throws
     * NullPointerException.
     */
    public static String appendClassName(org.bouncycastle.crypto.CipherParameters cryptoObject, String message) {
        return message.concat(cryptoObject.getClass().getName());
    }

    /**
     * The count 21 matches categoryName's cases; parseCategory calls categoryName on every
     * returned value, and it throws outside 1 to 21.
     */
    public static int[] categoryValues() {
        return EnumValues.values(21);
    }

    // The first tuple is built and discarded; only the second one is returned.
    public static Tuple newPair(String key, Tuple value1, String key2, Tuple value2) {
        new Tuple(key, value1);
        return new Tuple(key2, value2);
    }

    /**
     * Ten codes, the same count that jsonTokenValues passes; any other code gives the text "null".
     */
    public static String jsonTokenName(int val) {
        switch (val) {
            case 1: return "BEGIN_ARRAY";
            case 2: return "END_ARRAY";
            case 3: return "BEGIN_OBJECT";
            case 4: return "END_OBJECT";
            case 5: return "NAME";
            case 6: return "STRING";
            case 7: return "NUMBER";
            case 8: return "BOOLEAN";
            case 9: return "NULL";
            case 10: return "END_DOCUMENT";
            default: return "null";
        }
    }

    /**
     * HashMap.put replaces any entry already stored under pair_key, and the raw map type means the
     * compiler checks neither key nor value types.
     */
    public static void putIntEntry(int val2, int val3, Tuple value, HashMap pairs, Integer pair_key) {
        pairs.put(pair_key, new TupleEntry(val2, val3, value));
    }

    /**
     * Stores a TextEntry under a string key in the same way as putIntEntry, so a repeated key
     * overwrites the earlier entry.
     */
    public static void putStringEntry(int val, String text, HashMap pairs, String pair_key) {
        pairs.put(pair_key, new TextEntry(val, text));
    }

    /**
     * Codes 1 to 24 match commerceTypeValues; an unknown code throws a NullPointerException
     * through throw null.
     */
    public static String commerceTypeName(int val) {
        switch (val) {
            case 1: return "COMMERCE_AUCTION";
            case 2: return "COMMERCE_BUSINESS";
            case 3: return "COMMERCE_OTHER";
            case 4: return "COMMERCE_PRODUCT";
            case 5: return "COMMERCE_RESTAURANT";
            case 6: return "COMMERCE_SERVICE";
            case 7: return "COMMERCE_TRAVEL_FLIGHT";
            case 8: return "COMMERCE_TRAVEL_HOTEL";
            case 9: return "COMMERCE_TRAVEL_OTHER";
            case 10: return "GAME_STATE";
            case 11: return "MEDIA_IMAGE";
            case 12: return "MEDIA_MIXED";
            case 13: return "MEDIA_MUSIC";
            case 14: return "MEDIA_OTHER";
            case 15: return "MEDIA_VIDEO";
            case 16: return "OTHER";
            case 17: return "TEXT_ARTICLE";
            case 18: return "TEXT_BLOG";
            case 19: return "TEXT_OTHER";
            case 20: return "TEXT_RECIPE";
            case 21: return "TEXT_REVIEW";
            case 22: return "TEXT_SEARCH_RESULTS";
            case 23: return "TEXT_STORY";
            case 24: return "TEXT_TECHNICAL_DOC";
            default: throw null;
        }
    }

    public static int[] jsonTokenValues() {
        return EnumValues.values(10);
    }

    /**
     * Stores nothing: each Kotlin checkNotNullParameter call tests its first argument against null
     * and uses the second only as the parameter name in the error, so the keys are checked and the
     * values only label them.
     */
    public static void putPairs(String key, String value, String key2, String value2, String key3, String value3) {
        Intrinsics.checkNotNullParameter(key, value);
        Intrinsics.checkNotNullParameter(key2, value2);
        Intrinsics.checkNotNullParameter(key3, value3);
    }

    /**
     * Three codes; any unknown code gives the text "null" instead of throwing.
     */
    public static String imageFormatName(int val) {
        switch (val) {
            case 1: return "AUTO";
            case 2: return "BITMAP";
            case 3: return "RAW";
            default: return "null";
        }
    }

    /**
     * Codes 1 to 8 match conditionValues; parseCondition compares against these names, so "good"
     * yields 3. Any other code throws a NullPointerException.
     */
    public static String conditionName(int val) {
        switch (val) {
            case 1: return "OTHER";
            case 2: return "NEW";
            case 3: return "GOOD";
            case 4: return "FAIR";
            case 5: return "POOR";
            case 6: return "USED";
            case 7: return "REFURBISHED";
            case 8: return "EXCELLENT";
            default: throw null;
        }
    }

    /**
     * Turns the 1-based code into a 0-based index, so "NETWORK" gives index 0 and "FIND" gives 45.
     * This holds only while the enum's constants follow the switch order; a rejected name throws
     * before any indexing.
     */
    public static com.calbetor.animapp.helper.link.ActionType parseActionType(String name) {
        return com.calbetor.animapp.helper.link.ActionType.values()[parseActionTypeCode(name) - 1];
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either returns 0 without scanning.
     * Otherwise the first case-insensitive match wins, so "used" matches "USED" and gives 6; no
     * match also gives 0.
     */
    public static int parseCondition(String name) {
        boolean isEmpty = TextUtils.isEmpty(name);
        int result = 0;
        if (!isEmpty) {
            for (int type : conditionValues()) {
                if (conditionName(type).equalsIgnoreCase(name)) {
                    result = type;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * "LAST" gives code 2 and so ElseType.values()[1]; like parseActionType, this depends on the
     * enum order matching the codes.
     */
    public static com.calbetor.animapp.helper.link.ElseType parseElseType(String name) {
        return com.calbetor.animapp.helper.link.ElseType.values()[parseElseTypeCode(name) - 1];
    }

    /**
     * The whole display name must match, spaces and ampersands included, with case ignored: "toys
     * & games" gives 20, while "Toys" gives 0.
     */
    public static int parseCategory(String name) {
        boolean isEmpty = TextUtils.isEmpty(name);
        int result = 0;
        if (!isEmpty) {
            for (int type : categoryValues()) {
                if (categoryName(type).equalsIgnoreCase(name)) {
                    result = type;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Underscored names match case-insensitively, so "media_video" gives 15; empty input or no
     * match gives 0.
     */
    public static int parseCommerceType(String name) {
        boolean isEmpty = TextUtils.isEmpty(name);
        int result = 0;
        if (!isEmpty) {
            for (int type : commerceTypeValues()) {
                if (commerceTypeName(type).equalsIgnoreCase(name)) {
                    result = type;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * An unknown code throws a NullPointerException through throw null instead of returning a
     * placeholder.
     */
    public static String categoryName(int val) {
        switch (val) {
            case 1: return "Animals & Pet Supplies";
            case 2: return "Apparel & Accessories";
            case 3: return "Arts & Entertainment";
            case 4: return "Baby & Toddler";
            case 5: return "Business & Industrial";
            case 6: return "Cameras & Optics";
            case 7: return "Electronics";
            case 8: return "Food, Beverages & Tobacco";
            case 9: return "Furniture";
            case 10: return "Hardware";
            case 11: return "Health & Beauty";
            case 12: return "Home & Garden";
            case 13: return "Luggage & Bags";
            case 14: return "Mature";
            case 15: return "Media";
            case 16: return "Office Supplies";
            case 17: return "Religious & Ceremonial";
            case 18: return "Software";
            case 19: return "Sporting Goods";
            case 20: return "Toys & Games";
            case 21: return "Vehicles & Parts";
            default: throw null;
        }
    }

    /**
     * The count 24 matches commerceTypeName's cases.
     */
    public static int[] commerceTypeValues() {
        return EnumValues.values(24);
    }

    /**
     * The count 8 matches conditionName's cases.
     */
    public static int[] conditionValues() {
        return EnumValues.values(8);
    }
}
