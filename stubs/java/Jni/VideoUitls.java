// Stand-in for the FFmpeg video editor's duration probe (EpMedia is not served): reads the
// duration from the MP4 file's movie header (mvhd) and returns it in microseconds, 0 when the
// file has none.
package Jni;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoUitls {

    /**
     * Only MP4 box headers are parsed here, so a file in another container gives 0, unlike
     * EpMedia, which asks the platform's media reader for the duration.
     */
    public static long getDuration(String path) {
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(path));
            try {
                return findDuration(in, Long.MAX_VALUE);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static long findDuration(DataInputStream in, long limit) throws IOException {
        long read = 0;
        while (read + 8 <= limit) {
            long size = in.readInt() & 0xFFFFFFFFL;
            byte[] type = new byte[4];
            in.readFully(type);
            String name = new String(type, "US-ASCII");
            if (size < 8) {
                return 0;
            }
            if ("moov".equals(name)) {
                return findDuration(in, size - 8);
            }
            if ("mvhd".equals(name)) {
                int version = in.readUnsignedByte();
                in.skipBytes(3);
                long scale;
                long duration;
                if (version == 1) {
                    in.skipBytes(16);
                    scale = in.readInt() & 0xFFFFFFFFL;
                    duration = in.readLong();
                } else {
                    in.skipBytes(8);
                    scale = in.readInt() & 0xFFFFFFFFL;
                    duration = in.readInt() & 0xFFFFFFFFL;
                }
                return scale == 0 ? 0 : duration * 1000000L / scale;
            }
            in.skipBytes((int) (size - 8));
            read += size;
        }
        return 0;
    }
}
