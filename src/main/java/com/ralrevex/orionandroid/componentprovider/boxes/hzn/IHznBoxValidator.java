package com.ralrevex.orionandroid.componentprovider.boxes.hzn;

import android.content.Context;

import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails;

import java.util.List;

/**
 * Tells which boxes found on the network are the user's own.
 */
public interface IHznBoxValidator {

    boolean isBoxTypeSupported(String boxType);

    boolean checkIfIsUserBoxAndUpdateUrl(Context context, String url, String smartCardId);

    List<HznBoxDetails> getListOfDevices();
}
