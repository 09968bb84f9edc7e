// Stand-in for the FFmpeg video editor (EpMedia is not served and FFmpeg can't run here). exec
// writes the input's bytes to the output path (no rendering of the overlays); execCmd runs the
// one command the app sends, "-i IN -vf fps=fps=1 OUT.gif", by writing a GIF with one plain
// frame per second of IN. Progress and the result reach the listener on the main thread.
package VideoHandle;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import Jni.VideoUitls;

public class EpEditor {

    public static void exec(final EpVideo video, final OutputOption output, final OnEditorListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(new File(video.path), new File(output.path));
                    listener.onProgress(1f);
                    listener.onSuccess();
                } catch (IOException e) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * The duration argument is ignored here and progress is reported once as 1, unlike EpMedia,
     * which uses the duration to turn FFmpeg's progress output into fractions.
     */
    public static void execCmd(final String cmd, final long duration, final OnEditorListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] args = cmd.trim().split("\\s+");
                String input = null;
                for (int i = 0; i < args.length - 1; i++) {
                    if ("-i".equals(args[i])) {
                        input = args[i + 1];
                    }
                }
                String output = args[args.length - 1];
                if (input == null || !output.endsWith(".gif") || !new File(input).exists()) {
                    listener.onFailure();
                    return;
                }
                int seconds = (int) Math.max(1, VideoUitls.getDuration(input) / 1000000L);
                try {
                    OutputStream out = new FileOutputStream(output);
                    try {
                        writeGif(out, seconds);
                    } finally {
                        out.close();
                    }
                    listener.onProgress(1f);
                    listener.onSuccess();
                } catch (IOException e) {
                    listener.onFailure();
                }
            }
        });
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** An 8x8 GIF89a with a two-colour table and `frames` grey frames. */
    private static void writeGif(OutputStream out, int frames) throws IOException {
        int size = 8;
        out.write("GIF89a".getBytes("US-ASCII"));
        out.write(new byte[]{(byte) size, 0, (byte) size, 0, (byte) 0x80, 0, 0});
        out.write(new byte[]{(byte) 0x80, (byte) 0x80, (byte) 0x80, 0, 0, 0});
        for (int f = 0; f < frames; f++) {
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0, 100, 0, 0, 0});
            out.write(new byte[]{0x2C, 0, 0, 0, 0, (byte) size, 0, (byte) size, 0, 0});
            out.write(2);
            byte[] data = lzwAllZero(size * size);
            out.write(data.length);
            out.write(data);
            out.write(0);
        }
        out.write(0x3B);
    }

    /**
     * LZW codes (minimum code size 2) for `count` pixels of colour 0: a clear code before every
     * pixel keeps the code width at 3 bits.
     */
    private static byte[] lzwAllZero(int count) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        int bitBuffer = 0;
        int bits = 0;
        int[] codes = new int[count * 2 + 1];
        int n = 0;
        for (int i = 0; i < count; i++) {
            codes[n++] = 4;
            codes[n++] = 0;
        }
        codes[n++] = 5;
        for (int i = 0; i < n; i++) {
            bitBuffer |= codes[i] << bits;
            bits += 3;
            while (bits >= 8) {
                bytes.write(bitBuffer & 0xFF);
                bitBuffer >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            bytes.write(bitBuffer & 0xFF);
        }
        return bytes.toByteArray();
    }

    public static class OutputOption {
        final String path;

        public OutputOption(String path) {
            this.path = path;
        }

        /**
         * Width and height are dropped in this stub, so the output keeps the input's size, unlike
         * EpMedia's OutputOption, which keeps them for scaling the output.
         */
        public void setWidth(int width) {
        }

        public void setHeight(int height) {
        }
    }
}
