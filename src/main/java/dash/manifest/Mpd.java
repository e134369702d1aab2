/*
 * The root of a parsed DASH manifest, holding its periods apart from its generic children, plus
 * methods that prune the manifest down to chosen tracks. ensureBaseUrl adds a leading BaseURL
 * child taken from the directory part of baseUrl. filterRepresentations edits every period in
 * place: each audio and video set is narrowed to one representation near the requested bitrate,
 * and one audio set is kept per language. It records the chosen bandwidths in videoStreamId and
 * audioStreamId. copyWithSelectedTracks builds a new Mpd over the same Period objects and trims
 * only the first period, keeping up to three representations per audio or video set.
 */
package dash.manifest;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briridor.dash.mpd.ParserException;
import com.briridor.virtuososdk.client.LanguageSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.util2.AppUtils;

/**
 * SegmentList:
 * . attributes("timescale", "duration", "startNumber", "presentationTimeOffset")
 * . children("SegmentTimeline", "Initialization", "SegmentURL")
 * <p/>
 * SegmentURL:
 * . attributes("media", "mediaRange")
 * . children("[text]")
 * <p/>
 * SegmentTimeline:
 * . children("S")
 * <p/>
 * S:
 * . attributes("t", "d", "r")
 */


public class Mpd extends MpdElement {

    /**
     * Not final; ensureBaseUrl reads it to build the top-level BaseURL child.
     */
    @Nullable
    public String baseUrl;

    /**
     * Kept apart from children; renderTail and both filter methods iterate it directly, so they
     * need it non-null.
     */
    @Nullable
    public final List<Period> periods;

    @Nullable
    public final String profiles;

    public final long mediaDuration;

    /**
     * Both stream ids are written once per period by filterRepresentations, so after several
     * periods they hold the values from the last one.
     */
    public int videoStreamId;
    public int audioStreamId;


    /**
     * The same attributes string is passed as both the raw and lower-cased attributes, and the
     * element name is fixed as "MPD".
     */
    public Mpd(@Nullable String attributes,
               @Nullable String text,
               final long mediaDuration,
               @Nullable String baseUrl,
               @Nullable String profiles,
               @Nullable List<MpdElement> children,
               @Nullable List<Period> periods) {
        super("MPD", attributes, attributes, text, children);
        this.baseUrl = baseUrl;
        this.periods = periods;
        this.profiles = profiles;
        this.mediaDuration = mediaDuration;
    }

    /**
     * Renders each period in list order with the same indent.
     */
    @Override
    public String renderTail(int indent) {
        StringBuffer buf = new StringBuffer();
        for (Period child : periods) {
            buf.append(child.renderElement(indent, false, null));
        }
        return buf.toString();
    }


    /**
     * Matching is a case-insensitive substring test under Locale.US. A null or empty keyword
     * array, or an empty target, counts as a match, and empty keywords are skipped. For example,
     * {"en", "main"} against "audio_MAIN_128" returns true because "main" occurs in the
     * lower-cased target.
     */
    public final boolean matchesAnyKeyword(String[] subStrings,
                                           String target) {
        if (subStrings == null || subStrings.length == 0 || TextUtils.isEmpty(target)) {
            return true;
        }

        if (subStrings != null && subStrings.length > 0) {
            for (String s : subStrings) {
                if (!TextUtils.isEmpty(s) && target.toLowerCase(Locale.US).contains(s.toLowerCase(Locale.US))) {
                    return true;
                }
            }
        }
        return false;
    }


    // Ensure there's a top level BaseURL
    public void ensureBaseUrl() {
        // With no baseUrl there is nothing to derive, so children is left alone.
        if (baseUrl != null) {
            boolean hasChild = false;
            if (children != null && children.size() > 0) {
                for (MpdElement el : children) {
                    // Any existing BaseURL child stops the insertion, so calling this twice adds
                    // only one.
                    if (el.elementName == "BaseURL") {
                        hasChild = true;
                        break;
                    }
                }
            }
            if (hasChild == false) {
                // Works on a copy because children may already be unmodifiable, for example after
                // an earlier call to this method.
                List<MpdElement> newChildren = children != null ? new ArrayList<MpdElement>(children) : new ArrayList<MpdElement>();
                int pathLen = baseUrl.lastIndexOf('/');
                if (pathLen == -1) {
                    final int[] ints = AppUtils.parseUrlParts(baseUrl);
                    pathLen = ints[1];
                } else {
                    pathLen = pathLen + 1;
                }

                // Inserted at index 0 so that the BaseURL comes before every other child.
                newChildren.add(0, new MpdElement("BaseURL", null, null, baseUrl.substring(0, pathLen), null));
                // Callers that later want to add children must copy this list first.
                this.children = Collections.unmodifiableList(newChildren);
            }
        }
    }


    //==================================================================================
    // Filter bitrate streams
    // removes representations that don't meet the right bandwidth, language criteria
    // may result in adaptation sets not having anything relavent and being removed.
    // Content types: 2 = video, 3 = audio.
    public final Mpd filterRepresentations(final int videoBitrate,
                                           final int audioBitrate,
                                           final String[] subStrings,
                                           @NonNull final LanguageSettings languageSettings) throws ParserException {

        // Each period is changed in place, and a ParserException on one period leaves the earlier
        // periods already changed.
        for (final Period period : this.periods) {
            // Ensure audios of the same language are grouped together
            final HashMap<String, Bucket> audios = new HashMap<String, Bucket>();
            // Collects the sets that survive the first pass, in their original order.
            final List<AdaptationSetNode> sets = new ArrayList<AdaptationSetNode>();

            for (final AdaptationSetNode adaptationSet : period.adaptationSets) {
                if (adaptationSet.contentType == 3 || adaptationSet.contentType == 2) {
                    //if it's audio or video find the matching bitrate
                    Representation selectedRep = null;
                    // lesserRep tracks the highest bandwidth strictly below the target and
                    // smallestRep the lowest overall; they are the fallbacks, in that order, when
                    // no exact match exists. Audio sets whose non-empty language
                    // languageSettings.I rejects skip this block entirely and are dropped.
                    Representation lesserRep = null;
                    Representation smallestRep = null;

                    //filter by language if specified
                    if (adaptationSet.contentType != 3 ||
                            TextUtils.isEmpty(adaptationSet.language) || languageSettings.I(adaptationSet.language)) {
                        // Filter the adaptation set if the right bandwidth isn't found

                        for (Representation representation : adaptationSet.representations) {


                            // Filter languages (Depending on type, it's selected language)
                            if (adaptationSet.contentType == 3) {
                                // An audio representation is considered only if its id matches a
                                // keyword and languageSettings.I accepts its language.
                                if (!(matchesAnyKeyword(subStrings, representation.representationId) && languageSettings.I(representation.language))) {
                                    continue;
                                }
                            }

                            // An exact bandwidth match is taken at once and ends the scan.
                            if (adaptationSet.contentType == 3 && audioBitrate == representation.bandwidth ||
                                    adaptationSet.contentType == 2 && videoBitrate == representation.bandwidth) {
                                selectedRep = representation;
                                break;
                            }
                            // With a target of 800000 and bandwidths 400000, 600000 and 1200000,
                            // lesserRep ends at 600000. If every bandwidth is above the target,
                            // such as 1000000 and 2000000, lesserRep stays null and the smallest,
                            // 1000000, is used.
                            if ((lesserRep == null || (representation.bandwidth > lesserRep.bandwidth)) && representation.bandwidth < (adaptationSet.contentType == 3 ? audioBitrate : videoBitrate)) {
                                lesserRep = representation;
                            }
                            if (smallestRep == null || representation.bandwidth < smallestRep.bandwidth) {
                                smallestRep = representation;
                            }
                        }

                        if (selectedRep == null) {
                            selectedRep = lesserRep != null ? lesserRep : smallestRep;
                        }

                        if (selectedRep != null) {
                            // The chosen bandwidth is stored on the set; the audio bucket pass and
                            // the stream ids read it later.
                            adaptationSet.selected = selectedRep.bandwidth;
                            // retainAll relies on Representation.equals, so other entries that
                            // compare equal to the selected one also stay.
                            adaptationSet.representations.retainAll(Arrays.asList(selectedRep));
                        } else {
                            // No eligible representation means the set is emptied and then dropped
                            // just below.
                            adaptationSet.representations.retainAll(new ArrayList<Representation>());
                        }

                        if (adaptationSet.representations != null && adaptationSet.representations.size() > 0) {
                            sets.add(adaptationSet);
                        }
                    }
                } else if (adaptationSet.contentType == 5) {
                    // A set-level language is kept or dropped as a whole by languageSettings.Z;
                    // without one, each representation is checked on its own.
                    if (!TextUtils.isEmpty(adaptationSet.language)) {
                        if (languageSettings.Z(adaptationSet.language)) {
                            sets.add(adaptationSet);
                        }
                    } else {
                        List<Representation> filtered = new ArrayList<>();
                        for (Representation representation : adaptationSet.representations) {
                            if (languageSettings.Z(representation.language)) {
                                filtered.add(representation);
                            }
                        }
                        // A set left with no representations is dropped.
                        adaptationSet.representations.retainAll(filtered);
                        if (adaptationSet.representations.size() > 0) {
                            sets.add(adaptationSet);
                        }
                    }
                } else {
                    // Content types other than 2, 3 and 5 pass through unchanged.
                    sets.add(adaptationSet);
                }
            }

            // Second pass: non-audio sets keep their order, and audio sets are grouped by language
            // so that only one per language survives.
            final List<AdaptationSetNode> result = new ArrayList<AdaptationSetNode>();
            for (final AdaptationSetNode as : sets) {
                if (as.contentType != 3) {
                    result.add(as);
                    continue;
                }

                // A null language goes under "default", so it shares a bucket with a set whose
                // language is literally "default".
                String key = "default";
                if (as.language != null) {
                    key = as.language;
                }
                Bucket b = audios.get(key);
                if (b == null) {
                    // Every bucket uses audioBitrate as its target.
                    b = new Bucket(audioBitrate);
                }
                b.items.add(as);
                audios.put(key, b);
            }

            // Picks one set per bucket by its selected bandwidth, using the same exact, then
            // lesser, then smallest rule. With a target of 128000 and sets at 96000 and 64000, the
            // 96000 set wins.
            for (final Bucket b : audios.values()) {
                AdaptationSetNode closer = null;

                if (b.items.size() == 1) {
                    closer = b.items.get(0);
                } else {
                    AdaptationSetNode lesser = null;
                    AdaptationSetNode smallestRep = null;
                    for (final AdaptationSetNode n : b.items) {
                        if (n.selected == b.target) {
                            closer = n;
                            break;
                        }

                        if ((lesser == null || n.selected > lesser.selected) && n.selected < b.target) {
                            lesser = n;
                        }
                        if (smallestRep == null || n.selected < smallestRep.selected) {
                            smallestRep = n;
                        }
                    }
                    if (closer == null) {
                        closer = (lesser != null) ? lesser : smallestRep;
                    }
                }

                if (closer != null) {
                    // Winners go to the front, ahead of the non-audio sets. Their order relative
                    // to each other follows HashMap iteration, which is unspecified.
                    result.add(0, closer);
                }
            }

            // Replaces the list contents in place, so adaptationSets must be modifiable.
            period.adaptationSets.clear();
            period.adaptationSets.addAll(result);


            // Takes the first audio set and the first video set in the new order as the period's
            // stream ids.
            boolean audioFound = false;
            boolean videoFound = false;
            for (AdaptationSetNode set : period.adaptationSets) {

                if (!audioFound && set.contentType == 3) {
                    audioStreamId = set.selected;
                    audioFound = true;
                }
                if (!videoFound && set.contentType == 2) {
                    videoStreamId = set.selected;
                    videoFound = true;
                }

                if (audioFound && videoFound) {
                    break;
                }
            }
            // A period with no surviving audio or no surviving video fails the whole call.
            if (!audioFound) {
                throw new ParserException("No valid audio streams for period with base url: " + period.baseUrl);
            }
            if (!videoFound) {
                throw new ParserException("No valid video streams for period with base url: " + period.baseUrl);
            }
        }

        // Returns this manifest, already modified, not a copy.
        return this;
    }

    // Returns a copy whose first period keeps, per audio and video adaptation set,
    // the selected representation plus the largest and the smallest one
    public final Mpd copyWithSelectedTracks(final int videoBitrate,
                                            final int audioBitrate,
                                            final String[] subStrings,
                                            @NonNull LanguageSettings languageSettings) throws ParserException {

        //currently only does this processing for period 0
        final Mpd mpd = new Mpd(this.attributes, this.text, this.mediaDuration, this.baseUrl, this.profiles, this.children, new ArrayList<Period>());
        // The new list holds the same Period objects, so the edits below to the first period's
        // adaptation sets also show through this manifest.
        mpd.periods.addAll(periods);

        // Only the first period is processed, and the list must hold at least one.
        Period newPeriod = mpd.periods.get(0);

        boolean audioFound = false;
        final List<AdaptationSetNode> sets = new ArrayList<AdaptationSetNode>();

        // An audio set with a non-empty language that languageSettings.I rejects is skipped and
        // does not survive.
        for (final AdaptationSetNode n : newPeriod.adaptationSets) {
            if (n.contentType == 3) {
                if (!TextUtils.isEmpty(n.language)) {
                    if (!languageSettings.I(n.language)) {
                        continue;
                    }
                }
            }

            List<Representation> reps = new ArrayList<Representation>();
            if (n.contentType == 3 || n.contentType == 2) {
                //if it's audio or video find the matching bitrate
                Representation selectedRep = null;
                Representation lesserRep = null;
                Representation greaterRep = null;
                Representation smallestRep = null;

                // Unlike filterRepresentations there is no break, so the largest and smallest are
                // found over all eligible representations. If several share the target bandwidth,
                // the last one is selected.
                for (Representation r : n.representations) {

                    // Filter languages (Depending on type, it's selected language)
                    if (n.contentType == 3) {
                        if (!(matchesAnyKeyword(subStrings, r.representationId) && languageSettings.I(r.language))) {
                            continue;
                        }
                    }

                    if (n.contentType == 3 && audioBitrate == r.bandwidth ||
                            n.contentType == 2 && videoBitrate == r.bandwidth) {
                        selectedRep = r;
                    }
                    if ((lesserRep == null || (r.bandwidth > lesserRep.bandwidth)) && r.bandwidth < (n.contentType == 3 ? audioBitrate : videoBitrate)) {
                        lesserRep = r;
                    }

                    if (greaterRep == null || r.bandwidth > greaterRep.bandwidth) {
                        greaterRep = r;
                    }
                    if (smallestRep == null || r.bandwidth < smallestRep.bandwidth) {
                        smallestRep = r;
                    }
                }

                if (selectedRep == null) {
                    selectedRep = lesserRep != null ? lesserRep : smallestRep;
                }

                // Keeps up to three entries: with a target of 500000 and bandwidths 200000, 500000
                // and 1000000, the result is [500000, 1000000, 200000]. greaterRep and smallestRep
                // are non-null whenever selectedRep is.
                if (selectedRep != null) {
                    reps.add(selectedRep);
                    //add the largest and smallest as well
                    if (!greaterRep.equals(selectedRep)) {
                        reps.add(greaterRep);
                    }
                    // The second test stops the smallest being added twice when it is also the
                    // largest.
                    if (!smallestRep.equals(selectedRep) && !greaterRep.equals(smallestRep)) {
                        reps.add(smallestRep);
                    }
                }

            } else if (n.contentType == 5) {
                // If languageSettings.Z accepts the set language, the set is kept whole through
                // the continue. If it is rejected, reps stays empty and the size check below drops
                // the set.
                if (!TextUtils.isEmpty(n.language)) {
                    if (languageSettings.Z(n.language)) {
                        sets.add(n);
                        continue;
                    }
                } else {
                    for (Representation representation : n.representations) {
                        if (languageSettings.Z(representation.language)) {
                            reps.add(representation);
                        }
                    }
                }
            } else {
                // Other content types keep all their representations.
                for (Representation representation : n.representations) {
                    reps.add(representation);
                }
            }

            // Clears and refills the existing list, so the shared set object changes in place.
            n.representations.clear();
            n.representations.addAll(reps);
            if (n.representations.size() > 0) {
                sets.add(n);
            }
        }

        newPeriod.adaptationSets.clear();
        newPeriod.adaptationSets.addAll(sets);


        // Only audio is required here; a period left without video is still returned.
        for (AdaptationSetNode set : newPeriod.adaptationSets) {

            if (set.contentType == 3) {
                audioFound = true;
            }
        }
        if (!audioFound) {
            throw new ParserException("No valid audio streams for period with base url: " + newPeriod.baseUrl);
        }

        return mpd;
    }



    /**
     * Groups audio adaptation sets that share a language; target is the bitrate against which
     * their selected bandwidths are compared.
     */
    public static class Bucket {
        public final int target;
        public ArrayList<AdaptationSetNode> items;

        public Bucket(int target) {
            this.target = target;
            items = new ArrayList<AdaptationSetNode>();
        }
    }
}
