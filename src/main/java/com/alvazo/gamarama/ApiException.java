/*
 * Checked exception carrying a numeric error code for ranking requests.
 */
package com.alvazo.gamarama;

public final class ApiException
    extends Exception
{
  public int code;

  public ApiException(final int code) {
    this.code = code;
  }
}
