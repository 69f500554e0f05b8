// Stand-in for the input reader a jsoup-style parser works over.
package parser;

public final class ParserInput {
    public final String input;

    public ParserInput(String input) {
        this.input = input;
    }
}
