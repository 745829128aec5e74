/*
 * Abstract base that joins Decodable and Keyed and adds no members of its own.
 */
package empire.common.data;

import empire.common.codec.Decodable;

public abstract class AbstractKeyed implements Decodable, Keyed {

}
