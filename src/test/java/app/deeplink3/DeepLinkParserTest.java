package app.deeplink3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

import java.util.Collections;

import link.LinkModel;

import com.ralrevex.orionandroid.deeplink.exception.IncorrectCountryException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.model.TitleCardArguments;

/** How an hgo:// link of the app's language becomes a title card or a page path, against the layout's title-card templates. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkParserTest {
    private static final CQ CQ = new Gson().fromJson("{\"jcr:content\": {\"pages\": [], \"titlecard\": {\"deeplinks\": "
            + "[\"/ondemand/group/{mediagroup}/item/{mediaitem}\", \"/watchtv/station/{station}/program/{program}/listing/{listing}\"], \"universal_links\": []}}}", CQ.class);

    private static LinkModel resolve(String link) throws Exception {
        // the device language (Robolectric's en) is the app's language, as DeepLinkHandler passes it
        return new DeepLinkParser(Collections.<String>emptyList(), "en", "hgo").resolve(Uri.parse(link), CQ);
    }

    @Test
    public void aTitleCardTemplateFillsTheIdsAndTheAutoAction() throws Exception {
        LinkModel link = resolve("hgo://en/ondemand/group/g1/item/i2?action=watch&offset=90");
        TitleCardArguments card = link.titleCardArguments;
        assertEquals("g1", card.mediaGroupId);
        assertEquals("i2", card.mediaItemId);
        assertEquals("watch", card.autoAction.action);
        assertEquals(Long.valueOf(90000), card.autoAction.offset);
        assertNull(link.navigationPath);
    }

    @Test
    public void aStationTemplateFillsStationProgramAndListing() throws Exception {
        TitleCardArguments card = resolve("hgo://en/watchtv/station/s1/program/p2/listing/l3").titleCardArguments;
        assertEquals("s1", card.stationId);
        assertEquals("LINEAR", card.mediaGroupType);
        assertEquals("p2", card.mediaGroupId);
        assertEquals("l3", card.listingId);
    }

    @Test
    public void aPathNoTemplateMatchesIsThePageToOpen() throws Exception {
        LinkModel link = resolve("hgo://en/ondemand");
        assertNull(link.titleCardArguments);
        assertEquals("/ondemand", link.navigationPath);
    }

    @Test
    public void aRecordingTemplateFillsTheRecording() throws Exception {
        CQ cq = new Gson().fromJson("{\"jcr:content\": {\"pages\": [], \"titlecard\": {\"deeplinks\": "
                + "[\"/watchtv/recording/{recording}\"], \"universal_links\": []}}}", CQ.class);
        LinkModel link = new DeepLinkParser(Collections.<String>emptyList(), "en", "hgo").resolve(Uri.parse("hgo://en/watchtv/recording/r7"), cq);
        assertEquals("r7", link.titleCardArguments.recordingId);
    }

    @Test(expected = IncorrectCountryException.class)
    public void aLinkInAnotherLanguageIsRefused() throws Exception {
        resolve("hgo://nl/ondemand");
    }
}
