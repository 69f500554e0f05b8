// Stand-in for app.cash.quickjs.QuickJs (not served): evaluates through Mozilla Rhino.
package app.cash.quickjs;

import java.io.Closeable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public final class QuickJs implements Closeable {
    private final Context cx;
    private final Scriptable scope;

    private QuickJs() {
        cx = Context.enter();
        cx.setOptimizationLevel(-1);
        scope = cx.initStandardObjects();
    }

    public static QuickJs create() {
        return new QuickJs();
    }

    public Object evaluate(String script) {
        Object result = cx.evaluateString(scope, script, "?", 1, null);
        if (result instanceof Undefined) return null;
        Object value = Context.jsToJava(result, Object.class);
        // Whole numbers come back as Integer, as QuickJS hands them over.
        if (value instanceof Double && (Double) value == ((Double) value).intValue()) return ((Double) value).intValue();
        return value;
    }

    @Override
    public void close() {
        Context.exit();
    }
}
