// Stand-in for the FFmpeg video editor's text overlay (EpMedia is not served): it only holds
// the text; the stand-in editor renders nothing.
package VideoHandle;

public class EpText {
    final String text;

    public EpText(int x, int y, float size, Color color, String fontPath, String text, Time time) {
        this.text = text;
    }

    public enum Color {
        Red
    }

    public static class Time {
        public Time(int start, int end) {
        }
    }
}
