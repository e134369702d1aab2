package com.ralrevex.orionandroid.viewmodel.titlecard.trailer;

/**
 * A title's trailer as the title card shows it: its poster image and whether that is shown blurred.
 */
public interface ITrailer {

    String getImage();

    boolean isBlurredImage();
}
