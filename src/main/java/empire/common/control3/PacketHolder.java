/*
 * Wraps a message for subclasses that report their own type. isResponse is true only for a
 * non-null ControlMsgResponse that is not a ResponseSync.
 */
package empire.common.control3;

import empire.common.control.ControlMessage;
import empire.common.control.ControlMsgResponse;
import empire.common.response.ResponseSync;

public abstract class PacketHolder
{
  protected ControlMessage packet;

  public PacketHolder(ControlMessage packet)
  {
    this.packet = packet;
  }

  public abstract int getType();

  public final boolean isResponse()
  {
    return (this.packet != null) && (!(this.packet instanceof ResponseSync)) && ((this.packet instanceof ControlMsgResponse));
  }
}
