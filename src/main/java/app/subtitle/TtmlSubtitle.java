package app.subtitle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;
import com.google.android.exoplayer2.util.Util;

public final class TtmlSubtitle implements i8.f {
    public final TtmlNode nodeBuilder;

    public final Map<String, TtmlRegion> regions;

    public final Map<String, String> images;

    public final Map<String, TtmlStyle> styles;

    /**
     * Sorted ascending with no duplicates, because it is copied in order from a TreeSet.
     */
    public final long[] timesUs;

    public TtmlSubtitle(
            TtmlNode nodeBuilder,
            Map<String, TtmlStyle> styleMap,
            Map<String, TtmlRegion> regionMap,
            Map<String, String> imageMap) {
        this.nodeBuilder = nodeBuilder;
        this.regions = regionMap;
        this.images = imageMap;
        this.styles = Collections.unmodifiableMap(styleMap);
        TreeSet treeSet = new TreeSet();
        nodeBuilder.collectEventTimes(treeSet, false);
        long[] times = new long[treeSet.size()];
        int i = 0;
        for (Object next : treeSet) {
            int nextIndex = i + 1;
            times[i] = ((Number) next).longValue();
            i = nextIndex;
        }
        this.timesUs = times;
    }

    @Override
    public long B(int i) {
        return this.timesUs[i];
    }

    @Override
    public int C() {
        return this.timesUs.length;
    }

    @Override
    public int I(long time) {
        // Finds the first time strictly greater than the argument: with times {0, 1000, 2000},
        // 1000 gives 2, and 2000 gives 3, which is past the end and becomes -1, meaning no later
        // event.
        int index = Util.binarySearchCeil(this.timesUs, time, false, false);
        if (index >= this.timesUs.length) {
            return -1;
        }
        return index;
    }

    @Override
    public List<i8.c_2> Z(long time) {
        TtmlNode ttmlNode = this.nodeBuilder;
        Map<String, TtmlStyle> styleMap = this.styles;
        Map<String, TtmlRegion> regionMap = this.regions;
        Map<String, String> imageMap = this.images;
        Objects.requireNonNull(ttmlNode);
        ArrayList imageEntries = new ArrayList();
        // Image entries are pairs of a region id (first) and an image id (second), as they are
        // read below.
        ttmlNode.collectImages(time, ttmlNode.rootNode, imageEntries);
        TreeMap<String, i8.c_2.b_2> textBuilders = new TreeMap<>();
        ttmlNode.collectText(time, false, ttmlNode.rootNode, textBuilders);
        // Styles are applied to the collected builders before any cue is made from them.
        ttmlNode.applyStyles(time, styleMap, textBuilders);
        ArrayList cues = new ArrayList();
        Iterator it = imageEntries.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            // An image id with no stored data is skipped, whereas a missing region throws at
            // requireNonNull.
            String encodedImage = imageMap.get(pair.second);
            if (encodedImage == null) {
                continue;
            }
            // The stored image is Base64 text, decoded with default flags and then into a Bitmap.
            byte[] decoded = Base64.decode(encodedImage, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
            Object regionObject = regionMap.get(pair.first);
            Objects.requireNonNull(regionObject);
            TtmlRegion ttmlRegion = (TtmlRegion) regionObject;
            cues.add(new i8.c_2(null, null, bitmap, ttmlRegion.line, 0, ttmlRegion.lineAnchor, ttmlRegion.position, 0, Integer.MIN_VALUE, -3.4028235E38f, ttmlRegion.width, ttmlRegion.height, false, -16777216, ttmlRegion.windowColor, null));
        }
        // The TreeMap yields the text cues in region id order.
        for (Map.Entry<String, i8.c_2.b_2> entry : textBuilders.entrySet()) {
            Object regionObject = regionMap.get(entry.getKey());
            Objects.requireNonNull(regionObject);
            TtmlRegion region = (TtmlRegion) regionObject;
            i8.c_2.b_2 builder = (i8.c_2.b_2) entry.getValue();
            CharSequence cueText = builder.V;
            Objects.requireNonNull(cueText);
            SpannableStringBuilder text = (SpannableStringBuilder) cueText;
            // Deletes the text covered by every TtmlSpan, so that content never reaches the cue.
            for (TtmlSpan span : text.getSpans(0, text.length(), TtmlSpan.class)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                text.replace(spanStart, spanEnd, "");
            }
            // Collapse each run of spaces to a single space
            int i = 0;
            while (i < text.length()) {
                if (text.charAt(i) == ' ') {
                    int runStart = i + 1;
                    int runEnd = runStart;
                    while (runEnd < text.length() && text.charAt(runEnd) == ' ') {
                        runEnd++;
                    }
                    // The run's first space is kept and the rest are deleted: "a   b" has a space
                    // at 1, runEnd 4 and extraSpaces 2, and delete(1, 3) leaves "a b".
                    int extraSpaces = runEnd - runStart;
                    if (extraSpaces > 0) {
                        text.delete(i, i + extraSpaces);
                    }
                }
                i++;
            }
            // After collapsing, at most one leading space can remain, so a single delete is
            // enough.
            if (text.length() > 0 && text.charAt(0) == ' ') {
                text.delete(0, 1);
            }
            // Drop a space that follows a line break
            int newlineIndex = 0;
            while (newlineIndex < text.length() - 1) {
                if (text.charAt(newlineIndex) == '\n') {
                    int next = newlineIndex + 1;
                    if (text.charAt(next) == ' ') {
                        text.delete(next, newlineIndex + 2);
                    }
                }
                newlineIndex++;
            }
            // Checked after the newline pass, so a space left at the very end is dropped as well.
            if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
                text.delete(text.length() - 1, text.length());
            }
            // Drop a space that precedes a line break
            int spaceIndex = 0;
            while (spaceIndex < text.length() - 1) {
                if (text.charAt(spaceIndex) == ' ') {
                    int next = spaceIndex + 1;
                    if (text.charAt(next) == '\n') {
                        // Deleting the space shifts the newline into spaceIndex, and the increment
                        // then moves past it.
                        text.delete(spaceIndex, next);
                    }
                }
                spaceIndex++;
            }
            // Only one trailing newline is dropped; "a \n" first loses its space in the loop above
            // and ends as "a".
            if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text.delete(text.length() - 1, text.length());
            }
            // Layout comes from the region: line, line type and anchor, position, width, text size
            // and type, and window colour are set on the builder before builder.V() is added to
            // the cues.
            float line = region.line;
            int lineType = region.lineType;
            builder.B = line;
            builder.C = lineType;
            builder.S = region.lineAnchor;
            builder.F = region.position;
            builder.b = region.width;
            float textSize = region.textSize;
            int textSizeType = region.textSizeType;
            builder.a = textSize;
            builder.L = textSizeType;
            builder.f = region.windowColor;
            cues.add(builder.V());
        }
        return cues;
    }
}
