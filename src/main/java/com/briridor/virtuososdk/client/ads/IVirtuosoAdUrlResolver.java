package com.briridor.virtuososdk.client.ads;

import com.briridor.virtuososdk.client.IAsset;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Interface for an object that can resolve a URL by substituting any token keys included
 * in a given URL template.
 */
public interface IVirtuosoAdUrlResolver {

    /**
     * Generate a new URL by substituting key-value pairs contained within this object into
     * the URL template.
     *
     * @param asset The asset on which the tag is being resolved
     * @return the resolved URL
     */
    URL resolveUrl( IAsset asset ) throws MalformedURLException;

    /**
     * Return the name of this Ad Resolver. Can be any suitable string.
     *
     * @return A string containing the name of the ad resolver.
     */
    String getResolverName();

    /** Short name some callers use for resolveUrl. */
    default URL I( IAsset asset ) throws MalformedURLException { return resolveUrl(asset); }

}
