package com.renritor.db.redis;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/**
 * Drives real widgets the way a user would: reads the controls that a page keeps and clicks them.
 */
public final class UITestSupport {

    private UITestSupport() {
    }

    /**
     * A private field of the owner or of one of its superclasses.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws IllegalAccessException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // Declared further up
            }
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * One of the dialog's buttons by its IDialogConstants id.
     */
    public static Button button(Dialog dialog, int id) throws IllegalAccessException {
        Map<Integer, Button> buttons = field(dialog, "buttons");
        return buttons.get(id);
    }

    public static void click(Button button) {
        button.notifyListeners(SWT.Selection, new Event());
    }

    /**
     * Runs the event loop until done, for ten seconds at most.
     */
    public static void dispatchUntil(BooleanSupplier done) throws InterruptedException {
        Display display = Display.getDefault();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            if (!display.readAndDispatch()) {
                Thread.sleep(10);
            }
        }
    }
}
