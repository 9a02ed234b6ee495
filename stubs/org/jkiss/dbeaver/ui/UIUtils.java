// Stand-in of the host tool: the SWT helpers that this plug-in calls.
package org.jkiss.dbeaver.ui;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.jkiss.dbeaver.model.DBIcon;

public class UIUtils {

    public static Label createLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);
        return label;
    }

    public static Label createControlLabel(Composite parent, String text) {
        return createLabel(parent, text);
    }

    public static void createEmptyLabel(Composite parent, int horizontalSpan, int verticalSpan) {
        GridData gd = new GridData();
        gd.horizontalSpan = horizontalSpan;
        gd.verticalSpan = verticalSpan;
        new Label(parent, SWT.NONE).setLayoutData(gd);
    }

    public static void createInfoLabel(Composite parent, String text) {
        CLabel label = new CLabel(parent, SWT.NONE);
        label.setImage(DBeaverIcons.getImage(DBIcon.SMALL_INFO));
        label.setText(text);
    }

    public static Composite createComposite(Composite parent, int columns) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(columns, false));
        return composite;
    }

    public static Composite createPlaceholder(Composite parent, int columns) {
        return createPlaceholder(parent, columns, 0);
    }

    public static Composite createPlaceholder(Composite parent, int columns, int spacing) {
        Composite composite = createComposite(parent, columns);
        GridLayout layout = (GridLayout) composite.getLayout();
        layout.marginWidth = layout.marginHeight = 0;
        layout.horizontalSpacing = layout.verticalSpacing = spacing;
        return composite;
    }

    /**
     * A titled group under the parent; the returned composite is the group's content.
     */
    public static Composite createTitledComposite(Composite parent, String title, int columns, int layoutStyle) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(title);
        group.setLayout(new GridLayout(1, false));
        group.setLayoutData(new GridData(layoutStyle));
        Composite composite = createComposite(group, columns);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        return composite;
    }

    public static Text createLabelText(Composite parent, String label, String value) {
        return createLabelText(parent, label, value, SWT.BORDER);
    }

    public static Text createLabelText(Composite parent, String label, String value, int style) {
        createControlLabel(parent, label);
        Text text = new Text(parent, style);
        // A null value throws here, because SWT's Text rejects null text; the host tool's version
        // shows null as an empty field.
        text.setText(value);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return text;
    }

    public static Combo createLabelCombo(Composite parent, String label, int style) {
        return createLabelCombo(parent, label, null, style);
    }

    public static Combo createLabelCombo(Composite parent, String label, String toolTip, int style) {
        createControlLabel(parent, label).setToolTipText(toolTip);
        Combo combo = new Combo(parent, style);
        combo.setToolTipText(toolTip);
        return combo;
    }

    public static Spinner createLabelSpinner(Composite parent, String label, String toolTip, int value, int minimum, int maximum) {
        createControlLabel(parent, label).setToolTipText(toolTip);
        Spinner spinner = new Spinner(parent, SWT.BORDER);
        spinner.setMinimum(minimum);
        spinner.setMaximum(maximum);
        spinner.setSelection(value);
        spinner.setToolTipText(toolTip);
        return spinner;
    }

    public static Button createRadioButton(Composite parent, String label, Object data, SelectionListener listener) {
        Button button = createPushButton(parent, label, null, listener, SWT.RADIO);
        button.setData(data);
        return button;
    }

    public static Button createCheckbox(Composite parent, String label, boolean checked) {
        return createCheckbox(parent, label, null, checked, 1);
    }

    public static Button createCheckbox(Composite parent, String label, String toolTip, boolean checked, int horizontalSpan) {
        Button button = createPushButton(parent, label, null, null, SWT.CHECK);
        button.setToolTipText(toolTip);
        button.setSelection(checked);
        GridData gd = new GridData();
        gd.horizontalSpan = horizontalSpan;
        button.setLayoutData(gd);
        return button;
    }

    public static Button createPushButton(Composite parent, String label, Image image, SelectionListener listener) {
        return createPushButton(parent, label, image, listener, SWT.PUSH);
    }

    private static Button createPushButton(Composite parent, String label, Image image, SelectionListener listener, int style) {
        Button button = new Button(parent, style);
        if (label != null) {
            button.setText(label);
        }
        button.setImage(image);
        if (listener != null) {
            button.addSelectionListener(listener);
        }
        return button;
    }

    public static TableColumn createTableColumn(Table table, int style, String text) {
        TableColumn column = new TableColumn(table, style);
        column.setText(text);
        return column;
    }

    /**
     * Packs every column; with fit, the last one also takes the rest of the table's width.
     */
    public static void packColumns(Table table, boolean fit) {
        TableColumn[] columns = table.getColumns();
        int width = 0;
        for (TableColumn column : columns) {
            column.pack();
            width += column.getWidth();
        }
        if (fit && columns.length > 0) {
            TableColumn last = columns[columns.length - 1];
            last.setWidth(Math.max(last.getWidth(), table.getClientArea().width - width + last.getWidth()));
        }
    }

    public static int getFontHeight(Control control) {
        return getFontHeight(control.getFont());
    }

    public static int getFontHeight(Font font) {
        GC gc = new GC(font.getDevice());
        try {
            gc.setFont(font);
            return gc.getFontMetrics().getHeight();
        } finally {
            gc.dispose();
        }
    }

    public static void setDefaultTextControlWidthHint(Control control) {
        if (control.getLayoutData() instanceof GridData gd) {
            gd.widthHint = getFontHeight(control) * 20;
        }
    }

    /**
     * A hidden control also gives up its place in a grid layout.
     */
    public static void setControlVisible(Control control, boolean visible) {
        control.setVisible(visible);
        if (control.getLayoutData() instanceof GridData gd) {
            gd.exclude = !visible;
        }
    }

    public static void resizeShell(Shell shell) {
        shell.layout(true, true);
        shell.setSize(shell.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }

    /**
     * Lets through digits and the locale's minus sign.
     */
    public static VerifyListener getNumberVerifyListener(Locale locale) {
        char minus = DecimalFormatSymbols.getInstance(locale).getMinusSign();
        return e -> e.doit = e.text.chars().allMatch(c -> Character.isDigit(c) || c == minus);
    }

    /**
     * This stub returns the display's focused shell, which is null when no window of the
     * application has focus; the host tool's version takes the shell of the active workbench
     * window.
     */
    public static Shell getActiveWorkbenchShell() {
        return Display.getDefault().getActiveShell();
    }

    public static void asyncExec(Runnable runnable) {
        Display.getDefault().asyncExec(runnable);
    }

    public static void syncExec(Runnable runnable) {
        Display.getDefault().syncExec(runnable);
    }
}
