/*
 * An event with type code "G2" that adds no fields of its own.
 */
package com.app.analytics;

public final class PingEvent extends Event
{
  public PingEvent()
  {
    super("G2");
  }

  @Override
  protected final void populate()
  {
  }
}
