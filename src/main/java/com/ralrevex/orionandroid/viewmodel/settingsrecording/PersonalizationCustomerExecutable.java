package com.ralrevex.orionandroid.viewmodel.settingsrecording;

import app.customer.PersonalizationCustomer;

import com.ralrevex.orionandroid.executors.BaseExecutable;

import org.koin.java.KoinJavaComponent;

import personalization.PersonalizationCustomerCalls;

/**
 * The personalization customer (city, recording paddings ...): the cached one, else the one the
 * personalization service returns.
 */
public class PersonalizationCustomerExecutable extends BaseExecutable<PersonalizationCustomer> {

    @Override
    public PersonalizationCustomer execute() throws Exception {
        return KoinJavaComponent.get(PersonalizationCustomerCalls.class).getCachedCustomer();
    }
}
