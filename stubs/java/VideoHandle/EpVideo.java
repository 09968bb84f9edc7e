// Stand-in for the FFmpeg video editor's input video (EpMedia is not served).
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

public class EpVideo {
    final String path;
    final List<Object> overlays = new ArrayList<>();

    public EpVideo(String path) {
        this.path = path;
    }

    public EpVideo addDraw(EpDraw draw) {
        overlays.add(draw);
        return this;
    }

    public EpVideo addText(EpText text) {
        overlays.add(text);
        return this;
    }
}
