package com.briridor.virtuososdk.client.ads;

/**
 * The server-side (DAI) ad data the SDK holds for one asset.
 */
public interface IServerDAIPackage
{
}
