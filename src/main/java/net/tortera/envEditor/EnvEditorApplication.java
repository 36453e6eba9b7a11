package net.tortera.envEditor;

/**
 * Entry point: updates pom.xml and the env file with the API URL
 * given on the command line.
 */
public class EnvEditorApplication {
    public static void main(String[] args) {
        // Exactly two arguments are required, the profile id and then the API URL; otherwise
        // nothing is edited.
        if(args.length!=2) {
            throw new IllegalStateException("Specify Profile ID and API URL.");
        }
        //Command Line Input Arguments

        final String id= args[0];
        final String newAPIURL= args[1];

        PomEditor pomEditor = new PomEditor();
        // pom.xml errors are only printed, so the env file edit still runs.
        pomEditor.checkIfFileExist(id , newAPIURL);

        EnvEditor envEditor = new EnvEditor();
        envEditor.checkIfEnvFileExist(newAPIURL);
    }
}
