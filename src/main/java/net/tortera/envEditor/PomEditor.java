package net.tortera.envEditor;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class used for modification of pom.xml file
 */
public class PomEditor {

    /**
     * The path is relative to the working directory; a missing file is reported, not thrown.
     */
    public void checkIfFileExist(String pomID, String newAPIURL) {
        File fileName = new File("pom.xml");
        if (fileName.exists()) {
            editFile(fileName,pomID,newAPIURL);
        } else {
            System.out.println("File does not exist");
        }
    }

    /**
     * Every profile whose id matches is edited. Only the literal $API_URL token is replaced, so a
     * second run on the saved file changes nothing.
     */
    private void editFile(File file, String pomID, String apiURL) {
        try {
            //DOM PARSER
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            //Do not resolve external entities or DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // An unsupported feature throws here and lands in the catch below with nothing
            // written.
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(file);

            //Iterate every tag in pom.xml file for "profile"
            NodeList listOfProfile = doc.getElementsByTagName("profile");
            // A profile without an id, or a matched one without PUBLIC_URL, yields a null item and
            // aborts the whole edit, so nothing is saved.
            for (int i = 0; i < listOfProfile.getLength(); i++) {
                Element profileElement = (Element) listOfProfile.item(i);

                //Get the value of ID element
                String profileID = profileElement.getElementsByTagName("id").item(0).getTextContent();

                //Compare the value of ID with Command Line Input Argument
                if (profileID.equals(pomID)) {

                    //Get the value of PUBLIC_URL element
                    String publicURL = profileElement.getElementsByTagName("PUBLIC_URL").item(0).getTextContent();

                    //Replace the string with Command Line Input Argument
                    publicURL =publicURL.replace("$API_URL", apiURL);

                    //set the value of PUBLIC_URL element
                    profileElement.getElementsByTagName("PUBLIC_URL").item(0).setTextContent(publicURL);
                }
            }

            //Save XML file using Transformer
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            DOMSource domSource = new DOMSource(doc);
            StreamResult sr = new StreamResult(file);
            // Overwrites pom.xml in place, even when no profile matched.
            tf.transform(domSource, sr);

        } catch (Exception e) {
            System.out.println("Error in editing in pom.xml..."+e);
        }
    }
}
