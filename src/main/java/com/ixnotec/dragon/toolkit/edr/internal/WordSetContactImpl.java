package com.ixnotec.dragon.toolkit.edr.internal;

import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.core.WordList$WordIterator;
import com.ixnotec.dragon.toolkit.core.data.Data$Dictionary;
import com.ixnotec.dragon.toolkit.edr.internal.jni.WordSetContact;
import com.ixnotec.dragon.toolkit.grammar.content.StructuredContactManager;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

/**
 * WordSetContactImpl builds on top of StructuredContactManager. Its contacts
 * are read from a word list whose file name is based on the word set id.
 */
public class WordSetContactImpl extends WordSetBase {
	private final StructuredContactManager contactManager;

	public WordSetContactImpl(String id,
			StructuredContactManager contactManager, FileManager fileManager) {
		super(id, fileManager);
		this.contactManager = contactManager;
	}

	/**
	 * Returns null without a contact manager. If no word list is created, the set is initialized
	 * but empty.
	 */
	@Override
	public com.ixnotec.dragon.toolkit.edr.internal.jni.WordSet getEDRWordSet() {
		WordSetContact wordSet = null;
		if (this.contactManager != null) {
			wordSet = new WordSetContact();
			wordSet.init(this.getId(), 0L);
			// The word list file name is the id plus ".lst", e.g. "friends" gives "friends.lst".
			WordList wordList = this.contactManager.createWordList(
					this.getFileManager(), this.getId() + ".lst", true);
			if (wordList != null) {
				for (WordList$WordIterator iter = wordList.getFullIterator(); iter
						.hasNext();) {
					// The custom form is used without a null check, so every word in the list must
					// have one.
					Data$Dictionary custom = iter.next().getWord().getCustomForm();
				  // we need to pass the firstname, lastname, middlename to the native side
				  String myFname = "";
				  String myLname = "";
				  String myMname = "";

				  if(custom.getString("fn") != null)
				    myFname = custom.getString("fn").toString();

				  if(custom.getString("ln") != null)
				    myLname = custom.getString("ln").toString();

				  if(custom.getString("mn") != null)
				    myMname = custom.getString("mn").toString();

					// The full name joins first, last and middle with single spaces, so gaps
					// remain. For example, fn "Ann" with no ln or mn gives "Ann  ".
					wordSet.addContact(myFname + " " + myLname + " " + myMname,
							myFname, myLname, myMname, "");
				}
			}
		}
		return wordSet;
	}
}
