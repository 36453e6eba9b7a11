/*
 * Launches the program in a separate JVM whose working folder is a per-test temporary directory,
 * then checks the pom.xml and .env files it leaves behind. Each test writes its input files first
 * and calls run, which returns the combined output and fails on a nonzero exit code.
 */
package net.tortera.envEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the program as its own process, its working folder a temporary one.
 */
class EnvEditorApplicationTest {

    /**
     * Both profiles carry the same placeholder, so a test can tell whether only the chosen profile
     * was edited.
     */
    private static final String POM = "<project><profiles>"
            + "<profile><id>dev</id><properties><PUBLIC_URL>$API_URL/dev</PUBLIC_URL></properties></profile>"
            + "<profile><id>prod</id><properties><PUBLIC_URL>$API_URL/prod</PUBLIC_URL></properties></profile>"
            + "</profiles></project>";

    @TempDir
    Path dir;

    private String run(String... args) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The child uses this JVM's java binary and class path, so it can load
        // EnvEditorApplication.
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                EnvEditorApplication.class.getName());
        pb.command().addAll(List.of(args));
        Process process = pb.directory(dir.toFile()).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe, and the
        // text doubles as the assertion message.
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    @Test
    void editsMatchingProfileAndEnvFileOnce() throws Exception {
        Path pom = Files.writeString(dir.resolve("pom.xml"), POM);
        Path env = Files.writeString(dir.resolve(".env"), "API_URL=$API_URL\nPORT=3000\n");

        run("prod", "https://api.example.org");
        String edited = Files.readString(pom);
        assertTrue(edited.contains("<PUBLIC_URL>https://api.example.org/prod</PUBLIC_URL>"), edited);
        assertTrue(edited.contains("<PUBLIC_URL>$API_URL/dev</PUBLIC_URL>"), edited);
        assertEquals("API_URL=https://api.example.org\nPORT=3000\n", Files.readString(env));

        // Once the placeholders are replaced, a run with another URL must leave both files as they
        // were.
        run("prod", "https://other.example.org");
        assertEquals(edited, Files.readString(pom));
        assertEquals("API_URL=https://api.example.org\nPORT=3000\n", Files.readString(env));
    }

    @Test
    void missingPomIsReportedAndEnvFileStillEdited() throws Exception {
        Path env = Files.writeString(dir.resolve(".env"), "API_URL=$API_URL\nPORT=3000\n");

        // Without pom.xml, the output must contain the message while .env is still edited.
        assertTrue(run("prod", "http://localhost:9090").contains("File does not exist"));
        assertEquals("API_URL=http://localhost:9090\nPORT=3000\n", Files.readString(env));
    }

    @Test
    void singleArgumentThrows() {
        // Calls main directly, so the exception reaches the test instead of becoming an exit code.
        assertThrows(IllegalStateException.class, () -> EnvEditorApplication.main(new String[] {"prod"}));
    }
}
