/*
 * Builds an object of a given class from parallel key and value arrays, assigning each value to
 * the public field named by its key. createBean owns the loop and the error handling, while
 * subclasses decide through convertValue how a string becomes a field value.
 */
package empire.binding;

import java.lang.reflect.Field;

public abstract class AbstractBeanBinder {

    /**
     * Creates an instance of the class and sets each named public field from
     * the value at the same index.
     */
    public final Object createBean(Class cls, String[] keys, String[] values) {
        Object bean = null;
        try {
            // cls needs an accessible no-argument constructor; if construction fails, or values is
            // shorter than keys, the outer catch prints the error and returns null.
            bean = cls.newInstance();
            for (int i = 0; i < keys.length; i++) {
                // Null or blank keys are skipped, so the value at that index is ignored.
                if (keys[i] == null || "".equals(keys[i].trim())) {
                    continue;
                }
                String key = keys[i];
                String value = values[i];
                try {
                    // getField only finds public fields, inherited ones included; a missing field
                    // or a rejected value is printed and only that key is skipped.
                    Field f = bean.getClass().getField(key);
                    f.set(bean, convertValue(f, value));
                } catch (Exception e) {
                    System.out.println("setValue: e=" + e.toString() + " key=" + key + " value=" + value);
                    continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    protected abstract Object convertValue(Field f, String value);

}
