/*
 * Declares one method, getKey, which returns an object that identifies an instance.
 */
package empire.common.data;

public interface Keyed {
    public Object getKey();
}
