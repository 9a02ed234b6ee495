// Stand-in of the host tool: splits a command line the way a shell does.
package org.jkiss.dbeaver.utils;

import java.util.ArrayList;
import java.util.List;

public class RuntimeUtils {

    /**
     * Splits at white space; a part in double or single quotes stays one token, with its quotes
     * only when keepQuotes is set.
     */
    public static List<String> splitCommandLine(String commandLine, boolean keepQuotes) {
        List<String> tokens = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        boolean inToken = false;
        char quote = 0;
        for (char c : commandLine.toCharArray()) {
            if (quote == 0 ? c == '"' || c == '\'' : c == quote) {
                quote = quote == 0 ? c : 0;
                inToken = true;
                if (keepQuotes) {
                    token.append(c);
                }
            } else if (quote == 0 && Character.isWhitespace(c)) {
                if (inToken) {
                    tokens.add(token.toString());
                    token.setLength(0);
                    inToken = false;
                }
            } else {
                token.append(c);
                inToken = true;
            }
        }
        if (inToken) {
            tokens.add(token.toString());
        }
        return tokens;
    }
}
