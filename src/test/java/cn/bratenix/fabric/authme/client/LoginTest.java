/*
 * With --reg the first join is expected to register. After leaving, the next connection logs in
 * once, and a repeat join without leaving sends nothing. A join closed before the command tree
 * arrives sends nothing and leaves the login to the following join.
 */
package cn.bratenix.fabric.authme.client;

import net.minecraft.class_2535;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LoginTest extends GameRun {
    @Test
    void registersOnceThenLogsInOncePerConnectionUntilASendGoes() throws Exception {
        start("--pw secret --reg", null);
        assertEquals(List.of("reg secret secret"), join("play.example"));
        Main.leave(client);
        assertEquals(List.of("l secret"), join("play.example"));
        assertEquals(List.of(), join("play.example"));
        Main.leave(client);
        // close makes every later send on that connection return false.
        assertEquals(List.of(), join("play.example", class_2535::close));
        assertEquals(List.of("l secret"), join("play.example"));
    }
}
