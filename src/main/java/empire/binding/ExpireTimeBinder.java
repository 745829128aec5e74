package empire.binding;

import empire.common.util.DateUtil;

import java.lang.reflect.Field;
import java.util.Date;

public final class ExpireTimeBinder extends StringValueBinder {

    /**
     * Parses the "expireTime" field as a date into milliseconds; an empty
     * value gives -1 and an unparsable one gives 0.
     */
    @Override
    public final Object convertValue(Field f, String value) {
        Object v = null;
        if (f == null) {
            v = null;
        } else if ("expireTime".equals(f.getName())) {
            if (value == null || value.length() == 0) {
                v = new Long(-1);
            } else {
                Date date = DateUtil.parseDate(value, "yyyy-MM-dd HH:mm:ss");
                v = date == null ? 0 : date.getTime();
            }
        } else {
            v = super.convertValue(f, value);
        }
        return v;
    }

}
