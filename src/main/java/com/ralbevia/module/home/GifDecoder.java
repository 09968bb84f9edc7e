/*
 * Reads the whole stream into memory, then parses the GIF header, the optional global palette and
 * the block sequence. Each image block is LZW-decoded into colour indices that are painted onto
 * one full-size ARGB canvas. After each image, a Bitmap of the canvas becomes a frame with the
 * delay from the preceding control extension, and the canvas is then disposed as that extension
 * asks. All private readers advance the shared cursor pos, and truncated data surfaces as an
 * out-of-bounds index.
 */
package com.ralbevia.module.home;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF (87a or 89a) into full-size frames. read returns STATUS_OK (0) on success.
 */
public class GifDecoder {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /**
     * data holds the whole file, and pos is the next byte to read.
     */
    private byte[] data;
    private int pos;
    private int width;
    private int height;
    /**
     * globalTable stays null when the header has no global palette.
     */
    private int[] globalTable;
    private int background;
    /**
     * The canvas is row-major, width times height, and persists across frames because a later
     * image may cover only part of it.
     */
    private int[] canvas;
    /**
     * delay, transparentIndex and disposal hold the last control extension's values until the next
     * image uses and resets them.
     */
    private int delay;
    private int transparentIndex = -1;
    private int disposal;
    private final List<GifFrame> frames = new ArrayList<>();

    public static class GifFrame {
        public Bitmap image;
        public int delay;

        public GifFrame(Bitmap image, int delay) {
            this.image = image;
            this.delay = delay;
        }
    }

    public int read(InputStream is) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The loop stops on any result of 0 or less, end of stream included.
            while ((n = is.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            is.close();
            data = bytes.toByteArray();
        } catch (IOException e) {
            return STATUS_OPEN_ERROR;
        }
        try {
            return decode();
        } catch (ArrayIndexOutOfBoundsException e) {
            return STATUS_FORMAT_ERROR;
        }
    }

    public GifFrame[] getFrames() {
        // Returns a new array each call, so callers cannot change the list.
        return frames.toArray(new GifFrame[0]);
    }

    private int decode() {
        // Clearing the frames and the cursor lets one decoder read a second stream.
        frames.clear();
        pos = 0;
        // 13 bytes is the 6-byte signature plus the 7-byte screen descriptor read below.
        if (data.length < 13) {
            return STATUS_FORMAT_ERROR;
        }
        String signature = new String(data, 0, 6);
        if (!signature.equals("GIF87a") && !signature.equals("GIF89a")) {
            return STATUS_FORMAT_ERROR;
        }
        pos = 6;
        width = readShort();
        height = readShort();
        int packed = readByte();
        int backgroundIndex = readByte();
        // The pixel aspect byte is read only to move past it.
        readByte();
        if ((packed & 0x80) != 0) {
            // 2 << n gives 2^(n+1) entries: n = 7 gives 256, and n = 0 gives 2.
            globalTable = readColorTable(2 << (packed & 7));
            // background is set only when a global table exists; otherwise it stays 0, which is
            // transparent black.
            background = globalTable[backgroundIndex];
        }
        canvas = new int[width * height];
        while (true) {
            int code = readByte();
            if (code == 0x21) {
                readExtension();
            } else if (code == 0x2C) {
                readImage();
            } else if (code == 0x3B) {
                break;
            } else {
                return STATUS_FORMAT_ERROR;
            }
        }
        // A file with no image blocks counts as a format error even when it ends properly.
        return frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
    }

    private void readExtension() {
        int label = readByte();
        // The graphic control extension carries a size byte, flags, a delay, the transparent index
        // and a terminator, read here in that order.
        if (label == 0xF9) {
            readByte();
            int packed = readByte();
            disposal = (packed >> 2) & 7;
            // The delay is stored in hundredths of a second, so a stored value of 10 becomes 100
            // ms.
            delay = readShort() * 10;
            int index = readByte();
            transparentIndex = (packed & 1) != 0 ? index : -1;
            readByte();
        } else {
            // Every other extension is skipped sub-block by sub-block.
            skipBlocks();
        }
    }

    private void readImage() {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = readByte();
        boolean interlaced = (packed & 0x40) != 0;
        // A local palette applies to this image only and leaves globalTable unchanged.
        int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
        int minCodeSize = readByte();
        byte[] indices = decodeLzw(minCodeSize, iw * ih);
        // Disposal 3 restores the canvas to what it was before this image, so it is copied before
        // drawing.
        int[] before = disposal == 3 ? canvas.clone() : null;
        for (int i = 0; i < ih; i++) {
            int row = interlaced ? interlacedRow(i, ih) : i;
            int y = iy + row;
            // Rows and columns that fall outside the logical screen are clipped instead of
            // written.
            if (y >= height) {
                continue;
            }
            for (int x = 0; x < iw && ix + x < width; x++) {
                int index = indices[i * iw + x] & 0xFF;
                // Transparent or out-of-palette indices leave the canvas pixel as it was, so the
                // earlier frame shows through.
                if (index != transparentIndex && index < table.length) {
                    canvas[y * width + ix + x] = table[index];
                }
            }
        }
        // Each frame is a snapshot of the whole canvas, so later drawing does not change it.
        frames.add(new GifFrame(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888), delay));
        // Disposal 2 clears this image's rectangle: to 0 when the frame had a transparent colour,
        // else to the background colour.
        if (disposal == 2) {
            for (int y = iy; y < Math.min(height, iy + ih); y++) {
                for (int x = ix; x < Math.min(width, ix + iw); x++) {
                    canvas[y * width + x] = transparentIndex >= 0 ? 0 : background;
                }
            }
        } else if (before != null) {
            canvas = before;
        }
        // Resetting the control state means an image with no preceding extension is drawn opaque,
        // with no delay and no disposal.
        transparentIndex = -1;
        disposal = 0;
        delay = 0;
    }

    /** Row i of an interlaced image lies at this row: passes start at 0, 4, 2, 1. */
    private static int interlacedRow(int i, int h) {
        // Example with h = 8: pass 0 yields row 0, pass 1 yields row 4, pass 2 yields rows 2 and
        // 6, and pass 3 yields rows 1, 3, 5 and 7. So i = 0 through 7 map to 0, 4, 2, 6, 1, 3, 5,
        // 7.
        int[] starts = {0, 4, 2, 1};
        int[] steps = {8, 8, 4, 2};
        for (int pass = 0; pass < 4; pass++) {
            // rows is the ceiling of (h - start) / step, the number of rows this pass holds.
            int rows = (h - starts[pass] + steps[pass] - 1) / steps[pass];
            if (i < rows) {
                return starts[pass] + i * steps[pass];
            }
            i -= Math.max(0, rows);
        }
        return i;
    }

    private byte[] decodeLzw(int minCodeSize, int pixelCount) {
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        int size;
        // Joins the image's data sub-blocks up to the zero-length terminator into one continuous
        // input.
        while ((size = readByte()) > 0) {
            blocks.write(data, pos, size);
            pos += size;
        }
        byte[] in = blocks.toByteArray();
        byte[] out = new byte[pixelCount];
        // With minCodeSize 8, clear is 256, end is 257, the first new code is 258, and codes start
        // at 9 bits.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        // 4096 entries is the largest table that 12-bit codes can address.
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        // The stack has one slot more than the table, so it fits a full string plus the extra
        // first character.
        byte[] stack = new byte[4097];
        int codeSize = minCodeSize + 1;
        int next = clear + 2;
        int old = -1;
        int first = 0;
        int bits = 0;
        int bitCount = 0;
        int inPos = 0;
        int outPos = 0;
        // Codes below clear stand for themselves as single indices.
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        while (outPos < pixelCount) {
            // Bits are taken least significant first, so each byte fills in above the bits already
            // held.
            while (bitCount < codeSize && inPos < in.length) {
                bits |= (in[inPos++] & 0xFF) << bitCount;
                bitCount += 8;
            }
            // When input runs out, decoding stops; unfilled pixels stay index 0.
            if (bitCount < codeSize) {
                break;
            }
            int code = bits & ((1 << codeSize) - 1);
            bits >>= codeSize;
            bitCount -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == end) {
                break;
            }
            // The first code after a clear has no predecessor to form a new entry with, so it is
            // output directly.
            if (old == -1) {
                out[outPos++] = suffix[code];
                old = code;
                first = code;
                continue;
            }
            int current = code;
            int top = 0;
            // A code not yet in the table must be old's string plus that string's first index, so
            // that index is pushed and decoding continues from old.
            if (code >= next) {
                stack[top++] = (byte) first;
                code = old;
            }
            // Walking the prefix chain pushes the suffixes in reverse, and the root code ends the
            // walk.
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xFF;
            stack[top++] = (byte) first;
            // Once the table is full, no entries are added and the code size stays at 12 until a
            // clear.
            if (next < 4096) {
                prefix[next] = (short) old;
                suffix[next] = (byte) first;
                next++;
                // The width grows when the next code needs one more bit: 9-bit codes become 10-bit
                // when next reaches 512.
                if (next == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            }
            // Popping the stack writes the string in order, cut short at the pixel count.
            while (top > 0 && outPos < pixelCount) {
                out[outPos++] = stack[--top];
            }
            old = current;
        }
        return out;
    }

    private int[] readColorTable(int count) {
        int[] table = new int[count];
        for (int i = 0; i < count; i++) {
            // Java evaluates the operands left to right, so the bytes are read as red, green, blue
            // and stored as opaque ARGB.
            table[i] = 0xFF000000 | (readByte() << 16) | (readByte() << 8) | readByte();
        }
        return table;
    }

    private void skipBlocks() {
        int size;
        while ((size = readByte()) > 0) {
            // Skips each sub-block's payload until a zero size ends the chain.
            pos += size;
        }
    }

    private int readByte() {
        // Masking returns 0 to 255, and reading past the end throws the exception that read maps
        // to a format error.
        return data[pos++] & 0xFF;
    }

    private int readShort() {
        // GIF numbers are little-endian, so the low byte comes first.
        return readByte() | (readByte() << 8);
    }
}
