/*
 * Tests the key-creation dialog by opening it through RedisKeyConfigurator.configureObject and
 * acting on it while it is open. Beforehand, a queued task waits for the open EnterKeyDialog among
 * the display's shells. It lets a User lambda fill in and check its widgets, and then closes it.
 * Anything the lambda throws is stored in a field and rethrown as an AssertionError once
 * configureObject has returned. The tests cover a full hash entry with a TTL, cancelling, and the
 * validation rules that enable or block OK.
 */
package com.renritor.db.redis.dialog;

import static com.renritor.db.redis.UITestSupport.button;
import static com.renritor.db.redis.UITestSupport.click;
import static com.renritor.db.redis.UITestSupport.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renritor.db.redis.config.RedisKeyConfigurator;
import com.renritor.db.redis.model.RedisKeyType;
import com.renritor.db.redis.model.RedisKeyWithValue;

import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * Creating a key (J5): the dialog is driven through its widgets while it is open.
 */
class EnterKeyDialogTest {

    interface User {
        void enter(EnterKeyDialog dialog) throws Exception;
    }

    /**
     * Passed in with a null connection and an empty name; after OK the same object comes back as
     * the result.
     */
    private final RedisKeyWithValue newKey = new RedisKeyWithValue(null, "");
    /**
     * What went wrong while the dialog was open; the dialog's event loop would only print it.
     */
    private Throwable failure;

    /**
     * Opens the dialog as the host does; the user acts once the dialog has made its first check.
     */
    private RedisKeyWithValue configure(User user) {
        Display display = Display.getDefault();
        // The outer runnable only queues the inner one, so the user's steps run one more pass of
        // the event loop later than a single asyncExec would.
        display.asyncExec(() -> display.asyncExec(() -> {
            for (Shell shell : display.getShells()) {
                // A JFace window stores itself as its shell's data, which is how the open dialog
                // is found among all shells.
                if (shell.getData() instanceof EnterKeyDialog dialog) {
                    try {
                        user.enter(dialog);
                    } catch (Throwable e) {
                        failure = e;
                    } finally {
                        // Closing in finally lets configureObject return even after a failed
                        // assertion, so a failing test does not leave the dialog waiting for
                        // input.
                        dialog.close();
                    }
                }
            }
        }));
        // The monitor and the other two arguments are null and the options map is empty; the
        // result is newKey itself after OK and null after cancel.
        RedisKeyWithValue key = new RedisKeyConfigurator().configureObject(null, null, null, newKey, Map.of());
        if (failure != null) {
            throw new AssertionError(failure);
        }
        return key;
    }

    private static void enter(EnterKeyDialog dialog, String name, RedisKeyType type, String value) throws Exception {
        ((Text) field(dialog, "nameText")).setText(name);
        Combo types = field(dialog, "typeCombo");
        // The combo is searched by the enum constant's name; indexOf gives -1 for a name that is
        // not listed.
        types.select(types.indexOf(type.toString()));
        // Notifies the Modify listeners directly, so the dialog takes up the new type and checks
        // the entry again.
        types.notifyListeners(SWT.Modify, null);
        ((Text) field(dialog, "valueText")).setText(value);
    }

    /**
     * A rejected entry shows all three signs at once: OK is disabled, the error label is visible,
     * and the label holds exactly this message.
     */
    private static void assertRejected(EnterKeyDialog dialog, String message) throws Exception {
        assertFalse(button(dialog, IDialogConstants.OK_ID).isEnabled());
        CLabel errorLabel = field(dialog, "errorLabel");
        assertTrue(errorLabel.getVisible());
        assertEquals(message, errorLabel.getText());
    }

    @Test
    void hashKeyComesBackWithItsValues() {
        RedisKeyWithValue key = configure(dialog -> {
            // The quoted "Ann Lee" counts as one value, so the entry holds two field-value pairs
            // and passes the even-count check.
            enter(dialog, "user:1", RedisKeyType.hash, "name \"Ann Lee\" age 30");
            ((Text) field(dialog, "timeToLiveText")).setText("60");
            assertTrue(button(dialog, IDialogConstants.OK_ID).isEnabled());
            click(button(dialog, IDialogConstants.OK_ID));
        });
        assertSame(newKey, key);
        assertEquals("user:1", key.getName());
        assertEquals(RedisKeyType.hash, key.getKeyType());
        // The value comes back as the raw text, quotes included, not split into fields.
        assertEquals("name \"Ann Lee\" age 30", key.getValue());
        assertEquals(60, key.getTTL());
    }

    @Test
    void cancelGivesNull() {
        // Cancel makes configureObject return null instead of newKey.
        assertNull(configure(dialog -> click(button(dialog, IDialogConstants.CANCEL_ID))));
    }

    @Test
    void okNeedsAValidEntry() {
        configure(dialog -> {
            Combo types = field(dialog, "typeCombo");
            // none, the reply for a missing key, is never offered as a type to create.
            assertEquals(-1, types.indexOf(RedisKeyType.none.toString()));
            // An empty value is accepted for string, while the next step shows it is rejected for
            // list.
            enter(dialog, "k", RedisKeyType.string, "");
            assertTrue(button(dialog, IDialogConstants.OK_ID).isEnabled());
            enter(dialog, "k", RedisKeyType.list, "");
            assertRejected(dialog, "This type does not support empty values");
            enter(dialog, "k", RedisKeyType.hash, "f1 v1 f2");
            assertRejected(dialog, "Count of parameters is not even");
            // The empty quotes parse as an empty value, which the hash type rejects.
            enter(dialog, "k", RedisKeyType.hash, "f1 \"\"");
            assertRejected(dialog, "This type does not support empty values");
            // The tokens are a(0) 1.5(1) b(2) x(3); x is not a score, and the message's 3 matches
            // its zero-based position.
            enter(dialog, "k", RedisKeyType.zset, "a 1.5 b x");
            assertRejected(dialog, "Wrong value format 3");
            enter(dialog, "k", RedisKeyType.zset, "a 1.5 b 2");
            assertTrue(button(dialog, IDialogConstants.OK_ID).isEnabled());
            // A name made only of spaces counts as empty and blocks OK, even though the value is
            // valid.
            enter(dialog, "  ", RedisKeyType.zset, "a 1.5 b 2");
            assertFalse(button(dialog, IDialogConstants.OK_ID).isEnabled());
            Text ttl = field(dialog, "timeToLiveText");
            // Text that is not a number does not stay in the TTL field; it reads back as -1.
            ttl.setText("ten");
            assertEquals("-1", ttl.getText());
        });
    }
}
