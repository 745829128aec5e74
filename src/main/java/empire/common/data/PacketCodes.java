/*
 * Classifies numeric packet codes. isRequestCode tests whether a code belongs to a fixed set of
 * short values, and codePairs links 35 codes to partner codes, each partner being the key plus
 * one. Every value stored in codePairs is also accepted by isRequestCode, but not the reverse:
 * codes such as 14, 16, 57 and 201 pass isRequestCode although no key maps to them. The two tables
 * are kept separately, so a new pair whose partner must count as a request code has to be added to
 * both the static block and the switch.
 */
package empire.common.data;

import java.util.HashMap;
import java.util.Map;

public final class PacketCodes
{
    /**
     * Raw map filled once by the static block when the class is initialized. Keys and values are
     * boxed Short objects, so a lookup must pass a Short: an Integer holding the same number is
     * not equal to it and finds nothing. The field initializer runs before the static block
     * because it comes first in the source, so the map exists when the puts run.
     */
    public static final Map codePairs = new HashMap();

    public static boolean isRequestCode(short code)
    {
        // Any code missing from the case list, including every negative value, falls to default
        // and yields false; for example 2 gives true and 1 gives false.
        switch (code) {
            case 2 :
            case 4 :
            case 6 :
            case 10 :
            case 12 :
            case 14 :
            case 16 :
            case 18 :
            case 20 :
            case 22 :
            case 24 :
            case 26 :
            case 28 :
            case 30 :
            case 32 :
            case 34 :
            case 36 :
            case 38 :
            case 40 :
            case 44 :
            case 46 :
            case 48 :
            case 50 :
            case 56 :
            case 57 :
            case 101 :
            case 102 :
            case 103 :
            case 108 :
            case 110 :
            case 112 :
            case 114 :
            case 116 :
            case 118 :
            case 120 :
            case 121 :
            case 123 :
            case 125 :
            case 127 :
            case 129 :
            case 140 :
            case 142 :
            case 144 :
            case 147 :
            case 201 : return true;

            default :
                return false;
        }
    }

    static {
        // Each entry maps a key to the code one above it, e.g. 1 to 2 and 143 to 144. Gaps such as
        // 7, 13 and 15 have no entry, so get returns null for them.
        codePairs.put(Short.valueOf((short) 1), Short.valueOf((short) 2));
        codePairs.put(Short.valueOf((short) 3), Short.valueOf((short) 4));
        codePairs.put(Short.valueOf((short) 5), Short.valueOf((short) 6));
        codePairs.put(Short.valueOf((short) 9), Short.valueOf((short) 10));
        codePairs.put(Short.valueOf((short) 11), Short.valueOf((short) 12));
        codePairs.put(Short.valueOf((short) 17), Short.valueOf((short) 18));
        codePairs.put(Short.valueOf((short) 19), Short.valueOf((short) 20));
        codePairs.put(Short.valueOf((short) 21), Short.valueOf((short) 22));
        codePairs.put(Short.valueOf((short) 23), Short.valueOf((short) 24));
        codePairs.put(Short.valueOf((short) 25), Short.valueOf((short) 26));
        codePairs.put(Short.valueOf((short) 27), Short.valueOf((short) 28));
        codePairs.put(Short.valueOf((short) 29), Short.valueOf((short) 30));
        codePairs.put(Short.valueOf((short) 31), Short.valueOf((short) 32));
        codePairs.put(Short.valueOf((short) 33), Short.valueOf((short) 34));
        codePairs.put(Short.valueOf((short) 35), Short.valueOf((short) 36));
        codePairs.put(Short.valueOf((short) 37), Short.valueOf((short) 38));
        codePairs.put(Short.valueOf((short) 39), Short.valueOf((short) 40));
        codePairs.put(Short.valueOf((short) 43), Short.valueOf((short) 44));
        codePairs.put(Short.valueOf((short) 45), Short.valueOf((short) 46));
        codePairs.put(Short.valueOf((short) 47), Short.valueOf((short) 48));
        codePairs.put(Short.valueOf((short) 49), Short.valueOf((short) 50));
        codePairs.put(Short.valueOf((short) 55), Short.valueOf((short) 56));
        codePairs.put(Short.valueOf((short) 109), Short.valueOf((short) 110));
        codePairs.put(Short.valueOf((short) 111), Short.valueOf((short) 112));
        codePairs.put(Short.valueOf((short) 113), Short.valueOf((short) 114));
        codePairs.put(Short.valueOf((short) 115), Short.valueOf((short) 116));
        codePairs.put(Short.valueOf((short) 117), Short.valueOf((short) 118));
        codePairs.put(Short.valueOf((short) 119), Short.valueOf((short) 120));
        codePairs.put(Short.valueOf((short) 122), Short.valueOf((short) 123));
        codePairs.put(Short.valueOf((short) 124), Short.valueOf((short) 125));
        codePairs.put(Short.valueOf((short) 126), Short.valueOf((short) 127));
        codePairs.put(Short.valueOf((short) 128), Short.valueOf((short) 129));
        codePairs.put(Short.valueOf((short) 139), Short.valueOf((short) 140));
        codePairs.put(Short.valueOf((short) 141), Short.valueOf((short) 142));
        codePairs.put(Short.valueOf((short) 143), Short.valueOf((short) 144));
    }
}
