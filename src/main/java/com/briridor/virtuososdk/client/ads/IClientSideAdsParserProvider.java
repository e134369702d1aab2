package com.briridor.virtuososdk.client.ads;

import java.util.List;

/**
 * Interface for an object that can provide the necessary components for initialising the 
 * Virtuoso Client Sided Ad Parser.
 */
public interface IClientSideAdsParserProvider {

    /**
     * Return a list of objects to be used for URL substitution within the Parser.
     *
     * @return URL Resolvers configured for the required ad networks
     */
    List<IVirtuosoAdUrlResolver> getUrlResolvers();

    /**
     * Return a list of observers to be notified by the Parser.
     *
     * @return a list of observers.
     */
    List<IVirtuosoAdParserObserver> getParserObservers();

    /** Short names some callers use for getUrlResolvers and getParserObservers. */
    default List<IVirtuosoAdUrlResolver> I() { return getUrlResolvers(); }

    default List<IVirtuosoAdParserObserver> V() { return getParserObservers(); }

}
