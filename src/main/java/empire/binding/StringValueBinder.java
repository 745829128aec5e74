/*
 * Converts string values to the primitive field types long, int, short, byte and boolean for
 * AbstractBeanBinder.createBean; every other field type receives the trimmed string itself.
 */
package empire.binding;

import java.lang.reflect.Field;

public class StringValueBinder extends AbstractBeanBinder {

    /**
     * Converts the trimmed string to the field's primitive type; empty
     * integer values become 0, and "1" counts as true for booleans.
     */
    @Override
    protected Object convertValue(Field f, String value) {
        Object v = null;
        if (f == null) {
            v = null;
        } else {
            Class fClass = f.getType();
            // A null value is treated as empty, and trimming happens before any parsing, so " 42 "
            // for an int field gives 42.
            v = value == null ? "" : value;
            v = ((String) v).trim();
            if ((fClass == int.class) || (fClass == short.class)
                || (fClass == byte.class) || (fClass == long.class)) {
                // Only the integer types get the "0" default, so an empty string for a long field
                // becomes 0L; malformed text throws NumberFormatException, which createBean
                // catches before skipping that field.
                if (((String) v).length() == 0) {
                    v = "0";
                }
            }
            if (fClass == long.class) {
                v = Long.parseLong((String) v);
            } else if (fClass == int.class) {
                v = Integer.parseInt((String) v);
            } else if (fClass == short.class) {
                v = Short.parseShort((String) v);
            } else if (fClass == byte.class) {
                v = Byte.parseByte((String) v);
            } else if (fClass == boolean.class) {
                // "1" is true; anything else goes through Boolean.parseBoolean, so "TRUE" is true
                // and "yes" or "0" is false.
                if ("1".equals(v)) {
                    v = new Boolean(true);
                } else {
                    v = Boolean.parseBoolean((String) v);
                }
            }
        }
        return v;
    }

}
