package app.download3;

import android.content.ContentValues;
import android.database.Cursor;

import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoFastPlayFile;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;

public class FastPlayFileSegment extends VirtuosoSegmentedFile.VirtuosoFileSegment {

    public VirtuosoSegmentedFile.SegmentedFileState fastPlayState;

    public FastPlayFileSegment(Cursor c, VirtuosoSegmentedFile f) {
        super(c, f);
        // f must be a VirtuosoFastPlayFile, or this cast throws ClassCastException.
        fastPlayState = ((VirtuosoFastPlayFile)f).n0;
    }

    @Override
    public double B(){
        return F;
    }

    @Override
    public void a(double progress)
    {
        // if fastPlay is current then we do not recalculate property
        if(x == 2){
            F = progress;
        }
        else {
            this.W(progress);
            this.V();
        }
    }

    @Override
    public ContentValues g(boolean setPending){
        ContentValues cv = new ContentValues();
        cv.put("currentSize", F);
        cv.put("expectedSize", C);
        cv.put("contentLength", S);
        cv.put("errorType", g);
        cv.put("httpStatusCode", e);
        cv.put("filePath", I);
        cv.put("pending", D?1:0);
        cv.put("fileType", n);
        cv.put("fileSubtype", o);
        cv.put("mimeType", q);
        // completeTime is written only when L is greater than 1. Otherwise the column is left out
        // of the values.
        if(L > 1L) cv.put("completeTime", L);

        cv.put("fastplay", x);
        cv.put("fpBitRate", y);

        return cv;
    }

    @Override
    public void z(){
        // don't reset some aspects for playing files...
        fastPlayState.Z.incrementAndGet();
      // When x is 2 the segment is not reset but marked finished. The completion time is stamped
      // in epoch seconds, and saved values show pending 0 and errorType 10. currentSize takes
      // expectedSize when that is not negative.
      if(  x == 2){
            L = System.currentTimeMillis()/1000;
            g = 10;
            D = false;
            p = true;
            if(C > -1.0)
                F = C;
        }
        else {
            super.z();
        }
    }
}
