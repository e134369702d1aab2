/*
 * Holds one recognition result, either choice strings copied from a StringArray or no choices with
 * only an end-of-recognition flag.
 */
package com.ixnotec.dragon.toolkit.edr.internal;

import com.ixnotec.dragon.toolkit.edr.EdrResult;
import com.ixnotec.dragon.toolkit.edr.internal.jni.MutableInteger;
import com.ixnotec.dragon.toolkit.edr.internal.jni.StringArray;

import java.util.ArrayList;

public class EdrResultImpl extends EdrResult {
	private final boolean endOfRecognition;
	private ArrayList<String> choices;

	/**
	 * Each string is copied into choices here, so the result no longer reads stringArray; a result
	 * built this way is never marked as end of recognition.
	 */
	public EdrResultImpl(StringArray stringArray) {
		super();
		this.choices = new ArrayList<String>();
		MutableInteger size = new MutableInteger();
		stringArray.getSize(size);
		for (int i = 0; i < size.getValue(); i++) {
			StringBuffer buffer = new StringBuffer();
			stringArray.getStringAtIndex(i, buffer);
			this.choices.add(buffer.toString());
		}
		this.endOfRecognition = false;
	}

	public EdrResultImpl(boolean endOfRecognition) {
		super();
		this.choices = new ArrayList<String>();
		this.endOfRecognition = endOfRecognition;
	}

	@Override
	public int getChoiceCount() {
		return this.choices.size();
	}

	@Override
	public String getChoiceAtIndex(int index) {
		return this.choices.get(index);
	}

	@Override
	public boolean isAtEndOfRecognition() {
		return this.endOfRecognition;
	}
}
