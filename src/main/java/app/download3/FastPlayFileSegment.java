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
        fastPlayState = ((VirtuosoFastPlayFile)f).segmentState;
    }

    @Override
    public double getCurrentSize(){
        return currentSize;
    }

    @Override
    public void setProgress(double progress)
    {
        // if fastPlay is current then we do not recalculate property
        if(fastPlay == 2){
            currentSize = progress;
        }
        else {
            this.setCurrentSize(progress);
            this.recalculateProgress();
        }
    }

    @Override
    public ContentValues toContentValues(boolean setPending){
        ContentValues cv = new ContentValues();
        cv.put("currentSize", currentSize);
        cv.put("expectedSize", expectedSize);
        cv.put("contentLength", contentLength);
        cv.put("errorType", errorType);
        cv.put("httpStatusCode", httpStatusCode);
        cv.put("filePath", filePath);
        cv.put("pending", pending?1:0);
        cv.put("fileType", fileType);
        cv.put("fileSubtype", fileSubtype);
        cv.put("mimeType", mimeType);
        // completeTime is written only when it is greater than 1. Otherwise the column is left out
        // of the values.
        if(completeTime > 1L) cv.put("completeTime", completeTime);

        cv.put("fastplay", fastPlay);
        cv.put("fpBitRate", fpBitRate);

        return cv;
    }

    @Override
    public void reset(){
        // don't reset some aspects for playing files...
        fastPlayState.completedFragmentCount.incrementAndGet();
      // When fastPlay is 2 the segment is not reset but marked finished. The completion time is stamped
      // in epoch seconds, and saved values show pending 0 and errorType 10. currentSize takes
      // expectedSize when that is not negative.
      if(  fastPlay == 2){
            completeTime = System.currentTimeMillis()/1000;
            errorType = 10;
            pending = false;
            started = true;
            if(expectedSize > -1.0)
                currentSize = expectedSize;
        }
        else {
            super.reset();
        }
    }
}
