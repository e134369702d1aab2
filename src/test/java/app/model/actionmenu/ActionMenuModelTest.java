package app.model.actionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.actions4.Actions;

/** The action menu's model: copy and the defaults constructor keep the values their mask bits leave to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ActionMenuModelTest {

    private static ActionMenuModel model() {
        return new ActionMenuModel(0, null, "item-1", "group-1", "poster-1", new Actions(), "Title", null, false, false, false,
                ReplayIcon.NONE, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    @Test
    public void copyTakesTheNewIdWatchlistIdPosterAndActions() {
        Actions actions = new Actions();
        // every bit set but 0x4, 0x8, 0x10 and 0x20: id, watchlistId, posterUri and actions are replaced
        ActionMenuModel copy = ActionMenuModel.copy(model(), 0, null, "item-2", "group-2", "poster-2", actions, null, null,
                false, false, false, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, ~0x3c);

        assertEquals("item-2", copy.id);
        assertEquals("group-2", copy.watchlistId);
        assertEquals("poster-2", copy.posterUri);
        assertSame(actions, copy.actions);
        assertEquals("Title", copy.title);
    }

    @Test
    public void defaultsConstructorKeepsTheGivenReplayIconPriceRatingAndChannel() {
        // only the bits of mediaType and secondaryTitle are set
        ActionMenuModel model = new ActionMenuModel(0, null, "item-1", "group-1", "poster-1", new Actions(), "Title", null, false,
                false, true, ReplayIcon.NORMAL, false, null, null, null, null, null, null, null, null, "4.99", null, null, null, "7.5",
                "Channel One", null, null, 0x82);

        assertEquals(ReplayIcon.NORMAL, model.replayIcon);
        assertEquals("4.99", model.price);
        assertEquals("7.5", model.imdbRating);
        assertEquals("Channel One", model.channelTitle);
    }
}
