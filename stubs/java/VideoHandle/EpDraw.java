// Stand-in for the FFmpeg video editor's picture overlay (EpMedia is not served): it only holds
// the overlay; the stand-in editor renders nothing.
package VideoHandle;

public class EpDraw {
    final String picturePath;

    /**
     * Position, size and animation are dropped in this stub, unlike EpMedia's EpDraw, which keeps
     * them to place the picture.
     */
    public EpDraw(String picturePath, int x, int y, float width, float height, boolean animation) {
        this.picturePath = picturePath;
    }
}
