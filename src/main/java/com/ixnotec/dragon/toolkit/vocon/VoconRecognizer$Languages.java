/*
 * Language specification set for the recognizer; it inherits every LangSpecs member and adds none.
 */
package com.ixnotec.dragon.toolkit.vocon;

public final class VoconRecognizer$Languages extends LangSpecs {
}
