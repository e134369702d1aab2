package com.briridor.virtuososdk.internal.interfaces;

import com.briridor.virtuososdk.client.IIdentifier;

/**
 * A subscription feed the SDK stores.
 */
public interface IFeed extends IIdentifier
{
}
