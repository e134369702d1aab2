/*
 * Immutable pair of an image type string and a URL, with value equality over both. A mask
 * constructor can put empty strings in place of either.
 */
package dvr.recording;

import app.kotlin.internal.j;

public final class NdvrRecordingImagesModel {
    
    public final String type;
    public final String url;
    
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NdvrRecordingImagesModel)) {
                return false;
            }
            // A same-reference call returns true at once; otherwise type and then url must both
            // match.
            NdvrRecordingImagesModel ndvrRecordingImagesModel = (NdvrRecordingImagesModel) obj;
            if (!j.V(this.type, ndvrRecordingImagesModel.type)) {
                return false;
            }
            if (!j.V(this.url, ndvrRecordingImagesModel.url)) {
                return false;
            }
            return true;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // The type's hash times 31, plus the url's hash.
        return this.url.hashCode() + (this.type.hashCode() * 31);
    }
    
    public NdvrRecordingImagesModel(String type, String url) {
        j.C(type, "type");
        j.C(url, "url");
        this.type = type;
        this.url = url;
    }
    
    // Each set bit of mask makes that value empty; otherwise the given string is used.
    public NdvrRecordingImagesModel(String type, String url, int mask) {
        String typeValue = type;
        if ((mask & 1) != 0) {
            typeValue = "";
        }
        String urlValue = url;
        if ((mask & 2) != 0) {
            urlValue = "";
        }
        j.C(typeValue, "type");
        j.C(urlValue, "url");
        this.type = typeValue;
        this.url = urlValue;
    }
    
    public NdvrRecordingImagesModel() {
        // Mask 3 sets bits 1 and 2, so both null arguments are replaced by empty strings before
        // the j.C calls.
        this((String) null, (String) null, 3);
    }
    
    public String toString() {
        return "NdvrRecordingImagesModel(type=" + this.type + ", url=" + this.url + ')';
    }
}
