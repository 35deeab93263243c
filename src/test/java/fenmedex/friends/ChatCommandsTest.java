package fenmedex.friends;

import static fenmedex.friends.Console.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fenmedex.friends.core.Main;

/** The /friend chat commands, typed at the console server with YAML storage. */
class ChatCommandsTest {

    private Console console;

    @BeforeEach
    void start() throws IOException {
        Console.clean();
        console = new Console();
    }

    @AfterEach
    void stop() {
        if (console != null) {
            console.stop();
        }
    }

    private static int count(String out, String start) {
        return (int) Arrays.stream(out.split("\n")).filter(line -> line.startsWith(start)).count();
    }

    @Test
    void firstStartWritesConfigAndASecondStartKeepsTheEditedOne() throws IOException {
        has(console.stop(), "MySQL use is disabled, using .yml configuration.");
        console = null;
        assertTrue(new File("plugins/Friends/playerData").isDirectory());
        Console.configure("help-title", "'Help %page%/%maxpages%'");
        console = new Console();
        has(console.run("join Al", "Al /friend"), "[Al] Help 1/2");
        has(Console.read(Console.CONFIG), "help-title: 'Help %page%/%maxpages%'");
    }

    @Test
    void helpShowsTwelveRowsSevenToAPage() {
        String first = console.run("join Al", "Al /friend help");
        String second = console.run("Al /friend help 2");
        has(first, "[Al] [Friends] Commands (page 1 of 2)", "[Al] /friend list - Show your friend list");
        has(second, "[Al] [Friends] Commands (page 2 of 2)", "[Al] /friend togrequest - Turn friend requests on or off");
        assertEquals(7, count(first, "[Al] /friend "));
        assertEquals(5, count(second, "[Al] /friend "));
        has(console.run("Al /friend help x"), "[Al] [Friends] The page must be a number.");
        has(console.run("Al /friend help 9"), "(page 1 of 2)");
    }

    @Test
    void addRefusesEachCaseThenInvitesWithButtons() {
        console.run("join Al", "join Bo");
        has(console.run("Al /friend add Zed"), "[Al] [Friends] Zed is not online.");
        has(console.run("Al /friend add Al"), "[Al] [Friends] You cannot do that with yourself.");
        has(console.run("Bo /friend togrequest", "Al /friend add Bo"), "[Al] [Friends] Bo does not accept friend requests.");
        has(console.run("Bo /friend togrequest", "Bo /friend block Al", "Al /friend add Bo"),
                "[Al] [Friends] Bo does not accept your friend requests.");
        has(console.run("Bo /friend block Al", "Al /friend add b"), "[Al] [Friends] Friend request sent to Bo.",
                "[Bo] [Friends] Al sent you a friend request.",
                "[Bo] [Accept] (/friend accept Al) [Decline] (/friend decline Al) [Block] (/friend block Al ONClickYES)");
        has(console.run("Al /friend add Bo"), "[Al] [Friends] You already sent Bo a friend request.");
        has(console.run("Bo /friend accept Al", "Al /friend add Bo"), "[Al] [Friends] Bo is already on your friend list.");
    }

    @Test
    void antiSpamCooldownLastsTwoSeconds() {
        console.run("join Al", "join Bo", "join Cy");
        has(console.runAtOnce("Al /friend add Bo", "Al /friend add Cy"), "[Al] [Friends] Please wait a moment before doing that again.");
        Main.get().playerControl().getPlayerFile(Bukkit.getPlayer("Al")).coolDown = System.currentTimeMillis() - 1500;
        assertFalse(console.runAtOnce("Al /friend add Cy").contains("Friend request sent"));
        Main.get().playerControl().getPlayerFile(Bukkit.getPlayer("Al")).coolDown = System.currentTimeMillis() - 2100;
        has(console.runAtOnce("Al /friend add Cy"), "[Al] [Friends] Friend request sent to Cy.");
    }

    @Test
    void requestsListsPendingInvitesWithButtons() {
        has(console.run("join Al", "join Bo", "Al /friend requests"), "[Al] [Friends] You have no friend requests.");
        has(console.run("Bo /friend add Al", "Al /friend requests"), "[Al] [Friends] Pending friend requests:",
                "[Al] Bo: [Accept] (/friend accept Bo) [Decline] (/friend decline Bo) [Block] (/friend block Bo ONClickYES)");
    }

    @Test
    void acceptAddsTheAcceptorAndWithAddBothWaysDeclineDropsTheRequest() {
        console.run("join Al", "join Bo", "join Cy", "Al /friend add Bo");
        has(console.run("Bo /friend accept Al"), "[Bo] [Friends] You accepted the friend request from Al.",
                "[Al] [Friends] Bo accepted your friend request.");
        has(console.run("Al /friend list"), "Bo - Online");
        has(console.run("Bo /friend list"), "[Bo] [Friends] Your friend list is empty.");
        has(console.run("Cy /friend add Bo", "Bo /friend accept Cy add", "Bo /friend list"), "They were added to your friend list too.",
                "Cy - Online");
        has(console.run("Cy /friend add Al", "Al /friend decline Cy"), "[Al] [Friends] You declined the friend request from Cy.",
                "[Cy] [Friends] Al declined your friend request.");
        has(console.run("Al /friend accept Cy"), "[Al] [Friends] You have no friend request from Cy.");
        has(console.run("Al /friend decline Cy"), "[Al] [Friends] You have no friend request from Cy.");
    }

    @Test
    void chatListShowsTitleButtonsAndOnlineStatus() {
        console.run("join Al", "join Bo", "join Cy", "Al /friend add Bo", "Bo /friend accept Al add", "Al /friend add Cy",
                "Cy /friend accept Al", "quit Cy");
        String out = console.run("Al /friend list");
        has(out, "[Al] [Friends] Friends (page 1 of 1, 2 in all)",
                "[Al] [X] (/friend remove Bo)  [\u2b1b] (/friend poke Bo)  Bo - Online",
                "[Al] [X] (/friend remove Cy)  [\u2b1b] (/friend poke Cy)  Cy - Offline");
    }

    @Test
    void chatPagesHoldFriendsPerPageAndEachStartsAfterThePreviousOne() throws IOException {
        console.friends("Al", 16);
        has(console.run("Al /friend list 2"), "(page 2 of 2, 16 in all)", " F9 - Offline", " F16 - Offline");
        console.friends("Bo", 17);
        String out = console.run("Bo /friend list 3");
        has(out, "(page 3 of 3, 17 in all)", " F17 - Offline");
        assertEquals(1, count(out, "[Bo] [X]"));
        has(console.run("Bo /friend list 0"), "(page 1 of 3, 17 in all)", " F8 - Offline");
    }

    @Test
    void removePmAndPoke() {
        console.run("join Al", "join Bo", "Al /friend add Bo", "Bo /friend accept Al add");
        has(console.run("Al /friend pm Bo hi  there"), "[Al] [To Bo] hi  there", "[Bo] [From Al] hi  there");
        has(console.run("Al /friend poke Bo"), "[Al] [Friends] You poked Bo.", "[Bo] [Friends] Al poked you!");
        has(console.run("Bo /friend tognotify", "Al /friend poke Bo"), "[Al] [Friends] Bo has notifications turned off.");
        has(console.run("Al /friend remove Bo"), "[Al] [Friends] Bo was removed from your friend list.");
        has(console.run("Al /friend pm Bo hi"), "[Al] [Friends] Bo is not on your friend list.");
        has(console.run("Al /friend remove Bo"), "[Al] [Friends] Bo is not on your friend list.");
        has(console.run("Al /friend poke Zed"), "[Al] [Friends] Zed is not online.");
    }

    @Test
    void blockTogglesAndOnClickAlsoDropsTheRequest() {
        console.run("join Al", "join Bo");
        has(console.run("Al /friend block Zed", "Al /friend blocklist"), "[Al] [Friends] You blocked Zed.",
                "[Al] [Friends] Blocked players:", "[Al] [\u2b1b] (/friend block Zed) Zed");
        has(console.run("Al /friend block Zed", "Al /friend blocklist"), "[Al] [Friends] You unblocked Zed.",
                "[Al] [Friends] You have not blocked anyone.");
        has(console.run("Bo /friend add Al", "Al /friend block Bo ONClickYES", "Al /friend requests"), "You blocked Bo.",
                "[Al] [Friends] You have no friend requests.");
    }

    @Test
    void toggles() {
        console.run("join Al", "join Bo", "Al /friend add Bo", "Bo /friend accept Al");
        has(console.run("Al /friend tognotify", "quit Bo", "join Bo"), "[Al] [Friends] Friend notifications turned off.");
        assertFalse(console.run("quit Bo", "join Bo").contains("[Al] [Friends] Bo"));
        has(console.run("Al /friend tognotify", "quit Bo"), "[Al] [Friends] Friend notifications turned on.", "[Al] [Friends] Bo left the server.");
        has(console.run("Al /friend togrequest"), "[Al] [Friends] Friend requests turned off.");
        has(console.run("Al /friend togrequest"), "[Al] [Friends] Friend requests turned on.");
    }

    @Test
    void permissionsAndTheConsole() {
        has(console.run("join Al", "perm Al friend.add false", "Al /friend add Al"), "[Al] [Friends] You do not have permission to do that.");
        has(console.run("Al /friend help"), "Commands (page 1 of 2)");
        has(console.run("/friend"), "[CONSOLE] Only players can use this command.", "[CONSOLE] /friend [help|list");
    }

    @Test
    void joinQuitKickTellFriendsAndDataPersistsAcrossRestarts() {
        console.run("join Al", "join Bo", "Al /friend add Bo", "Bo /friend accept Al add", "Al /friend block Zed", "Al /friend togrequest");
        File alFile = Console.dataFile("Al");
        File boFile = Console.dataFile("Bo");
        has(console.run("quit Bo"), "[Al] [Friends] Bo left the server.");
        has(Console.read(boFile), "- Al");
        has(console.run("join Bo"), "[Al] [Friends] Bo joined the server.");
        has(console.run("kick Bo"), "[Al] [Friends] Bo left the server.");
        console.stop();
        has(Console.read(alFile), "- Bo", "- Zed", "requests: false");
        console = new Console();
        has(console.run("join Al", "Al /friend list"), "Bo - Offline");
        has(console.run("Al /friend blocklist"), "Zed");
        has(console.run("Al /friend togrequest"), "Friend requests turned on.");
    }

    @Test
    void joinAndQuitPassOverAnOnlinePlayerWhoIsNotLoaded() {
        console.run("join Al", "join Bo", "Al /friend add Bo", "Bo /friend accept Al add", "join Cy");
        Main.get().users.remove(Bukkit.getPlayer("Cy").getUniqueId());
        String out = console.run("quit Al", "join Al");
        has(out, "[Bo] [Friends] Al left the server.", "[Bo] [Friends] Al joined the server.");
        assertFalse(out.contains("Error while handling"), out);
    }
}
