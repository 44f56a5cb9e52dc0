package cn.bratenix.fabric.authme.client;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ServerIpTest extends GameRun {
    @Test
    void aServerWhoseIpIsConfiguredGetsTheLogin() throws Exception {
        start("--pw secret", "server=127.0.0.1");
        assertEquals(List.of("l secret"), join("localhost"));
    }
}
