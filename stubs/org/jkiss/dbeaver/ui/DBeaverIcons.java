// Stand-in of the host tool's image registry: every icon is one blank placeholder image.
package org.jkiss.dbeaver.ui;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class DBeaverIcons {
    private static Image blankImage;

    public static Image getImage(Enum<?> icon) {
        if (blankImage == null) {
            blankImage = new Image(Display.getDefault(), 16, 16);
        }
        return blankImage;
    }
}
