/*
 * Describes one bitrate variant of a stream, with audio, video or text attributes. Each typed
 * constructor rejects any other type with InvalidParameterException. clone rebuilds the level
 * through the constructor matching its type, and toString writes it back as a QualityLevel element
 * carrying only the attributes set for its type.
 */
package app.smooth.manifest;

import android.text.TextUtils;

import java.security.InvalidParameterException;

import app.util.text.StringHelper;

public class QualityLevel implements Cloneable
{
    /**
     * clone and toString compare this against audio, video and text, so it must be set before
     * either is called; the no-argument constructor leaves it null.
     */
    public String type;
    public int index;
    public long bitrate;
    public String fourCC;

    public int maxWidth;
    public int maxHeight;
    public int width;
    public int height;

    /**
     * Audio fields; the video constructor zeroes them, and toString reads them only for audio.
     */
    public int samplingRate;
    public int bitsPerSample;
    public int packetSize;
    public int audioTag;

    public String codecPrivateData;
    public int channels;
    public String waveFormatEx;

    public QualityLevel()
    {
    }

    /**
     * Text levels keep every media field at zero, and codecPrivateData and waveFormatEx stay null.
     */
    public QualityLevel(String type, int index, long bitrate, String fourCC)
   {
      if(!type.equals("text")) {
         throw new InvalidParameterException(StringHelper.concatThree("Trying to create a text quality level with ", type, " type data."));
      }

      this.type = type;
      this.index = index;
      this.bitrate = bitrate;
      this.fourCC = fourCC;
   }

   /**
    * Width and height are not taken and stay at their zero defaults.
    */
   public QualityLevel(String type, int index, long bitrate, String fourCC, int samplingRate, int channels, int bitsPerSample, int packetSize, int audioTag, String codecPrivateData, String waveFormatEx) {
      if(!type.equals("audio")) {
         throw new InvalidParameterException(StringHelper.concatThree("Trying to create an audio quality level with ", type, " type data."));
      }

      this.type = type;
      this.index = index;
      this.bitrate = bitrate;
      this.fourCC = fourCC;
      this.samplingRate = samplingRate;
      this.channels = channels;
      this.bitsPerSample = bitsPerSample;
      this.packetSize = packetSize;
      this.audioTag = audioTag;
      this.maxHeight = 0;
      this.maxWidth = 0;
      this.codecPrivateData =  codecPrivateData;
      this.waveFormatEx = waveFormatEx;
   }

   /**
    * waveFormatEx becomes an empty string here, and toString never writes it for video anyway.
    */
   public QualityLevel(String type, int index, long bitrate, String fourCC, int maxWidth, int maxHeight, int width, int height, String codecPrivateData) {
      if(!type.equals("video")) {
         throw new InvalidParameterException(StringHelper.concatThree("Trying to create an video quality level with ", type, " type data."));
      }

      this.type = type;
      this.index = index;
      this.bitrate = bitrate;
      this.fourCC = fourCC;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
      this.width = width;
      this.height = height;
      this.codecPrivateData = codecPrivateData;
      this.samplingRate = 0;
      this.channels = 0;
      this.bitsPerSample = 0;
      this.packetSize = 0;
      this.audioTag = 0;
      this.waveFormatEx = "";
   }

    /**
     * The shallow copy from super.clone is only read; the result is a new object built by the
     * constructor for its type. Public fields that constructor does not take, such as width on an
     * audio level, come back at their defaults, and a type other than audio, video or text yields
     * null.
     */
    @Override
    public QualityLevel clone() throws CloneNotSupportedException {
        QualityLevel qualityLevel = (QualityLevel) super.clone();

        if(qualityLevel.type.equals("audio")) {
            qualityLevel = new QualityLevel(qualityLevel.type, qualityLevel.index, qualityLevel.bitrate, qualityLevel.fourCC, qualityLevel.samplingRate, qualityLevel.channels, qualityLevel.bitsPerSample, qualityLevel.packetSize, qualityLevel.audioTag, qualityLevel.codecPrivateData, qualityLevel.waveFormatEx);
        } else if(qualityLevel.type.equals("video")) {
            qualityLevel = new QualityLevel(qualityLevel.type, qualityLevel.index, qualityLevel.bitrate, qualityLevel.fourCC, qualityLevel.maxWidth, qualityLevel.maxHeight, qualityLevel.width, qualityLevel.height, qualityLevel.codecPrivateData);
        } else if(qualityLevel.type.equals("text")) {
            qualityLevel = new QualityLevel(qualityLevel.type, qualityLevel.index, qualityLevel.bitrate, qualityLevel.fourCC);
        } else {
            qualityLevel = null;
        }

        return qualityLevel;
    }

    /**
     * fourCC must be non-null because its length is read. Numeric attributes are written only when
     * above zero, so a video level with width 1280, height 720 and maxWidth 0 gets Width and
     * Height but no MaxWidth.
     */
    public String toString()
    {
        StringBuilder sb = StringHelper.newBuilderTwo("<QualityLevel ", "Index=\"");
        sb.append(index);
        sb.append("\" ");
        sb.append("Bitrate=\"").append(bitrate);
        sb.append("\" ");
        if ( fourCC.length() > 0 ){
            sb.append("FourCC=\"").append(fourCC);
            sb.append("\" ");
        }
        if ( type.equals("audio")){
            if ( samplingRate > 0 ) {
                sb.append("SamplingRate=\"").append(samplingRate);
                sb.append("\" ");
            }
            if ( channels > 0 ) {
                sb.append("Channels=\"").append(channels);
                sb.append("\" ");
            }
            if ( bitsPerSample > 0 ) {
                sb.append("BitsPerSample=\"").append(bitsPerSample);
                sb.append("\" ");
            }
            if ( packetSize > 0 ) {
                sb.append("PacketSize=\"").append(packetSize);
                sb.append("\" ");
            }
            if ( audioTag > 0 ) {
                sb.append("AudioTag=\"").append(audioTag);
                sb.append("\" ");
            }
            // TextUtils.isEmpty treats null and an empty string alike, so either one leaves the
            // attribute out.
            if ( !TextUtils.isEmpty(waveFormatEx) ) {
                sb.append("WaveFormatEx=\"").append(waveFormatEx);
                sb.append("\" ");
            }

        }else if ( type.equals("video") ){
            if ( maxWidth > 0 ) {
                sb.append("MaxWidth=\"").append(maxWidth);
                sb.append("\" ");
            }
            if ( maxHeight > 0 ) {
                sb.append("MaxHeight=\"").append(maxHeight);
                sb.append("\" ");
            }
            if ( width > 0 ) {
                sb.append("Width=\"").append(width);
                sb.append("\" ");
            }
            if ( height > 0 ) {
                sb.append("Height=\"").append(height);
                sb.append("\" ");
            }
        }
        // CodecPrivateData is written for every type, text included, whenever it is non-empty.
        if ( !TextUtils.isEmpty(codecPrivateData) ) {
            sb.append("CodecPrivateData=\"").append(codecPrivateData);
            sb.append("\" ");
        }
        // Self-closing tag; the attribute list always ends with a space before it.
        sb.append("/>\n");
        return sb.toString();
    }
}
