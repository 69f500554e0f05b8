// Stand-in for the mutable state of a jsoup-style parser.
package parser;

public final class ParserState {
}
