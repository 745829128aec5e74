/*
 * Static entry point that creates a bean from key and value strings through one shared
 * StringValueBinder instance.
 */
package empire.binding;

public final class BeanBinder {

    private static final AbstractBeanBinder stringBinder = new StringValueBinder();

    private static final AbstractBeanBinder expireBinder = new ExpireTimeBinder();

    public static Object bind(Class cls, String[] keys, String[] values) {
        return stringBinder.createBean(cls, keys, values);
    }

}
