/*
 * Even with --reg, a start without --pw is expected to send no command.
 */
package cn.bratenix.fabric.authme.client;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NoPasswordTest extends GameRun {
    @Test
    void withoutPwNothingIsSent() throws Exception {
        start("--reg", null);
        assertEquals(List.of(), join("play.example"));
    }
}
