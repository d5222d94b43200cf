/*
 * Drives the plugin by Server console lines and compares the captured standard output with exact
 * strings or assertLinesMatch patterns. The first run call in a test builds the Server in that
 * test's temporary folder, and later calls reuse it, so entities and death history carry over.
 */
package com.melvomex.protectUitem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProtectUitemTest {
    @TempDir
    File dir;
    Server server;

    /**
     * Output is captured only while these lines run, so each call returns just the lines they
     * printed.
     */
    List<String> run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        if (server == null) server = new Server(dir);
        for (String line : lines) server.console(line);
        System.setOut(console);
        return out.toString().lines().toList();
    }

    @Test
    void startAndStop() throws Exception {
        assertEquals(List.of("§a[ProtectUitem] §eRemoved 0 holograms."),
                run("/clearhologramm", "Steve dies 0 64 0 A:1", "stop", "entities"));
    }

    @Test
    void deathDropsProtectedItemsOnce() throws Exception {
        // The timer pattern accepts 05:00 or 04:59, and each Item line must be followed by an
        // ArmorStand line, the first one 0.5 above its item.
        assertLinesMatch(List.of("Item 10.0 64.0 -3.0 invulnerable \\{.+} DIAMOND x3 unlimited-lifetime no-mob-pickup",
                "ArmorStand 10.0 64.5 -3.0 .+Protected: 00:0(5:00|4:59).+\\(Steve\\).+", "Item .+ IRON_INGOT x5 .+",
                "ArmorStand .+"), run("Steve dies 10 64 -3 DIAMOND:3 IRON_INGOT:5", "entities"));
    }

    @Test
    void onlyOwnerPicksUp() throws Exception {
        // Alex's cancelled pickup prints nothing, and the single expected line also means entities
        // finds nothing left after Steve's pickup.
        assertEquals(List.of("[Steve] picked up DIAMOND x3"),
                run("Steve dies 0 64 0 DIAMOND:3", "Alex pickup", "Steve pickup", "wait 1", "entities"));
    }

    @Test
    void timerCountsDownThenEndsProtection() throws Exception {
        File config = new File(dir, "plugins/ProtectUitem/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "protection-time: 3");
        assertLinesMatch(List.of("Item .+", "ArmorStand .+ 00:00:01.+"),
                run("Steve dies 0 64 0 A:1", "wait 1", "entities"));
        // After 3.5 s of ticks the 3 s protection is over: the Item has lost its invulnerable flag
        // and data, no ArmorStand prints, and Alex may pick it up.
        assertEquals(List.of("Item 0.0 64.0 0.0 {} A x1", "[Alex] picked up A x1"),
                run("wait 2.5", "entities", "Alex pickup"));
    }

    @Test
    void whereIDeath() throws Exception {
        assertLinesMatch(List.of("\\[Steve] .+1\\. world 10, 64, -3", "\\[Steve] .+2\\. world 100, 70, 8",
                "\\[Alex] .+not died.+", ".+Only players.+"), run("Steve dies 10 64 -3", "Steve dies 100 70 8",
                "Steve /whereideath", "Alex /whereideath", "/whereideath"));
    }

    @Test
    void clearHologramm() throws Exception {
        assertLinesMatch(List.of(".+Removed 2 holograms.", "Item .+ invulnerable .+", "Item .+ invulnerable .+"),
                run("Steve dies 0 64 0 A:1 B:1", "/clearhologramm", "entities", "Alex pickup"));
    }

    @Test
    void stopSavesAndStartRespawns() throws Exception {
        run("Steve dies 5 64 5 A:1", "wait 1", "stop");
        // With server set to null, the next run builds a new Server on the same folder, like a
        // restart.
        server = null;
        assertLinesMatch(List.of("Item 5.0 64.0 5.0 invulnerable .+ A x1 .+", "ArmorStand .+ 00:04:5.+\\(Steve\\).+"),
                run("entities", "wait 1.1", "entities"));
        assertFalse(new File(dir, "plugins/ProtectUitem/protected_items.yml").exists());
    }
}
