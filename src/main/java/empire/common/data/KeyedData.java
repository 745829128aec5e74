/*
 * Combines byte decoding and a key in one interface for decodable keyed records.
 */
package empire.common.data;

import empire.common.codec.Decodable;

public interface KeyedData extends Decodable, Keyed {

}
