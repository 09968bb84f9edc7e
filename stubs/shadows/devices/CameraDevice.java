// Stand-in for the camera device under Robolectric (its ShadowCamera hands takePicture an empty
// byte array): the picture is a plain grey JPEG of the chosen picture size, and the camera offers
// a few picture and video sizes. Registered in src/test/resources/robolectric.properties.
package devices;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class CameraDevice extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        // The size lists are added only when absent, so any values a test has set stay.
        if (parameters.get("video-size-values") == null) {
            parameters.set("picture-size-values", "640x480,1280x720,1920x1080");
            parameters.set("video-size-values", "640x480,1280x720,1920x1080");
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        // The grey JPEG is handed over during this call and the raw callback is never called,
        // whereas Android delivers pictures later.
        Camera.Size size = camera.getParameters().getPictureSize();
        Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        if (jpeg != null) {
            jpeg.onPictureTaken(bytes.toByteArray(), camera);
        }
    }
}
