/*
 * Checked exception wrapping an IOStatusException, held both as the superclass cause and in a
 * typed public field.
 */
package com.ralrevex.orionandroid.exoPlayerCore.exceptions;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

public final class InitTokenException
  extends Exception
{
  public final IOStatusException cause;

  public InitTokenException(IOStatusException paramIOStatusException)
  {
    super((Throwable)paramIOStatusException);

    cause = paramIOStatusException;
  }

  /**
   * Returns the same object that was passed to super.
   */
  public Throwable getCause()
  {
    return this.cause;
  }
}
