package frame.codec;

// Stand-in for an unidentified library map entry (only its constructor is called).
public final class TextEntry {
    public TextEntry(int code, String text) {
    }
}
