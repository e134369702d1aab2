package com.ralrevex.orionandroid.dbentities;

/**
 * The model class of processors whose response goes to no table (server time, next item): it has no fields,
 * so the values adapter maps nothing.
 */
public final class EmptyEntity {
}
