package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.Context;

import app.smooth.manifest.Chunk;
import app.smooth.manifest.ProtectionInfo;
import app.smooth.manifest.QualityLevel;
import app.smooth.manifest.SmoothManifest;
import app.smooth.manifest.StreamIndex;
import app.download4.ParserHost;
import parser.SegmentQueue;
import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.util2.AppUtils;

import com.briridor.virtuososdk.exceptions.AssetCreationFailedException;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a download of a segmented streaming asset.
 * 
 * @see VirtuosoAsset
 */
public class VirtuosoSegmentedFile extends VirtuosoAsset implements IEngVSegmentedFile {

    /**
     * Hold an actual descriptor for a fragment which may be added to
     * the asset.
     */
    public static class FragDescriptor {
        public FragDescriptor() {
            expectedSize = -1;
            fastplay = 0;
            fpBitRate = 0;
            retryCount = 0;
        }
        public int index;
        public long duration;    
        public int fileType;
        public String fileSubtype;
        public String codecs;
        public int height;
        public String url;
        public long expectedSize;
        public boolean isRaw = false;
        public String rawData;
        public String rawAttribs;
        public String encData;
        public String encMethod;
        public int fastplay;
        public int fpBitRate;
        public boolean encFragment;
        public int retryCount;
    }
    
    public String hlsCodecs;
    
    public String filePath;
    public long targetDuration;
    public long durationSeconds = -1;
    public String assetIdentifier = "";
    
    /**
     * derived from previously supplied input.
     */
    public long videoBitrate = 0;
    public long audioBitrate = 0;
    
	@Override
	public void populateManifest(DownloadSettings settings, ConfigRegistry settingsRegistry, Context context) {
        // Only the storage path is set here. Fragments and the playback manifest come from
        // buildManifest.
        filePath = AppUtils.buildAssetPath(this, settings, settingsRegistry, context);
	}
    
    @Override
    public void buildManifest(ParserHost p, int videoBitrate, int audioBitrate, String codecs,
            SegmentProgressCallback s) throws AssetCreationFailedException {
        // These start as the requested caps and are replaced by the chosen levels' bitrates in the
        // selection loop.
        this.videoBitrate = videoBitrate;
        this.audioBitrate = audioBitrate;
        this.hlsCodecs = codecs;

        // set duration
        targetDuration = p.sm.duration;
        // duration is in timeScale units. For example, 6,000,000,000 at a timeScale of 10,000,000
        // gives 600 seconds, truncated toward zero.
        durationSeconds = p.sm.duration / p.sm.timeScale;
        if (CnCLogger.Log.willLog(CommonUtil.CnCLogLevel.DEBUG)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "HSS TargetDuration: " + targetDuration + " , SummedDuration: " + durationSeconds);
        }
        
        List<StreamIndex>streams = p.sm.streamIndexes;
        
        // copy streams from Manifest to Descriptor
        int index = 0;
        // the insertion step is indexDiff + 2; index restarts at indexDiff when it passes the end
        int indexDiff = 0;
        // first copy streamIndex elements into our descriptor
        List<FragDescriptor> fragList = new ArrayList<FragDescriptor>();
        LinkedList<StreamIndex> videoStreams = new LinkedList<StreamIndex>();
        LinkedList<QualityLevel> videoStreamsQuality = new LinkedList<QualityLevel>();
        LinkedList<StreamIndex> audioStreams = new LinkedList<StreamIndex>();
        LinkedList<QualityLevel> audioStreamsQuality = new LinkedList<QualityLevel>();
        LinkedList<StreamIndex> textStreams = new LinkedList<StreamIndex>();
        LinkedList<QualityLevel> textStreamsQuality = new LinkedList<QualityLevel>();

        try {
            // sort streams by type and pick a quality level for each
            long textBitrate = 0;
            for (StreamIndex streamIdx : streams) {
                if (streamIdx.type.equals("text")) {
                    textStreams.add(streamIdx);
                    QualityLevel wantQualityLevel = null;
                    for(QualityLevel qualityLevel : streamIdx.qualityLevels) {
                        if (wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                    }
                    textStreamsQuality.add(wantQualityLevel);
                    // the last text stream's bitrate is used for the size estimate
                    textBitrate = wantQualityLevel.bitrate;
                } else if (streamIdx.type.equals("video")) {
                    videoStreams.add(streamIdx);
                    QualityLevel wantQualityLevel = null;
                    QualityLevel minQualityLevel = null;
                    for(QualityLevel qualityLevel : streamIdx.qualityLevels) {
                        // Picks the highest bitrate at or under the cap. If every level is above
                        // the cap, the lowest one is used instead; a non-positive minimum is
                        // replaced by any later level.
                        if ((wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) && qualityLevel.bitrate <= videoBitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                        if (minQualityLevel == null || (qualityLevel.bitrate < minQualityLevel.bitrate || minQualityLevel.bitrate <= 0)) {
                            minQualityLevel = qualityLevel;
                        }
                    }
                    if (wantQualityLevel == null && minQualityLevel != null) {
                        videoStreamsQuality.add(minQualityLevel);
                        // With several video streams, the field ends up holding the last stream's
                        // chosen bitrate. With none, it keeps the cap set above.
                        this.videoBitrate = minQualityLevel.bitrate;
                    } else {
                        // Expects at least one quality level in the stream.
                        videoStreamsQuality.add(wantQualityLevel);
                        this.videoBitrate = wantQualityLevel.bitrate;
                    }
                    
                } else if (streamIdx.type.equals("audio")) {
                    audioStreams.add(streamIdx);
                    QualityLevel wantQualityLevel = null;
                    QualityLevel minQualityLevel = null;
                    for(QualityLevel qualityLevel : streamIdx.qualityLevels) {
                        if ((wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) && qualityLevel.bitrate <= audioBitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                        if (minQualityLevel == null || (qualityLevel.bitrate < minQualityLevel.bitrate || minQualityLevel.bitrate <= 0)) {
                            minQualityLevel = qualityLevel;
                        }
                    }
                    if (wantQualityLevel == null && minQualityLevel != null) {
                        audioStreamsQuality.add(minQualityLevel);
                        this.audioBitrate = minQualityLevel.bitrate;
                    } else {
                        audioStreamsQuality.add(wantQualityLevel);
                        this.audioBitrate = wantQualityLevel.bitrate;
                    }
                }
            }
            for (StreamIndex s2: videoStreams) {
                for(Chunk chunk: s2.chunks) {
                    // The quality list is filled in step with the stream list, so the stream's
                    // position gives its chosen level.
                    FragDescriptor frag = createFragDescriptor(chunk, videoStreamsQuality.get(videoStreams.indexOf(s2)).bitrate);
                    fragList.add(frag);
                }
            }
            // loop through audio streams second.
            for (StreamIndex s2: audioStreams) {
                for(Chunk chunk: s2.chunks) {
                    FragDescriptor frag = createFragDescriptor(chunk, audioStreamsQuality.get(audioStreams.indexOf(s2)).bitrate);
                    // Interleaves audio into the video-only list. With video v0 v1 v2 and audio a0
                    // a1 a2, inserts land at 0, 2, 4 and give a0 v0 a1 v1 a2 v2, so each audio
                    // chunk sits just before the video chunk of the same position. The step is 2
                    // because each insert shifts the later entries by one.
                    fragList.add(index, frag);
                    index += indexDiff + 2;
                    // On passing the end, the next round starts one slot further in with a step
                    // one wider. indexDiff grows by at most one per insert while the list grows by
                    // exactly one, so the index stays within bounds for add.
                    if (index > fragList.size()) {
                        indexDiff++;
                        index = indexDiff;
                    }
                }
            }
            // third loop through text streams.
            for (StreamIndex s2: textStreams) {
                for(Chunk chunk: s2.chunks) {
                    FragDescriptor frag = createFragDescriptor(chunk, textStreamsQuality.get(textStreams.indexOf(s2)).bitrate);
                    // index and indexDiff carry on from the audio loop. In the six-entry example,
                    // t0 goes to 6 (the end), then the index passes the end and t1 goes to 1, with
                    // a step of 3.
                    fragList.add(index, frag);
                    index += indexDiff + 2;
                    if (index > fragList.size()) {
                        indexDiff++;
                        index = indexDiff;
                    }
                }
            }

            // Estimate the expected size from the selected bitrates and the duration.
            // Audio takes the channel count into account (2 when unknown).
            double audioxpectedSize = 0;
            for(int q=0; q<audioStreamsQuality.size(); ++q) {
                QualityLevel qualityLevel = audioStreamsQuality.get(q);
                
                // Finds the selected audio level by matching its bitrate, then uses its channel
                // count.
                if (this.audioBitrate == qualityLevel.bitrate) {
                    int channels = qualityLevel.channels <= 0 ? 2 : qualityLevel.channels;
                    // Integer division truncates before the channel multiply. For example, 128000
                    // bps, 2 channels and 600 s give 16000 * 2 * 600 = 19,200,000 bytes.
                    audioxpectedSize = this.audioBitrate / 8 * channels * durationSeconds;
                    break;
                }
            }
            
            if(audioxpectedSize <= 0)
                audioxpectedSize = durationSeconds * (this.audioBitrate / 8.0);
            expectedSize = durationSeconds * (this.videoBitrate / 8) + audioxpectedSize + durationSeconds * textBitrate;
            
            // fudge the size a little
            expectedSize *= 1.1;
            
            /*
             *  Insert the fragments in batches of 50; download of the
             *  first batch starts before the rest is inserted.
             */
            
            if(fragList.size() > 50) {
                // Only two batches: the first 50 entries, then everything else. Both are views on
                // fragList, which is not changed afterwards.
                List<FragDescriptor> firstHalf = fragList.subList(0, 50);
                // A short insert count fails the whole build.
                if(insertFragments(firstHalf, true, s) != firstHalf.size())
                    throw new AssetCreationFailedException(uuid, "Could not add fragments to asset");
                // trigger download of first batch while we insert more
                SegmentQueue.Inserter inserter = (SegmentQueue.Inserter) s;
                // Started between the two inserts so that the first 50 fragments download while
                // the rest are added.
                inserter.startDownload();
                
                List<FragDescriptor> secondHalf = fragList.subList(50, fragList.size());
                if(insertFragments(secondHalf, true, inserter) != secondHalf.size())
                    throw new AssetCreationFailedException(uuid, "Could not add fragments to asset");
            } else {
                if(insertFragments(fragList, true, s) != fragList.size())
                    throw new AssetCreationFailedException(uuid, "Could not add fragments to asset");
                // trigger download
                ((SegmentQueue.Inserter) s).startDownload();
            }
            
			if(CnCLogger.Log.willLog(CommonUtil.CnCLogLevel.VERBOSE)) {
				// log the file type of every fragment
				for(FragDescriptor f : fragList) {
					CnCLogger.Log.log(CommonUtil.CnCLogLevel.VERBOSE, "" + f.fileType);
				}
			}

            // Build a playback manifest with one quality level per stream and all chunks
            SmoothManifest resultM = p.sm.copy();
            
            // we're downloading a single video index and single audio index, but adding all the chunk data
            List<ProtectionInfo> protections = new LinkedList<ProtectionInfo>();
            // Protections are copied now and added after the stream indexes, so they follow the
            // streams in the result manifest.
            if (p.sm.protections.isEmpty() == false ) {
                for (ProtectionInfo prot : p.sm.protections)    {
                    protections.add(prot.copy());
                }
            }
            
            for(StreamIndex s2: p.sm.streamIndexes) {
                StreamIndex cloneS2 = s2.clone();
                // Each cloned stream carries only its single chosen level, so the count is 1 and
                // that level's index is 0.
                cloneS2.qualityLevelCount = 1;
                if (s2.type.equals("text")) {
                    QualityLevel wantQualityLevel = null;
                    for(QualityLevel qualityLevel : s2.qualityLevels) {
                        if (wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                    }
                    QualityLevel clone = wantQualityLevel.clone();
                    clone.index = 0;
                    cloneS2.qualityLevels.add(clone);
                    for(Chunk chunk: s2.chunks) {
                        // Chunks are cloned so the result manifest does not share them with the
                        // source, and each is tagged with its stream type.
                        chunk = chunk.clone();
                        chunk.setMediaType(cloneS2.type);
                        cloneS2.chunks.add(chunk);
                    }
                }
                else if (s2.type.equals("video")) {
                    QualityLevel wantQualityLevel = null;
                    QualityLevel minQualityLevel = null;
                    for(QualityLevel qualityLevel : s2.qualityLevels) {
                        // videoBitrate here is the parameter cap, not the field, so this picks the
                        // same level as the first pass even though the field now holds the chosen
                        // bitrate.
                        if ((wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) && qualityLevel.bitrate <= videoBitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                        if (minQualityLevel == null || (qualityLevel.bitrate < minQualityLevel.bitrate || minQualityLevel.bitrate <= 0)) {
                            minQualityLevel = qualityLevel;
                        }
                    }
                    if (wantQualityLevel == null && minQualityLevel != null) {
                        QualityLevel clone = minQualityLevel.clone();
                        clone.index = 0;
                        cloneS2.qualityLevels.add(clone);
                        // Video also takes its display size from the chosen level. Audio and text
                        // keep the cloned stream's values.
                        cloneS2.maxWidth = minQualityLevel.maxWidth;
                        cloneS2.maxHeight = minQualityLevel.maxHeight;
                    } else {
                        QualityLevel clone = wantQualityLevel.clone();
                        clone.index = 0;
                        cloneS2.qualityLevels.add(clone);
                        cloneS2.maxWidth = wantQualityLevel.maxWidth;
                        cloneS2.maxHeight = wantQualityLevel.maxHeight;
                    }
                    for(Chunk chunk: s2.chunks) {
                        chunk = chunk.clone();
                        chunk.setMediaType(cloneS2.type);
                        cloneS2.chunks.add(chunk);
                    }
                }
                else if (s2.type.equals("audio")) {
                    QualityLevel wantQualityLevel = null;
                    QualityLevel minQualityLevel = null;
                    for(QualityLevel qualityLevel : s2.qualityLevels) {
                        // audioBitrate is the parameter cap, matching the level picked in the
                        // first pass.
                        if ((wantQualityLevel == null || qualityLevel.bitrate > wantQualityLevel.bitrate) && qualityLevel.bitrate <= audioBitrate) {
                            wantQualityLevel = qualityLevel;
                        }
                        if (minQualityLevel == null || (qualityLevel.bitrate < minQualityLevel.bitrate || minQualityLevel.bitrate <= 0)) {
                            minQualityLevel = qualityLevel;
                        }
                    }
                    if (wantQualityLevel == null && minQualityLevel != null) {
                        QualityLevel clone = minQualityLevel.clone();
                        clone.index = 0;
                        cloneS2.qualityLevels.add(clone);
                    } else {
                        QualityLevel clone = wantQualityLevel.clone();
                        clone.index = 0;
                        cloneS2.qualityLevels.add(clone);
                    }
                    for(Chunk chunk: s2.chunks) {
                        chunk = chunk.clone();
                        chunk.setMediaType(cloneS2.type);
                        cloneS2.chunks.add(chunk);
                    }
                }
                resultM.streamIndexes.add(cloneS2);
            }
            // set back the protections
            for(ProtectionInfo p2 : protections)  {
                resultM.protections.add(p2);
            }
            
            // The serialized playback manifest is kept as the asset identifier.
            assetIdentifier = resultM.toString();
            if (CnCLogger.Log.willLog(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Generated playback manifest: \n");
            }
            
            // We wish to print out the manifest to logs
            for (String line : assetIdentifier.toString().split("\n")) {
                if (CnCLogger.Log.willLog(CommonUtil.CnCLogLevel.DEBUG)) {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, getClass().getName(), line);
                }
            }
            
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "HSS TargetDuration: " + targetDuration + " , SummedDuration: " + durationSeconds + " Initial expectedSize" + expectedSize + 
            		" A/V bitrates: " + this.audioBitrate / 8 + "/" + (this.videoBitrate / 8));   
        
        } catch (CloneNotSupportedException e) {
            if (CnCLogger.Log.willLog(CommonUtil.CnCLogLevel.ERROR)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Caught exception populating manifest.  Most likely this manifest is invalid.", e);
            }
        } 
    }
}
