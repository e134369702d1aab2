/*
 * Turns each program item update into a learn event and passes it to the push callback. The event
 * is stamped with the clock's current time. The item id is the short description, or the listing
 * id when the description is empty. The card type picks the last constructor argument. When no
 * event can be built, null is still reported.
 */
package app.titlecard2;

import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;

import app.media.model.ProgramItem;
import app.remote3.TvPushCallback;
import time.ClockService;

public final class LearnEventReporter implements ModelListener {
	public final TvPushCallback  modelEditor;
	public final ClockService serverTime;

	public LearnEventReporter(final TvPushCallback  modelEditor, final ClockService serverTime) {
		super();
		this.modelEditor = modelEditor;
		this.serverTime = serverTime;
	}

	@Override
	public void onModelUpdate(final ProgramItem model) {
	    Number contentSource = model.getContentSource();
	    LearnEventModel event = null;
	    if(contentSource != null) {
	        int source = contentSource.intValue();
	        String description = model.getShortDescription();
	        String listingId = model.getListingIdAsString();
	        // Falls back to the listing id when the first value is empty
	        String itemId = description;
	        if(itemId == null || itemId.length() == 0) {
	            // When both the description and the listing id are null or empty, itemId stays
	            // null and no event is built.
	            itemId = listingId != null && listingId.length() != 0 ? listingId : null;
	        }
	        if(itemId != null) {
	            Integer cardType = model.getTitleCardType();
	            if(cardType != null && cardType.intValue() == 1) {
	                // Card type 1 maps to 2, types 0 and 5 map to 1, and type 2 maps to 3. A null
	                // or any other card type leaves event null.
	                event = new LearnEventModel(12, String.valueOf(source), serverTime.getCurrentTime(), itemId, 2);
	            } else if(cardType != null && (cardType.intValue() == 0 || cardType.intValue() == 5)) {
	                event = new LearnEventModel(12, String.valueOf(source), serverTime.getCurrentTime(), itemId, 1);
	            } else if(cardType != null && cardType.intValue() == 2) {
	                event = new LearnEventModel(12, String.valueOf(source), serverTime.getCurrentTime(), itemId, 3);
	            }
	        }
	    }
	    // Called on every update, even with null when the content source, the item id or the card
	    // type rules out an event.
	    modelEditor.reportLearnEvent(event);
	}

}
