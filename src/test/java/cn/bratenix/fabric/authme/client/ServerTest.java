/*
 * With server=play.example, a host merely ending in those letters gets nothing. A subdomain in
 * another case with a trailing dot and a port gets the login, and so does the name itself with a
 * trailing dot.
 */
package cn.bratenix.fabric.authme.client;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ServerTest extends GameRun {
    @Test
    void onlyTheConfiguredServerAndItsSubdomainsGetTheLogin() throws Exception {
        start("--pw secret", "server=play.example");
        assertEquals(List.of(), join("otherplay.example"));
        assertEquals(List.of("l secret"), join("mc.PLAY.example.:25570"));
        Main.leave(client);
        assertEquals(List.of("l secret"), join("play.example."));
    }
}
