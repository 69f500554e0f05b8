// Stand-in for ASM's SymbolTable (package-private in ASM): class-file version and UTF-8 constants.
package bytecode;

import java.util.ArrayList;
import java.util.List;

public final class ConstantPool {
    public int majorVersion;
    private final List<String> utf8 = new ArrayList<>();

    public int addUtf8(String value) {
        int i = utf8.indexOf(value);
        if (i < 0) {
            utf8.add(value);
            i = utf8.size() - 1;
        }
        return i + 1;
    }
}
