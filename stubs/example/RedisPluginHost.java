// Stand-in of the host tool's part: creates this plug-in's classes, opens them in SWT windows and
// prints what they hand back. Verbs: connection | create-key | key NAME [HOST[:PORT]]
package example;

import com.renritor.db.redis.config.RedisKeyConfigurator;
import com.renritor.db.redis.configurator.RedisMultiPasswordConfigurator;
import com.renritor.db.redis.model.RedisKey;
import com.renritor.db.redis.model.RedisKeyWithValue;
import com.renritor.db.redis.views.RedisConnectionPage;
import com.renritor.db.redis.views.RedisKeyProperties;
import com.renritor.db.redis.views.RedisSSLConfigurator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.net.DBWHandlerConfiguration;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.registry.configurator.DBPConnectionEditIntention;
import org.jkiss.dbeaver.ui.dialogs.connection.ConnectionPageAbstract;
import org.jkiss.dbeaver.ui.dialogs.connection.DatabaseNativeAuthModelConfigurator;

import redis.clients.jedis.Jedis;

public class RedisPluginHost {

    public static void main(String[] args) {
        String verb = args.length > 0 ? args[0] : "";
        if (verb.equals("connection")) {
            DBPConnectionConfiguration connectionInfo = new DBPConnectionConfiguration();
            DBWHandlerConfiguration sslConfiguration = new DBWHandlerConfiguration();
            // Each OK saves the connection and opens it again, as editing it would.
            while (new ConnectionDialog(() -> connectionInfo, sslConfiguration, DBPConnectionEditIntention.DEFAULT).open() == Window.OK) {
                printConnection(connectionInfo, sslConfiguration);
            }
        } else if (verb.equals("create-key")) {
            // The host passes its edit context and the parent object; here both are null and no
            // options are given.
            RedisKeyWithValue key = new RedisKeyConfigurator().configureObject(new DBRProgressMonitor() {
            }, null, null, new RedisKeyWithValue(null, ""), Map.of());
            System.out.println(key == null ? "cancelled" : "name=" + key.getName() + " type=" + key.getKeyType()
                + " value=" + key.getValue() + " ttl=" + key.getTTL());
        } else if (verb.equals("key") && args.length > 1) {
            String[] address = (args.length > 2 ? args[2] : "localhost").split(":");
            try (Jedis jedis = new Jedis(address[0], address.length > 1 ? Integer.parseInt(address[1]) : 6379)) {
                showKey(new RedisKey(jedis, args[1]));
            }
        } else {
            System.out.println("usage: connection | create-key | key NAME [HOST[:PORT]]");
        }
        System.exit(0);
    }

    private static void showKey(RedisKey key) {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        shell.setText("Key " + key.getName());
        shell.setLayout(new FillLayout());
        RedisKeyProperties editor = new RedisKeyProperties();
        editor.init(key);
        editor.createPartControl(shell);
        editor.activatePart();
        shell.pack();
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }

    private static void printConnection(DBPConnectionConfiguration connectionInfo, DBWHandlerConfiguration sslConfiguration) {
        System.out.println("url=" + connectionInfo.getUrl());
        System.out.println("configuration type=" + connectionInfo.getConfigurationType());
        System.out.println("host=" + connectionInfo.getHostName());
        System.out.println("port=" + connectionInfo.getHostPort());
        System.out.println("database=" + connectionInfo.getDatabaseName());
        System.out.println("user=" + connectionInfo.getUserName());
        new TreeMap<>(connectionInfo.getProviderProperties()).forEach((name, value) -> System.out.println("provider " + name + "=" + value));
        new TreeMap<>(connectionInfo.getAuthProperties()).forEach((name, value) -> System.out.println("auth " + name + "=" + value));
        new TreeMap<>(sslConfiguration.getProperties()).forEach((name, value) -> System.out.println("ssl " + name + "=" + value));
    }

    /**
     * The host's connection dialog: the main page, the pages it brings and the SSL page, in tabs.
     */
    public static class ConnectionDialog extends Dialog {
        public final RedisConnectionPage mainPage = new RedisConnectionPage();
        public final List<ConnectionPageAbstract> pages = new ArrayList<>();
        public final RedisSSLConfigurator sslPage = new RedisSSLConfigurator();
        private final DBPDataSourceContainer dataSource;
        private final DBWHandlerConfiguration sslConfiguration;

        public ConnectionDialog(DBPDataSourceContainer dataSource, DBWHandlerConfiguration sslConfiguration, DBPConnectionEditIntention intention) {
            super((Shell) null);
            this.dataSource = dataSource;
            this.sslConfiguration = sslConfiguration;
            sslPage.setEditIntention(intention);
        }

        @Override
        protected void configureShell(Shell shell) {
            super.configureShell(shell);
            shell.setText("Redis connection");
        }

        @Override
        protected Control createDialogArea(Composite parent) {
            TabFolder folder = new TabFolder((Composite) super.createDialogArea(parent), SWT.NONE);
            ConnectionPageAbstract.Site site = new ConnectionPageAbstract.Site() {
                @Override
                public DBPDataSourceContainer getActiveDataSource() {
                    return dataSource;
                }

                @Override
                public ConnectionPageAbstract.Driver getDriver() {
                    // Every page sees the fixed default port 6379, whereas the host answers from
                    // the driver chosen for the connection.
                    return () -> "6379";
                }

                @Override
                public DatabaseNativeAuthModelConfigurator getAuthModelConfigurator() {
                    return new RedisMultiPasswordConfigurator();
                }

                @Override
                public void updateButtons() {
                    ConnectionDialog.this.updateButtons();
                }
            };
            pages.add(mainPage);
            for (IDialogPage page : mainPage.getDialogPages(false, true)) {
                pages.add((ConnectionPageAbstract) page);
            }
            for (ConnectionPageAbstract page : pages) {
                page.setSite(site);
                page.createControl(folder);
                TabItem item = new TabItem(folder, SWT.NONE);
                item.setText(page == mainPage ? "Main" : page.getTitle());
                item.setControl(page.getControl());
            }
            // Only the main page loads its settings here, whereas the host loads each page when it
            // is shown.
            mainPage.loadSettings();

            Composite sslComposite = new Composite(folder, SWT.NONE);
            sslComposite.setLayout(new GridLayout(1, false));
            sslPage.createControl(sslComposite, sslConfiguration, site::updateButtons);
            sslPage.loadSettings(sslConfiguration);
            TabItem sslItem = new TabItem(folder, SWT.NONE);
            sslItem.setText("SSL");
            sslItem.setControl(sslComposite);
            return folder;
        }

        @Override
        protected void createButtonsForButtonBar(Composite parent) {
            super.createButtonsForButtonBar(parent);
            updateButtons();
        }

        /**
         * OK follows the main page alone here; the host's dialog also asks every other page
         * whether it is complete.
         */
        private void updateButtons() {
            Button okButton = getButton(IDialogConstants.OK_ID);
            if (okButton != null) {
                okButton.setEnabled(mainPage.isComplete());
            }
        }

        @Override
        protected void okPressed() {
            for (ConnectionPageAbstract page : pages) {
                page.saveSettings(dataSource);
            }
            sslPage.saveSettings(sslConfiguration);
            super.okPressed();
        }
    }
}
