/*
 * Plays lines of input through the Server class and compares what it prints, word for word, with
 * the expected text. Each test shares one Server, which run creates on first use and which stop
 * disables after the test. run clears the output buffer before each call, so a call returns only
 * what its own lines printed. The temporary folder holds the plug-in's data folder, so a stored
 * mode outlives a restart within one test.
 */
package ws.zenrivo.playsolo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server, fed the lines a user types, and checks what it prints.
 */
class PlaySoloPluginTest {

    /**
     * JUnit gives each test a new folder, so no stored mode carries over from another test.
     */
    @TempDir
    File plugins;
    /**
     * Auto-flush on the PrintStream makes each println land here before out.toString reads it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    // Starts the server on the test's folder unless it runs, and returns what these lines print.
    private String run(String... lines) throws Exception {
        if (server == null) {
            server = new Server(plugins, new PrintStream(out, true));
        }
        // Setup calls print too; clearing here keeps their output out of the next comparison.
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString();
    }

    @AfterEach
    void stop() {
        // A test may fail before run ever builds a server.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    void playsoloTogglesOwnModeAndVisibility() throws Exception {
        run("join A", "join B");
        // An empty list after "sees:" means hiding works both ways: A sees nobody, and B no longer
        // sees A.
        assertEquals("[A] PlaySolo mode enabled.\nA sees: \nB sees: \n", run("A /playsolo", "list A", "list B"));
        assertEquals("[A] PlaySolo mode disabled.\nA sees: B\nB sees: A\n", run("A /playsolo", "list A", "list B"));
        assertEquals("[CONSOLE] This command can only be used by a player.\n", run("console /playsolo"));
    }

    @Test
    void onAndOffSetOwnModeInAnyCase() throws Exception {
        run("join A", "join B");
        String enabled = "[A] PlaySolo mode enabled.\nB sees: \n";
        // Both cases enable; repeating "on" while already on still reports enabled.
        assertEquals(enabled + enabled, run("A /playsolo ON", "list B", "A /playsolo on", "list B"));
        assertEquals("[A] PlaySolo mode disabled.\nB sees: A\n", run("A /playsolo Off", "list B"));
    }

    @Test
    void otherPlayersModeNeedsPermissionPlayerAndMode() throws Exception {
        run("join A", "join B", "join Admin playsolo.command.others");
        assertEquals("[B] You do not have permission to change other players' solo mode.\n", run("B /playsolo A on"));
        assertEquals("[Admin] Player not found.\n", run("Admin /playsolo Nobody on"));
        assertEquals("[Admin] Invalid mode. Use on, off or lurk.\n", run("Admin /playsolo A maybe"));
        // The target "a" finds A because player lookup lower-cases names; B then sees only Admin.
        assertEquals("[Admin] A is now in solo mode ON.\n[A] Your solo mode has been set to ON by Admin.\nB sees: Admin\n",
                run("Admin /playsolo a on", "list B"));
    }

    @Test
    void otherFormsGetUsage() throws Exception {
        run("join A");
        String usage = "[A] Usage: /playsolo [on|off|lurk] | /playsolo <player> [on|off|lurk]\n";
        // A lone player name, like three words, falls through to the usage line.
        assertEquals(usage + usage, run("A /playsolo A", "A /playsolo a b c"));
    }

    @Test
    void tabCompletesModesThatChangeStateAndNames() throws Exception {
        run("join A", "join Admin playsolo.command.others");
        // The trailing space adds an empty argument to complete; with no mode, A is offered only
        // the modes that change it, and Admin's "a" prefix matches both names in any case.
        assertEquals("completions: on, lurk\ncompletions: on, lurk, A, Admin\ncompletions: A, Admin\n",
                run("tab A /playsolo ", "tab Admin /playsolo ", "tab Admin /playsolo a"));
        run("A /playsolo");
        assertEquals("completions: off\ncompletions: off, lurk\n", run("tab A /playsolo O", "tab Admin /playsolo A "));
    }

    @Test
    void bypassOnEitherSideShowsSoloPlayers() throws Exception {
        run("join A", "join B", "join P playsolo.bypass", "A /playsolo", "P /playsolo");
        // Bypass on either side keeps visibility, so solo A still sees P and P sees everyone.
        assertEquals("A sees: P\nB sees: P\nP sees: A, B\n", run("list A", "list B", "list P"));
    }

    @Test
    void joinRestoresStoredModeForcesAndTellsOnlyThoseWhoSee() throws Exception {
        run("join A", "A /playsolo");
        // Clearing the field makes the next run build a new server on the same folder, so A's mode
        // must come from the database.
        server.stop();
        server = null;
        run("join B");
        assertEquals("[A] A joined the game\n", run("join A"));
        assertEquals("[F] F joined the game\n", run("join F playsolo.force"));
        // C's join reaches only B and C: solo A and forced F don't see it.
        assertEquals("[B] C joined the game\n[C] C joined the game\n", run("join C"));
    }

    @Test
    void leaveMessageReachesOnlyThoseWhoSawTheLeaver() throws Exception {
        run("join A", "join B", "join C", "A /playsolo");
        // A's quit reaches only A; C's quit reaches B and C, who saw him.
        assertEquals("[A] A left the game\n[B] C left the game\n[C] C left the game\n", run("quit A", "quit C"));
    }

    @Test
    void chatIsFilteredByMode() throws Exception {
        run("join A", "join B", "join P playsolo.bypass", "A /playsolo", "P /playsolo");
        assertEquals("[A] You cannot chat while in PlaySolo mode. Use /playsolo lurk to chat.\n", run("A hi"));
        // B's chat skips solo A but reaches bypassing P.
        assertEquals("[B] <B> hi\n[P] <B> hi\n", run("B hi"));
        assertEquals("[A] <P> hi\n[B] <P> hi\n[P] <P> hi\n", run("P hi"));
    }

    @Test
    void lurkersAreHiddenButChatWithNormalPlayers() throws Exception {
        run("join A", "join B playsolo.command.others", "join C");
        assertEquals("completions: lurk\n", run("tab A /playsolo L"));
        assertEquals("[A] PlaySolo mode enabled.\n[B] C is now in solo mode LURK.\n"
                + "[C] Your solo mode has been set to LURK by B.\nA sees: \nB sees: \n",
                run("A /playsolo lurk", "B /playsolo C lurk", "list A", "list B"));
        // Lurkers chat with normal B, but A and C never hear each other.
        assertEquals("[A] <A> hi\n[B] <A> hi\n[A] <B> hi\n[B] <B> hi\n[C] <B> hi\n[B] <C> hi\n[C] <C> hi\n",
                run("A hi", "B hi", "C hi"));
        // Once A lurks, only the modes other than lurk are offered.
        assertEquals("completions: on, off\n", run("tab A /playsolo "));
    }
}
