/*
 * Stand-in for the FTPS server that SmartSendPhoto uploads the phone-screen photos to (ftp.insurer.example, implicit
 * TLS on port 990): Apache FtpServer on the address stubs/hosts gives that name, with the stand-ins' certificate,
 * the account the app logs in with and a MobilePics folder in a temporary directory, where the uploads land.
 */
package stubs;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfiguration;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public final class SmartFtps {

    static final String USERNAME = "FTP_USERNAME";
    static final String PASSWORD = "FTP_PASSWORD";

    private static Path pictures;
    private static FtpServer server;

    private SmartFtps() { }

    static synchronized void start(String keyStore, String password) throws Exception {
        if (pictures != null) {
            return;
        }
        Path home = Files.createTempDirectory("ftps-standin");
        Path folder = Files.createDirectory(home.resolve("MobilePics"));

        SslConfigurationFactory tls = new SslConfigurationFactory();
        tls.setKeystoreFile(new File(keyStore));
        tls.setKeystoreType("PKCS12");
        tls.setKeystorePassword(password);
        tls.setKeyPassword(password);
        SslConfiguration ssl = tls.createSslConfiguration();

        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setSslConfiguration(ssl);

        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(InetAddress.getByName("ftp.insurer.example").getHostAddress());
        listener.setPort(990);
        listener.setSslConfiguration(ssl);
        listener.setImplicitSsl(true);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());

        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager();
        BaseUser user = new BaseUser();
        user.setName(USERNAME);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(home.toString());
        user.setAuthorities(List.of(new WritePermission()));
        userManager.save(user);

        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(userManager);
        server = factory.createServer();
        server.start();
        pictures = folder;
    }

    /** Closes the port, as a server that can't be reached, or opens it again. */
    public static synchronized void reachable(boolean up) {
        if (up) {
            server.resume();
        } else {
            server.suspend();
        }
    }

    /** The JPEG files that reached MobilePics/folderID. */
    static synchronized File[] pictures(String folderID) {
        File[] files = pictures == null ? null
                : pictures.resolve(folderID).toFile().listFiles((dir, name) -> name.endsWith(".jpg") && new File(dir, name).length() > 0);
        return files == null ? new File[0] : files;
    }
}
