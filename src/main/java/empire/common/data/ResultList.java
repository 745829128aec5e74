/*
 * An ArrayList whose elements come paired with a result code and a message.
 */
package empire.common.data;

import java.util.ArrayList;

public final class ResultList extends ArrayList {

	public int resultCode;

	public String message;
}
