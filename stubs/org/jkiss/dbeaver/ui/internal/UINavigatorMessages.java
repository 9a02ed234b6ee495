// Stand-in of the host tool's navigator messages.
package org.jkiss.dbeaver.ui.internal;

public class UINavigatorMessages {
    public static String dialog_filter_hint_text = "Use * for any characters and ? for one character";
}
