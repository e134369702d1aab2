/*
 * Recording management constants; JcrContent.getRecodingManagementType falls back to NONE when the
 * value is unset.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IRecordingManagementType {

    String CLOUD = "cloud";
    String BOX = "box";
    String NONE = "none";

}
