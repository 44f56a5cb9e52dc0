/*
 * Automatically sends a login or register chat command when the client joins a configured server,
 * using a password taken from the JVM launch command line. The password and the register request
 * are parsed once at client start. The join and disconnect callbacks then share the isLogin and
 * isReged flags. Each join to a matching host starts a thread that waits for the client command
 * dispatcher before sending.
 */
package cn.bratenix.fabric.authme.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The client-side entry point of the mod.
 */
@Environment(EnvType.CLIENT)
public class FMCAuthMeClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("fmc-authme");
    /**
     * Set once a login command is sent and cleared on disconnect, so the next join logs in again.
     */
    private boolean isLogin = false;
    /**
     * Set once a register command is sent and never cleared, so later joins in the same run send
     * login instead.
     */
    private boolean isReged = false;

    @Override
    public void onInitializeClient() {
        Config config = Config.of("fmc-authme").provider(unused -> defaultConfig()).request();
        String serverAddress = config.getOrDefault("server","play.example");
        // Holds the JVM's launch command line when that property is set; without it there is no
        // password to read, so no listeners are registered.
        String cmd = System.getProperty("sun.java.command");
        if (cmd == null || cmd.equals("")) {
            return;
        }
        @SuppressWarnings("SpellCheckingInspection")
        String pwPrefix = "--pw";
        @SuppressWarnings("SpellCheckingInspection")
        String regPrefix = "--reg";

        int pwArg = cmd.indexOf(pwPrefix);
        if(pwArg == -1){
            return;
        }

        // the password follows "--pw" after a single separator and runs to the next space
        int start = pwArg + pwPrefix.length() + 1;
        // For "x --pw secret --reg", start lands on the "s" and end on the space after it, giving
        // "secret"; with no later space, the rest of the string is taken.
        int end = cmd.indexOf(" ", start);

        @SuppressWarnings("SpellCheckingInspection")
        String pw;
        if(end == -1){
            pw = cmd.substring(start);
        }else {
            pw = cmd.substring(start, end);
        }

        @SuppressWarnings("SpellCheckingInspection")
        boolean isRequestReg = cmd.contains(regPrefix);

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            if (isLogin) {
                LOGGER.info("skip login");
                return;
            }

            if(client.field_1724 == null){
                LOGGER.info("skip login");
                return;
            }

            if(isConfiguredServer(handler.method_2872().method_10755(), serverAddress)){
                // The wait runs on its own thread so that the join callback returns instead of
                // blocking until the dispatcher exists.
                new Thread(()->{
                    // wait until client commands are available
                    //noinspection StatementWithEmptyBody
                    while (ClientCommandInternals.getActiveDispatcher() == null) {
                    }

                    if (isRequestReg && !isReged) {
                        LOGGER.info("send register command");
                        boolean isSent = client.field_1724.method_44099("reg %s %s".formatted(pw, pw));
                        // Flags are set only when the send call returns true, so a failed send is
                        // tried again on a later join.
                        if(isSent){
                            isReged = true;
                        }
                    } else {
                        LOGGER.info("send login command");
                        boolean isSent = client.field_1724.method_44099("l " + pw);
                        if(isSent) {
                            isLogin = true;
                        }
                    }
                }).start();
            }
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            LOGGER.info("reset login flag");
            isLogin = false;
        });

    }

    /**
     * Matches the host case-insensitively, either exactly or as a subdomain: "MC.Play.Example."
     * loses its trailing dot and ends with ".play.example", so it matches "play.example". Failing
     * that, the resolved IP text is compared, so an IP setting also matches. A non-inet address or
     * an empty setting never matches.
     */
    private static boolean isConfiguredServer(SocketAddress address, String serverAddress) {
        if (!(address instanceof InetSocketAddress inet) || serverAddress == null || serverAddress.isEmpty()) {
            return false;
        }
        String expected = serverAddress.toLowerCase(Locale.ROOT);
        String host = inet.getHostString().toLowerCase(Locale.ROOT);
        if (host.endsWith(".")) {
            host = host.substring(0, host.length() - 1);
        }
        if (host.equals(expected) || host.endsWith("." + expected)) {
            return true;
        }
        InetAddress ip = inet.getAddress();
        return ip != null && ip.getHostAddress().equalsIgnoreCase(serverAddress);
    }

    private String defaultConfig() {
        // The server line supplies the key that onInitializeClient reads with getOrDefault; trim
        // drops the text block's trailing newline.
        return """
               # fmc-authme
               server=play.example
               """
                .trim();
    }
}
