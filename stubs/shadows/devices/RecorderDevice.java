// Stand-in for the video recorder under Robolectric (its ShadowMediaRecorder writes no file):
// stop() writes an MP4 file whose movie header holds the recorded length, measured on the
// Robolectric clock. Registered in src/test/resources/robolectric.properties.
package devices;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class RecorderDevice extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        long millis = SystemClock.uptimeMillis() - startedAt;
        try {
            // The file holds only a 16-byte ftyp box and a 116-byte moov box around its movie
            // header, with no tracks or media. A 2.5-second recording stores 2500 at time scale
            // 1000.
            DataOutputStream out = new DataOutputStream(new FileOutputStream(getOutputPath()));
            try {
                out.writeInt(16);
                out.writeBytes("ftypisom");
                out.writeInt(0);
                out.writeInt(8 + 108);
                out.writeBytes("moov");
                out.writeInt(108);
                out.writeBytes("mvhd");
                out.writeInt(0);          // version 0, no flags
                out.writeInt(0);          // creation time
                out.writeInt(0);          // modification time
                out.writeInt(1000);       // time scale: milliseconds
                out.writeInt((int) millis);
                out.write(new byte[80]);  // rate, volume, matrix and the rest, left zero
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
