/*
 * Holds one chunk entry of a stream index: its number, duration, running start time, explicit
 * time, url and media type, plus a track type code derived from that media type. The parser fills
 * it through the full constructor and then setMediaType, and toString writes it back as a c
 * element.
 */
package app.smooth.manifest;

import app.util.text.StringHelper;

public class Chunk implements Cloneable
{
    /**
     * -1 marks an absent n attribute; duration and time use -1 the same way.
     */
    public long number;
    public long duration;
    public String url;
    public long startTime;
    public String mediaType;
    public int trackType;
    public long time ;

    public Chunk()
    {
    }

    public Chunk(long number,   long duration,  String url,long startTime, long time ){
        this.number=number;
        this.duration = duration;
        this.url = url;
        this.startTime = startTime;
        this.time  = time;
        // Passing null sets trackType to 2 until the parser calls setMediaType with the real type.
        setMediaType(null);

    }
    // audio maps to 3, video and a missing type to 2, anything else to 4
    public void setMediaType(String type)
    {
        mediaType=type;
        if( mediaType != null )
            trackType = (mediaType.equals( "audio" ) ? 3 :
            (mediaType.equals( "video")) ? 2 : 4);
        else
            trackType = 2;
    }
    @Override
    public Chunk clone() throws CloneNotSupportedException {
        Chunk chunk = (Chunk) super.clone();
        chunk.number = this.number;
        chunk.duration = this.duration;
        chunk.url = this.url;
        chunk.startTime = this.startTime;
        chunk.mediaType = this.mediaType;
        chunk.trackType = this.trackType;
        chunk.time = this.time;
        return chunk;
    }

    @Override
    public String toString()
    {
        // Only n, t and d are written, each skipped when negative, so number -1, time 0 and
        // duration 20000000 yield t and d only; url, startTime and type never appear.
        return "<c "+
                ( (number>=0) ? StringHelper.newBuilder("n=\"").append(number).append("\" ").toString()  :"" ) +
                ( (time>=0)  ? StringHelper.newBuilder("t=\"" ).append(time).append("\" ").toString()   :"" ) +
                ( (duration>=0)  ? StringHelper.newBuilder("d=\"" ).append(duration).append("\" ").toString()   :"" ) +
                " />\n";
    }
}
