// Stand-in for a jsoup-style parser mode.
package parser;

public enum ParserMode {
    DEFAULT
}
