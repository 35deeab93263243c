package fenmedex.friends;

import static fenmedex.friends.Console.has;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The inventory friend list (use-friend-gui: true), clicked through at the console server. */
class FriendGuiTest {

    private Console console;

    @BeforeEach
    void start() throws IOException {
        Console.clean();
        Console.configure("use-friend-gui", "true");
        console = new Console();
    }

    @AfterEach
    void stop() {
        console.stop();
    }

    @Test
    void pagesOptionsPokeRemoveAndBack() throws IOException {
        has(console.run("join Bo", "Bo /friend list"), "[Bo] [Friends] Your friend list is empty.");
        console.friends("Al", 36);
        String out = console.run("Al /friend list");
        has(out, "[Al] opens \"Friends 1/2 (36)\"", "[Al]   0: F1 | F1 | Status: Offline", "[Al]   27: Previous page",
                "[Al]   28: F28 |", "[Al]   34: F34 |", "[Al]   35: Next page");
        assertFalse(out.contains("F35"));
        has(console.run("click Al 35"), "[Al] opens \"Friends 2/2 (36)\"", "[Al]   1: F36 |", "Al clicked slot 35: cancelled");
        assertFalse(console.run("click Al 35").contains("opens"));
        has(console.run("click Al 1"), "[Al] opens \"Friend options\"", "[Al]   0: Poke F36", "[Al]   1: Remove F36",
                "[Al]   7:  ", "[Al]   8: Back", "Al clicked slot 1: cancelled");
        has(console.run("click Al 0"), "[Al] [Friends] F36 is not online.", "Al clicked slot 0: cancelled");
        has(console.run("click Al 1"), "[Al] [Friends] F36 was removed from your friend list.", "[Al] opens \"Friends 2/2 (35)\"");
        has(console.run("click Al 0", "click Al 8"), "[Al] opens \"Friends 2/2 (35)\"", "[Al]   0: F35 |");
        has(console.run("click Al 27"), "[Al] opens \"Friends 1/2 (35)\"");
        assertFalse(console.run("click Al 27").contains("opens"));
        has(console.run("close Al", "click Al 0"), "[Al] closes \"Friends 1/2 (35)\"", "Al clicked slot 0: not cancelled");
    }

    @Test
    void thirtyFourHeadsAPageAndEachPageStartsAfterThePreviousOne() throws IOException {
        console.friends("Al", 34);
        has(console.run("Al /friend list 2"), "\"Friends 1/1 (34)\"", "[Al]   34: F34 |");
        console.friends("Cy", 68);
        has(console.run("Cy /friend list 2"), "\"Friends 2/2 (68)\"", "[Cy]   0: F35 |", "[Cy]   34: F68 |");
        console.friends("Di", 69);
        has(console.run("Di /friend list 3"), "\"Friends 3/3 (69)\"", "[Di]   0: F69 |");
    }

    @Test
    void removingTheLastFriendClosesTheMenu() throws IOException {
        console.friends("Al", 1);
        String out = console.run("Al /friend list", "click Al 0", "click Al 1");
        has(out, "F1 was removed from your friend list.", "[Al] closes \"Friend options\"");
        assertFalse(out.substring(out.indexOf("was removed")).contains("opens"));
    }
}
