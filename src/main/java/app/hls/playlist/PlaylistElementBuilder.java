/*
 * Gathers per-node values while a playlist is read: fields are set directly, addTag collects tag
 * lines as child nodes, build snapshots everything into an HlsTags node, and reset clears the
 * fields for the next node.
 */
package app.hls.playlist;

import com.briridor.virtuososdk.hlsm3u8.impl.ParseException;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class PlaylistElementBuilder {

    public MediaInfo mediaInfo;
    public URI uri;
    public String title;
    /**
     * -1 means no date-time has been set.
     */
    public long programDateTime = -1;
    /**
     * Created on the first addTag call; stays null when no tags were added, and build passes it on
     * as is.
     */
    public List<PlaylistNode> pendingElements;
    public KeyInfo keyInfo;
    public MediaExtra streamInfo;
    public IFrameInfo iFrameInfo;
    public float duration;


    public PlaylistElementBuilder(){super();}

    public final URI parseUri(String s) throws ParseException {
        URI ret = null;
        String ns = null;
        try{
            ret = URI.create(s);
        }catch(IllegalArgumentException iae1){
            try{
                ns = s.replaceAll("\\{","%7B").replaceAll("\\}","%7D");
                ret = URI.create(ns);
            }catch(IllegalArgumentException iae){
                throw new ParseException(ns,0,iae);
            }
        }catch(NullPointerException npe){
            //null is OK.
            return null;
        }
        return ret;
    }

    public PlaylistElementBuilder addTag(String token,String attributes) {
        if (this.pendingElements == null) {
            this.pendingElements = new ArrayList<PlaylistNode>(10);
        }
        // Each tag node copies the builder's fields as they stand at this moment, so values set
        // later are not seen.
        this.pendingElements.add(new HlsTags(mediaInfo,streamInfo,keyInfo, iFrameInfo,duration,this.uri,this.title,this.programDateTime,attributes,token,null));
        return this;
    }

    public PlaylistNode build() {
        return new HlsTags(mediaInfo,streamInfo,keyInfo, iFrameInfo,this.duration,this.uri,this.title,this.programDateTime,null,null,this.pendingElements);
    }

    /**
     * The list handed to build is dropped rather than cleared, so built nodes keep their children.
     */
    public PlaylistElementBuilder reset() {
        this.duration = 0;
        this.uri = null;
        this.title = null;
        this.programDateTime = -1;
        this.pendingElements = null;
        keyInfo=null;
        streamInfo = null;
        mediaInfo=null;
        iFrameInfo=null;
        return this;
    }

}
