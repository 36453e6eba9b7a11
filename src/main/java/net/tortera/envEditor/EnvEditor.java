package net.tortera.envEditor;

import java.io.File;
import java.nio.file.Files;

/**
 * Class used for modification of .env file
 */
public class EnvEditor {

    /**
     * The path is relative to the working directory; a missing file is reported, not thrown.
     */
    public void checkIfEnvFileExist(String newAPIURL) {
        File fileName = new File(".env");
        if (fileName.exists()) {
            editEnvFile(fileName, newAPIURL);
        } else {
            System.out.println("File does not exist");
        }
    }

    /**
     * Only the literal $API_URL token is replaced and the rest is kept as it is, so a second run
     * on the saved file changes nothing.
     */
    private void editEnvFile(File file, String apiURL) {
        try {
            //Read the whole file
            String content = Files.readString(file.toPath());

            //Replace the string with Command Line Input Argument
            content = content.replace("$API_URL", apiURL);

            //Save the file in place
            Files.writeString(file.toPath(), content);

        } catch (Exception e) {
            System.out.println("Error in editing in .env..."+e);
        }
    }
}
