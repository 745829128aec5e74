/*
 * Mission outcomes, each with the numeric code that mission events send.
 */
package com.app.analytics;

public enum MissionStatus
{
  START(1),
  COMPLETED(2),
  FAILED(3);

  final int code;
  private MissionStatus(int code)
  {
    this.code = code;
  }
}
