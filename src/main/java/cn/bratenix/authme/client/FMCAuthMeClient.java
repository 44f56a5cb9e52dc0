/*
 * Automatically sends registration or login chat commands when the client joins a configured
 * server, using a password taken from the JVM launch command. The server address comes from a
 * config file. The password and a register request come from the launch arguments. A join handler
 * checks the address, then starts a thread that polls until the client command dispatcher exists
 * before sending. The two flags stop repeat logins and are shared across joins.
 */
package cn.bratenix.authme.client;

import cn.bratenix.fabric.authme.client.Config;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

@Environment(EnvType.CLIENT)
public class FMCAuthMeClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("fmc-authme");
    /**
     * Set once a login command is reported sent; cleared on disconnect.
     */
    private boolean isLogin = false;
    /**
     * Never cleared, so a registration is sent at most once per client run.
     */
    private boolean isRegistered = false;

    @Override
    public void onInitializeClient() {
        //config file
        Config config = Config.of("fmc-authme").provider(f -> defaultConfig()).request();
        String serverAddress = config.getOrDefault("server", "play.server.example");

        //read java args
        String cmd = System.getProperty("sun.java.command");
        // Without a readable launch command or a `--pw` argument, no join handler is registered.
        if (cmd == null || cmd.equals("")) return;
        String pw;
        int pwArg = cmd.indexOf("--pw");
        if (pwArg == -1) return;
        // Skips `--pw` and one separator. For example, in "main --pw abc --reg", `--pw` is at 5,
        // so start is 10, end is 13, and pw is "abc".
        int start = pwArg + "--pw".length() + 1;
        int end = cmd.indexOf(" ", start);
        if (end == -1) pw = cmd.substring(start);
        else pw = cmd.substring(start, end);
        // Matches `--reg` anywhere in the command, not only as its own argument.
        boolean isRequestReg = cmd.contains("--reg");

        //send login message
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            if (isLogin || client.field_1724 == null) {
                LOGGER.info("skip login");
                return;
            }
            // Only joins whose remote address matches the configured server proceed.
            if (!matchesServer(handler.method_48296().method_10755(), serverAddress)) return;
            //ClientCommandInternals dispatcher may be null
            new Thread(() -> {
                // Sleeps 300 ms between checks until a dispatcher appears, waiting on the
                // initializer instance as a timed pause.
                while (true) {
                    if (ClientCommandInternals.getActiveDispatcher() == null) {
                        try {
                            synchronized (this) {
                                this.wait(300);
                            }
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        // Registration takes priority; after it is sent, the thread ends without
                        // logging in on this join.
                        if (isRequestReg && !isRegistered) {
                            LOGGER.info("send register command");
                            var isSent = handler.method_45731("reg %s %s".formatted(pw, pw));
                            if (isSent) isRegistered = true;
                            return;
                        }
                        LOGGER.info("send login command");
                        var isSent = handler.method_45731("l " + pw);
                        if (isSent) isLogin = true;
                        return;
                    }
                }
            }).start();
        });
        //reset login flag
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            LOGGER.info("reset login flag");
            isLogin = false;
        });
    }

    private static boolean matchesServer(SocketAddress address, String serverAddress) {
        // Non-socket addresses and a null setting never match.
        if (serverAddress == null || !(address instanceof InetSocketAddress inet)) return false;
        String expected = serverAddress.trim();
        // Compares case-insensitively against the host name first, then against the resolved
        // numeric IP.
        if (expected.equalsIgnoreCase(inet.getHostString())) return true;
        InetAddress ip = inet.getAddress();
        return ip != null && expected.equalsIgnoreCase(ip.getHostAddress());
    }

    private String defaultConfig() {
        // The text block drops incidental indentation, and trim removes the trailing newline.
        return """
                # fmc-authme
                server=play.server.example
                """.trim();
    }
}
