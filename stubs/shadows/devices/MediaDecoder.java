// Stand-in for the media decoder under Robolectric (its ShadowMediaMetadataRetriever knows only
// what a test registers): a video file's length comes from its movie header, and its frames are
// plain grey pictures. Registered in src/test/resources/robolectric.properties.
package devices;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import Jni.VideoUitls;

@Implements(MediaMetadataRetriever.class)
public class MediaDecoder extends ShadowMediaMetadataRetriever {
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        if (!new File(path).isFile()) {
            throw new IllegalArgumentException("no such file: " + path);
        }
        this.path = path;
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION) {
            return String.valueOf(VideoUitls.getDuration(path) / 1000);
        }
        // Every key but the duration gives null here, whereas Android also reports values such as
        // the video width and height.
        return null;
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (timeUs > VideoUitls.getDuration(path)) {
            return null;
        }
        // Every frame is the same 320x240 grey picture, whatever the size of the video.
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }
}
