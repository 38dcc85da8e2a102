import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

// Stand-in for the Minecraft server's plug-in API: reads a key=value file; it never writes it.
public class PropertiesFile {
    private final Properties properties = new Properties();

    public PropertiesFile(String fileName) {
        try (FileReader reader = new FileReader(fileName)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike the server's PropertiesFile, a missing key's default is not saved.
     */
    public boolean getBoolean(String key, boolean value) {
        String text = properties.getProperty(key);
        return text == null ? value : Boolean.parseBoolean(text);
    }
}
