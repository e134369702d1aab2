package com.ralrevex.orionandroid.extensions.common;

/**
 * A function from one value to another.
 */
public interface IFunction<From, To> {
    To apply(From from);
}
