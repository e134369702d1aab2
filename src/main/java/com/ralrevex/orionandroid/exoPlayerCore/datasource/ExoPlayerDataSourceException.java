/*
 * Checked exception carrying a data-source failure message and its cause.
 */
package com.ralrevex.orionandroid.exoPlayerCore.datasource;

public final class ExoPlayerDataSourceException
  extends Exception
{
  public ExoPlayerDataSourceException(String paramString, Throwable paramThrowable) {
    super(paramString, paramThrowable);
  }
}
