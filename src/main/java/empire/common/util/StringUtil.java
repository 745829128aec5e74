/*
 * Lenient string helpers: number parsers that return zero or a default instead of throwing,
 * joiners for lists, maps and int arrays, and an uppercase hex encoder with a UTF-8 string entry
 * point. Each method handles null input its own way, returning null, "", a placeholder or the
 * default.
 */
package empire.common.util;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StringUtil {

    /**
     * Returns def for null or unparseable input, so ("12x", 5) gives 5.
     */
    public static int parseIntOrDefault(String str, int def) {
        if (str != null) {
            try {
                def = Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        }
        return def;
    }

    /**
     * Returns 0 for "0" and also for null, malformed or out-of-range input, so callers cannot tell
     * these apart.
     */
    public static long parseLong(String str) {
        long num = 0L;
        if (null != str) {
            try {
                num = Long.parseLong(str);
            } catch (NumberFormatException e) {
            }
        }
        return num;
    }

    public static String join(List list) {
    	// Every element, including the last, is followed by a newline. An empty list gives "", and
    	// null elements print as "null".
    	if(list == null ) return null;
    	
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append("\n");
        }
        return sb.toString();
    }


    public static String joinMap(Map map, String valSpDlm, String recSpDlm) {
        StringBuffer sb = new StringBuffer();
        // A null map gives the literal "null hash". Each entry is written as key, valSpDlm, value,
        // recSpDlm, so the record separator also trails the last entry, and the order follows the
        // map's key iteration.
        if(map == null) return "null hash";
        Iterator it = map.keySet().iterator();
        for(; it.hasNext() ;) {
            Object key = it.next();
            sb.append(key);
            sb.append(valSpDlm);

            Object val = map.get(key);
            if(val instanceof Integer) {
                sb.append(((Integer)val).intValue() + "");
            } else {
                sb.append(String.valueOf(val));
            }
            sb.append(recSpDlm);
        }
        return sb.toString();
    }

    /**
     * turn a byte array to hex chars
     */
    public static String toHex(byte[] bs) {
        if (bs == null) return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            int j = bs[i];
            // Adding 256 maps a signed byte to 0..255, so -1 becomes 255 and prints "FF". A single
            // hex digit gets a leading zero, so each byte takes exactly two characters.
            if (j < 0) j = j + 256;
            String str = Integer.toHexString(j).toUpperCase();
            if (str.length() < 2) {
                str = "0" + str;
            }
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * !!! used only in this class !!!
     */
    private static byte[] getUtf8Bytes(String str) {
        byte[] bs = null;
        // A null string is encoded as empty, so toHex(String) returns "" for null.
        if (str == null) str = "";
        try {
            bs = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bs = new byte[0];
        }
        return bs;
    }

    /**
     * turn a string to a hex string using utf-8
     */
    public static String toHex(String str) {
        return toHex(getUtf8Bytes(str));
    }


    public static String join(int[] nums, String sp) {
        StringBuffer sb = new StringBuffer();
        if (nums == null) return "";
        for (int i = 0; i < nums.length; i++) {
            // Puts the separator only between items, so {1,2,3} with "," gives "1,2,3". A null
            // array gives "".
            if(i != 0) sb.append(sp);
            sb.append(nums[i]);
        }
        return sb.toString();
    }

    /**
     * 按正则拆分并解析为整数，无法解析的项被跳过
     */
    public static int[] splitInts(String raw, String regex) {
        // Items that still fail to parse after trimming are dropped and the rest compacted. For
        // example, "1, x,3" split on "," gives {1,3}. Null input returns null.
        if (raw == null) return null;

        String[] strs = raw.split(regex);
        int[] nums = new int[strs.length];

        int size = 0;
        for (int i = 0; i < strs.length; i++) {
            String str = strs[i].trim();
            try {
                int iv = Integer.parseInt(str);
                nums[size++] = iv;
            } catch (NumberFormatException e) {
            }
        }
        int[] validNums = new int[size];
        for (int i = 0; i < size; i++)
            validNums[i] = nums[i];
        return validNums;
    }

    /**
     * Like parseLong, but values outside the short range, such as "40000", also fall back to 0.
     */
    public static short parseShort(String str) {
        short num = 0;
        if (null != str) {
            try {
                num = Short.parseShort(str);
            } catch (NumberFormatException e) {
            }
        }
        return num;
    }

    /**
     * Only -128..127 parse; anything else, null included, gives 0.
     */
    public static byte parseByte(String str) {
        byte num = 0;
        if (null != str) {
            try {
                num = Byte.parseByte(str);
            } catch (NumberFormatException e) {
            }
        }
        return num;
    }

    /**
     * Float.parseFloat accepts forms like "1e3" and surrounding whitespace. Null or malformed text
     * gives 0.
     */
    public static float parseFloat(String str) {
        float num = 0f;
        if (null != str) {
            try {
                num = Float.parseFloat(str);
            } catch (NumberFormatException e) {
            }
        }
        return num;
    }

}
