package com.ralrevex.orionandroid.componentprovider.exception;

/**
 * The error call handler as the Koin modules bind it: the handler of exception.IErrorCallHandler.
 */
public interface IErrorCallHandler extends com.ralrevex.orionandroid.exception.IErrorCallHandler {
}
